/*
 * Follows the app screen by screen, starting from the splash. Each screen is built and set up,
 * then its visible texts are printed. nextScreen then steps the looper until that screen starts
 * another intent, and the loop builds whatever class the intent names. The walk ends when five
 * seconds pass with no new screen, or when a named class cannot be loaded.
 */
package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrinex.parts.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.time.Duration

/**
 * The start command (README, "Start"): with the backend stand-in running, builds the app from its
 * launcher under Robolectric, lets it run, and prints each screen it moves to with the texts on it,
 * until no screen follows for five seconds. It only hosts the app: it taps nothing.
 * Its name keeps it out of the test suite; run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {

    @Test
    fun start() {
        var screen: Activity? = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (screen != null) {
            println("screen: ${screen.javaClass.name}")
            texts(screen.window.decorView).forEach { println("    $it") }
            val next = nextScreen(screen) ?: break
            // An intent without a component yields "", which Class.forName rejects, so that case
            // also ends the walk with a note.
            val type = try { Class.forName(next.component?.className ?: "") } catch (e: ClassNotFoundException) { null }
            if (type == null) println("screen: ${next.component?.className ?: next} (not in this build)")
            @Suppress("UNCHECKED_CAST")
            screen = type?.let { Robolectric.buildActivity(it as Class<Activity>, next).setup().get() }
        }
    }

    private fun nextScreen(from: Activity): Intent? {
        // The limit is five seconds of wall-clock time, while each pass advances the looper's
        // clock by 100 ms.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Returns the first intent this screen has started since the last read.
            shadowOf(from).nextStartedActivity?.let { return it }
            // The short sleep gives work on other threads time to post back to the looper.
            Thread.sleep(5)
        }
        return null
    }

    /**
     * Hidden views and their children add nothing, text views add their non-blank text, and groups
     * are walked in child order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
