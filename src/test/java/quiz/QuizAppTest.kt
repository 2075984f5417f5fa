/*
 * Gives the quiz and rewards tests their shared setup and helpers. Before each test it reroutes
 * RxJava's io scheduler and pauses the choreographer. Its accessors resolve the store, courses and
 * API through get on every read. Other helpers load content, step the main looper, sign up on the
 * backend and read rewards, and build screen intents. click idles after every tap, so assertions
 * made after press or click see the screen's updated state.
 */
package quiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import api.SrkApi
import app.learning.db.PreferenceStore
import app.update.UpdateManager
import com.syrinex.model.Courses
import com.syrinex.model.SignUpRequestData
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testing.AppTest
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The quiz and rewards tests: Room refuses the main thread, so io work runs on a thread of its own
 * (the caller waits for it) and its results come back through the main looper, as in the app.
 */
abstract class QuizAppTest : AppTest() {
    val prefs get() = get<PreferenceStore>()
    val courses get() = get<Courses>()
    val api get() = get<SrkApi>()

    @Before
    fun ioOffTheMainThread() {
        // Each io task runs on a new thread that the scheduling thread joins, so the caller blocks
        // until the work is done.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { work -> thread { work.run() }.join() } }
        // Clears any main-thread scheduler override, so results are delivered through the real
        // main looper.
        RxAndroidPlugins.reset()
        ShadowChoreographer.setPaused(true)             // frames only as the clock is advanced: the confetti never ends
    }

    /** The bundled content, as the splash loads it. */
    fun loadContent() {
        // The callback is empty; the idle that follows steps the looper until the loading has run.
        get<UpdateManager>().initialize {}
        idle()
    }

    /** Runs what comes due over ten frames: each frame ends a layout pass that holds back posted work. */
    fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /**
     * The email is built from the name, so each test signs up its own account; the auth token is
     * required, and its absence fails the test.
     */
    fun signUp(name: String): String =
        api.signUp(SignUpRequestData("test-device", "$name@example.org", "secret123")).blockingGet().auth!!

    fun rewardsOnBackend(token: String): List<String> {
        // Stores the token first, so the rewards returned belong to that account.
        prefs.setAuthToken(token)
        return api.getRewards().blockingGet().rewardKeys
    }

    /** The intent BaseActivity.navigateTo builds for a route to [className]. */
    fun screen(className: String, vararg extras: Pair<String, String>): Intent =
        Intent().setClassName(app, "com.syrinex.parts.$className").apply { extras.forEach { putExtra(it.first, it.second) } }

    /** Taps the quiz's answer buttons, named by their letters. */
    fun Activity.press(letters: String) = letters.forEach { click(resources.getIdentifier("${it}_button", "id", packageName)) }

    /**
     * Every tap is followed by ten 20 ms frames.
     */
    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }
}
