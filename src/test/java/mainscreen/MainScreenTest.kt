/*
 * Drives the main screen through its mode switch, a restart and its search. Every test starts the
 * app along the shared launcher path, then checks the pagers, the stored preferences and the
 * screens that get started. The switch toggles between a learning pager and a guarding pager that
 * share the screen and crossfade. A pager therefore counts as shown only when it is both visible
 * and fully opaque. Reading the mode back from the preference store shows that it lasts beyond the
 * activity.
 */
package mainscreen

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : MainTest() {

    /**
     * Names the fragment class behind every position by asking the adapter to instantiate each
     * one. That call returns the existing fragment or creates it, so the list follows the pager's
     * order.
     */
    private fun MainActivity.pages(pager: Int) = findViewById<androidx.viewpager.widget.ViewPager>(pager).let { p ->
        (0 until p.adapter!!.count).map { p.adapter!!.instantiateItem(p, it).javaClass.simpleName }
    }

    /**
     * Full alpha is required as well as visibility, so a pager caught partway through the fade is
     * not counted as shown.
     */
    private fun MainActivity.guardingShown() = guarding.visibility == View.VISIBLE && guarding.alpha == 1f

    @Test
    fun theSwitchCrossfadesTheLearningAndGuardingPagersAndEachKeepsItsPage() {
        // The kid is stored before the app starts, so the guarding pages are built with one
        // already present.
        get<GuardedKids>().add(GuardedKid("Mia", Date(), false, 7))
        val main = startApp()
        assertEquals(listOf("DashboardFragment", "NotesFragment", "EltaFenFragment", "EltaFenFragment"), main.pages(R.id.viewPagerLearning))
        assertEquals(listOf("DashboardFragment", "PelnoTraFragment", "AddNewPelnoTraFragment"), main.pages(R.id.viewPagerGuarding))
        assertFalse(main.guardingShown())

        // Each pager is moved off its first page before the switch leaves it. The later asserts
        // then show that its position survives the crossfade in both directions.
        main.learning.currentItem = 3
        main.press()
        // The mode is written to the preferences as soon as the switch flips.
        assertTrue(preferences.isGuarding())
        assertTrue(main.guardingShown())
        main.guarding.currentItem = 2
        main.press()
        assertFalse(main.guardingShown())
        assertEquals(3, main.learning.currentItem)
        main.press()
        assertEquals(2, main.guarding.currentItem)
    }

    @Test
    fun theModeAndPagesAreKeptAcrossARestart() {
        var main = startApp()
        main.learning.currentItem = 3
        main.press()
        main.guarding.currentItem = 1
        // Finishing and starting again builds a new activity, so the mode and positions checked
        // next can only come from what was stored.
        main.finish()

        main = startApp()
        assertTrue(main.guardingShown())
        assertEquals(1, main.guarding.currentItem)
        main.press()
        assertFalse(preferences.isGuarding())
        assertEquals(3, main.learning.currentItem)
        main.finish()

        main = startApp()
        assertFalse(main.guardingShown())
        assertEquals(3, main.learning.currentItem)
    }

    @Test
    fun holdingTheSwitchHidesTheHintAndGoesBackToTheFirstPage() {
        val main = startApp()
        main.learning.currentItem = 2
        // 1500 ms is above the 200 ms limit in press, so the switch sees a real hold rather than a
        // tap.
        main.press(1500)
        assertEquals(0, main.learning.currentItem)
        assertFalse(main.guardingShown())
        assertEquals(View.GONE, main.findViewById<View>(R.id.longPressInfo).visibility)
        assertTrue(preferences.isHoldToNavigateInfoViewed())
    }

    @Test
    fun aSearchOfTwoLettersOrMoreListsCoursesAndCardsAndAResultOpensTheCourseMenuOrTheCard() {
        val main = startApp()
        // The refresh button on the learning pager's page opens the search panel.
        click(main.learning.findViewById(R.id.refresh_button))
        val box = main.findViewById<EditText>(R.id.search_box)
        val results = main.findViewById<RecyclerView>(R.id.recycler_view_search)
        assertTrue(main.findViewById<View>(R.id.search_container).isShown)

        // Sets the query and idles so the filtering runs, then returns the visible texts of each
        // result row.
        fun search(query: String): List<List<String>> {
            box.setText(query)
            idle()
            return results.rows().map { texts(it) }
        }
        // A single letter lists nothing and leaves the results container gone, while two letters
        // are enough to list a course.
        assertEquals(emptyList<List<String>>(), search("G"))
        assertEquals(View.GONE, main.findViewById<View>(R.id.search_results_container).visibility)
        assertEquals(listOf(listOf("Grundlagen")), search("Gr"))
        assertTrue(main.findViewById<View>(R.id.search_results_container).isShown)

        // Picking a course result opens the course menu and makes that course the current one.
        click(results.getChildAt(0))
        assertEquals("com.syrinex.parts.main.course_menu_page.CourseMenuActivity", started(main).component!!.className)
        assertEquals("basics", courses.currentCourse!!.key)

        // A card is matched by a word in its body text, and its row shows the course name above
        // the card text.
        val card = search("wäscht")
        assertEquals(listOf(listOf("Sicherheit", "Das Video zeigt, wie man die Hände richtig wäscht.")), card)
        click(results.getChildAt(0))
        assertEquals("com.syrinex.parts.main.learning.LearningActivity", started(main).component!!.className)
        assertEquals("Sicherheit", courses.currentCourseBean!!.name)

        // Tapping the panel's backdrop closes it.
        click(main.findViewById(R.id.search_container))
        assertFalse(main.findViewById<View>(R.id.search_container).isShown)
    }
}
