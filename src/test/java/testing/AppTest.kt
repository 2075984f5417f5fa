package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di.koinContext
import app.di.resetContainer
import backend.BackendServer
import com.syrinex.SRKApp
import io.reactivex.plugins.RxJavaPlugins
import di.instance.InstanceRequest
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the tests that run the app: the backend stand-in runs on this machine and the app is
 * pointed at it; the device has an id; each test starts the app's container anew. The app's
 * background work runs on its own threads (Room refuses the main thread): waitUntil runs the main
 * looper until a condition holds.
 */
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication() as SRKApp

    /** An object of the app's container, as the app itself gets it. */
    inline fun <reified T : Any> get(): T = app.koinContext.instanceRegistry.resolve(InstanceRequest("", T::class))

    @Before
    fun giveTheDeviceAnId() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "test-device")
    }

    @After
    fun resetApp() {
        // Drops any scheduler or error hooks a test installed, so the next test starts with
        // RxJava's defaults.
        RxJavaPlugins.reset()
        resetContainer()
    }

    fun waitUntil(condition: () -> Boolean) {
        // Gives up after 10 seconds, when check throws an IllegalStateException saying "timed
        // out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping lets the app's background threads progress between runs of the main looper.
            Thread.sleep(5)
        }
    }

    /** The rows a list shows, laid out on a tall screen. */
    fun RecyclerView.rows(): List<View> {
        // The size is exactly 480 by 4000 px, so only rows that fit within that height are laid
        // out and returned.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** The next screen the activity starts, running the main looper (and its clock) until there is one. */
    fun started(from: Activity): Intent {
        var next: Intent? = null
        waitUntil {
            // idleFor also moves the looper's clock ahead by 100 ms each round, so delayed posts
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return next!!
    }

    companion object {
        /**
         * Lazy, so one server serves every test class in the process, and it is never stopped
         * here.
         */
        val backendUrl: String by lazy { BackendServer().start() }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("backend.url", backendUrl)
        }
    }
}
