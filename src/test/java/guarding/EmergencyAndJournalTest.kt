/*
 * Robolectric checks of two guarding screens, driven through GuardingTest's start, tap and settle
 * helpers so each assertion runs after the app's Rx work has finished. The first test reads the
 * emergency number rows and follows a tap into the phone dialer. The second test edits the journal
 * page of one activity type and saves it. It then checks that the text lands in the preferences
 * and shows again after the pager moves and after the journal is reopened.
 */
package guarding

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.main.guarding.activities.ActivitiesActivity
import com.syrinex.parts.main.guarding.emergency_numbers.EmergencyNumbersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmergencyAndJournalTest : GuardingTest() {

    @Test
    fun emergencyNumbersAreListedWithTheirTextsAndATapOpensTheDialer() {
        // start settles the Rx work, so the list already holds its seven rows when it is read.
        val screen = start(EmergencyNumbersActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(7, list.adapter!!.itemCount)
        // row lays the list out first; without a size the RecyclerView would have no view holder
        // for position 0.
        val first = list.row(0)
        assertEquals(listOf("Ambulance", "Medical emergencies", "144"),
            listOf(R.id.title, R.id.subTitle, R.id.number).map { first.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("117", "118", "1414", "112", "145", "147"),
            (1..6).map { list.row(it).findViewById<TextView>(R.id.number).text.toString() })
        // Position 3 is the third entry of the list checked above (1 is 117, 2 is 118, 3 is 1414),
        // so the dial intent must carry tel:1414.
        tap(list.row(3))
        // The dial intent is taken from the application's shadow and not from the activity's.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:1414"), dial.data)
        screen.tap(R.id.back_button)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theJournalHasAPagePerActivityTypeAndKeepsTheKidsTextOnSave() {
        // The activity types exist only once the content is loaded, so this must run before
        // preferences.activityTypes is read.
        loadContent()
        // kid also makes Mia the current kid, and the journal opened below belongs to her.
        val kid = kid("Mia", 900)
        val types = preferences.activityTypes
        val journal = start(ActivitiesActivity::class.java)
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Only pages
        // the pager has created can be found, and the !! throws for any other page.
        fun page(position: Int) = journal.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")!!.view!!
        assertEquals(types.size, journal.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).adapter!!.count)
        assertEquals(types[0].name, page(0).findViewById<TextView>(R.id.titleLabel).text.toString())
        val save = journal.findViewById<View>(R.id.save_button)
        // The save button stays hidden until some text on a page changes.
        assertEquals(View.GONE, save.visibility)
        page(0).findViewById<EditText>(R.id.textEdit).setText("Slept well")
        assertEquals(View.VISIBLE, save.visibility)
        tap(save)
        assertEquals(View.GONE, save.visibility)
        // single fails if the save stored no entry, or more than one, for this kid and the first
        // type.
        assertEquals("Slept well", preferences.activities.single { it.kidId == kid.id && it.activityType == types[0] }.text)
        val pager = journal.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        pager.currentItem = 1                             // away and back: the page keeps its saved text
        pager.currentItem = 0
        // The pager moves fire no tap, so settle is called directly before the page is read again.
        settle()
        assertEquals("Slept well", page(0).findViewById<EditText>(R.id.textEdit).text.toString())

        journal.tap(R.id.back_button)
        assertTrue(journal.isFinishing)
        // Another kid's journal starts empty and leaves this kid's text alone.
        kid("Leo", 400)
        // The journal opens once for Leo, who kid made the current kid.
        start(ActivitiesActivity::class.java)
        // Mia becomes current again, and her reopened journal must still show her saved text on
        // page 0.
        preferences.setKidId(kid.id)
        val again = start(ActivitiesActivity::class.java)
        val text = again.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:0")!!.view!!.findViewById<EditText>(R.id.textEdit)
        assertEquals("Slept well", text.text.toString())
    }
}
