/*
 * Base for the guarding tests: it counts every Rx task the app schedules and waits for that count
 * to reach zero. start, tap and loadContent settle this way after they act, so a test reads views
 * only after the loads and saves they trigger have finished. kid stores a child and makes it the
 * current kid, so the screens started after it show that child. row measures and lays out a
 * RecyclerView, so its view holders exist without a real window.
 */
package guarding

import android.app.Activity
import app.update.UpdateManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.learning.db.PreferenceStore
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

/** What the guarding tests share: the app's objects, its database off the main thread, kids, screens and taps. */
abstract class GuardingTest : AppTest() {

    /**
     * Holds the number of scheduled Rx tasks that have not finished running yet.
     */
    private val scheduled = AtomicInteger()

    /** Counts the app's Rx work, background and main, until it has run. */
    @Before
    fun countTheAppsWork() = RxJavaPlugins.setScheduleHandler { work ->
        scheduled.incrementAndGet()
        // finally lowers the count even when the work throws; without it, settle would wait
        // forever.
        Runnable { try { work.run() } finally { scheduled.decrementAndGet() } }
    }

    /** Runs the main looper until the app's Rx work, and what it hands to the main thread, is done. */
    fun settle() = waitUntil { scheduled.get() == 0 }

    /**
     * A getter, so get is called on every use instead of once when the test object is built.
     */
    val preferences get() = get<PreferenceStore>()

    /** Room refuses the main thread: the tests' own database work runs on the io pool. */
    fun <T : Any> io(work: () -> T): T = Single.fromCallable(work).subscribeOn(Schedulers.io()).blockingGet()

    /** The app's content, loaded as the splash loads it. */
    fun loadContent() {
        // The callback is left empty; settle then waits for the Rx work that the loading
        // schedules.
        get<UpdateManager>().initialize {}
        settle()
    }

    /** A kid of the given age in days, stored through GuardedKids and chosen as the current kid. */
    fun kid(name: String, ageInDays: Int, male: Boolean = true): GuardedKid {
        // The date lies ageInDays before now, e.g. 900 days back for kid("Mia", 900). Milliseconds
        // are zeroed because Gson's default date format drops them, and the kid must still equal
        // itself after the JSON round trips the tests use.
        val birth = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -ageInDays); set(Calendar.MILLISECOND, 0) }.time
        // nanoTime gives each kid made in a test its own id.
        val kid = GuardedKid(name, birth, male, System.nanoTime())
        get<GuardedKids>().add(kid)
        preferences.setKidId(kid.id)
        return kid
    }

    /**
     * idle only runs the main looper's queued tasks; it does not wait on the Rx count the way
     * settle does.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup takes the activity through create, start, resume and visible. With no intent given, an
     * empty Intent is used.
     */
    fun <A : Activity> start(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent ?: Intent()).setup().get().also { settle() }

    fun tap(view: View) {
        view.performClick()
        settle()
    }

    fun Activity.tap(id: Int) = tap(findViewById<View>(id))

    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * The fixed 1000 by 4000 pixel size gives the RecyclerView room to bind rows. A position whose
     * row falls below 4000 pixels has no view holder, and the !! throws.
     */
    fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }
}
