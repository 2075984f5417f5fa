package testing

import android.provider.Settings
import app.di.resetContainer
import backend.BackendServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment

/**
 * Base of the tests that run the app: the backend stand-in runs on this machine and the app is
 * pointed at it; Rx work runs on the test's thread; the device has an id; each test starts the app's container anew.
 */
abstract class AppTest {

    @Before
    fun runRxInline() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "test-device")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetApp() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        resetContainer()
    }

    companion object {
        val backendUrl: String by lazy { BackendServer().start() }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            System.setProperty("backend.url", backendUrl)
        }
    }
}
