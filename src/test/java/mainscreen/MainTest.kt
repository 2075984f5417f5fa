/*
 * Provides shared setup for the main-screen tests. It marks onboarding complete, runs the splash
 * screen and builds the main activity from the intent the splash starts. It then waits until the
 * loaded content has filled the learning pager. Tests use the helpers to press the mode switch for
 * a chosen time, click views and collect visible texts. Each helper idles the main looper so that
 * posted work has run before anything is asserted.
 */
package mainscreen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import com.syrinex.parts.main.MainActivity
import com.syrinex.parts.splash.SplashActivity
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.time.Duration

/** What the main-screen tests share: the app started from its launcher with onboarding complete, its objects, its screens. */
abstract class MainTest : AppTest() {
    val preferences get() = get<PreferenceStore>()
    val courses get() = get<Courses>()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds whatever class the intent's component names, then idles. An intent without a
     * component fails at the !! before any activity is created.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get().also { idle() }

    /** Starts the app from its launcher with onboarding complete: the splash loads the content and opens the main screen. */
    fun startApp(): MainActivity {
        // Onboarding must be marked complete before the splash runs, or the splash would not lead
        // to the main screen.
        preferences.setOnboardingCompleted()
        val main = open<MainActivity>(started(Robolectric.buildActivity(SplashActivity::class.java).setup().get()))
        // The content loads asynchronously. The learning pager is complete once it holds two fixed
        // pages plus one page per course, so two courses give four pages.
        waitUntil { main.learning.adapter!!.count == courses.courses.size + 2 }
        return main
    }

    val Activity.learning: ViewPager get() = findViewById(R.id.viewPagerLearning)
    val Activity.guarding: ViewPager get() = findViewById(R.id.viewPagerGuarding)

    /** The page a FragmentPagerAdapter shows at the given item id. */
    fun Activity.page(pager: Int, itemId: Long) =
        (this as FragmentActivity).supportFragmentManager.findFragmentByTag("android:switcher:$pager:$itemId")!!.view!!

    /** Runs data-layer work off the main thread, where Room refuses it. */
    fun background(work: () -> Unit) = Thread(work).apply { start(); join() }

    /** Touches the switch and lets go after the given time (the switch reads the wall clock): a short touch is a tap. */
    fun MainActivity.press(millis: Long = 50) {
        // The touch is sent straight to the switch view at a fixed point, with the up event
        // stamped at the down time plus the hold.
        val switch = findViewById<View>(R.id.dashboardSwitcher)
        val now = SystemClock.uptimeMillis()
        switch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Holds of 200 ms or less skip real waiting. Longer ones sleep for real so the switch's
        // wall-clock reading sees the hold, and advance the looper by the same span so delayed
        // callbacks fire.
        if (millis > 200) Thread.sleep(millis).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)) }
        switch.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Two seconds of looper time let the switch's follow-up work finish before asserts run,
        // including the crossfade that guardingShown checks for full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** The texts shown under a view. */
    fun texts(view: View): List<String> = when {
        // A view that is not visible contributes nothing, so text under an invisible or gone
        // branch is never collected.
        view.visibility != View.VISIBLE -> emptyList()
        // Texts are trimmed, and blank ones are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        // Children are visited depth first in child order, so a row yields its title before its
        // body.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
