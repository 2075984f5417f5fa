/*
 * Tests the medals screen, whose grid shows one tile per quiz in the order intro, basics, ages. A
 * tile's popup either confirms a solved quiz or starts an unsolved one with "rewards_view" as its
 * source. Medals are set in the preference store before the screen is built, so the grid reflects
 * them from the start. One test renders real pixels to compare earned and greyed images. Another
 * checks that a quiz opened from here leaves exactly one medals screen open.
 */
package quiz

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.main.rewards.RewardsActivity
import com.syrinex.parts.quiz.QuizActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RewardsTest : QuizAppTest() {

    /** The medals screen as the dashboard's medals tile opens it ("rewards_view"). */
    private fun openRewards() = Robolectric.buildActivity(RewardsActivity::class.java, screen("main.rewards.RewardsActivity")).setup().also { idle() }
    /**
     * Returns only the activity, for tests that never pause or resume it.
     */
    private fun startRewards() = openRewards().get()

    /**
     * getChildAt counts attached children, so an index reaches a tile only while it is laid out.
     */
    private fun RewardsActivity.tile(index: Int) = findViewById<RecyclerView>(R.id.recycler_view).getChildAt(index)
    private fun RewardsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun RewardsActivity.popupShown() = findViewById<View>(R.id.popup).visibility == View.VISIBLE

    @Test
    fun gridShowsEveryQuizAndAnUnsolvedOneStartsItsQuiz() {
        loadContent()
        // Only basics has its medal, so tile 1 is solved and tile 2 unsolved.
        prefs.setQuizMedal("basics")
        val screen = openRewards()
        val rewards = screen.get()
        val grid = rewards.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Einstiegsquiz", "Quiz Grundlagen", "Quiz Alter"),
            (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.item_label).text.toString() })

        rewards.tile(1).performClick()                    // solved: the popup says so, solving does nothing
        idle()
        assertTrue(rewards.popupShown())
        assertEquals("Quiz Grundlagen", rewards.text(R.id.top_label))
        assertEquals("You answered all questions", rewards.text(R.id.congratulations_message))
        // On a solved tile, tapping the message leaves the popup open and starts nothing.
        rewards.click(R.id.congratulations_message)
        assertTrue(rewards.popupShown())
        rewards.click(R.id.iv_rewards_popup_close)
        assertFalse(rewards.popupShown())

        rewards.tile(2).performClick()                    // unsolved: "solve the quiz" starts it
        idle()
        assertEquals("Solve the quiz", rewards.text(R.id.congratulations_message))
        rewards.click(R.id.congratulations_message)
        assertFalse(rewards.popupShown())
        val next = shadowOf(rewards).nextStartedActivity
        assertEquals("com.syrinex.parts.quiz.QuizActivity", next.component!!.className)
        assertEquals("rewards_view", next.getStringExtra("source_view"))
        // Starting the ages quiz also makes that course the current one.
        assertEquals("ages", courses.currentCourse!!.key)

        screen.pause().resume()                           // back from the quiz: the same grid again
        idle()
        // After the resume the grid still has three tiles and one item decoration, so nothing was
        // added twice.
        assertEquals(3, grid.childCount)
        assertEquals(1, grid.itemDecorationCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEarnedMedalShowsItsQuizImageInColourAndAnUnearnedOneGreyed() {
        loadContent()
        prefs.setQuizMedal("onboarding")
        prefs.setQuizMedal("basics")
        val rewards = startRewards()
        // Reads the centre pixel of a tile's image once it is a bitmap, and null until then.
        fun pixel(index: Int) = (rewards.tile(index).findViewById<ImageView>(R.id.item_image).drawable as? BitmapDrawable)
            ?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        waitUntil { idle(); pixel(0) != null && pixel(1) != null && pixel(2) != null }   // frames go on: a relayout holds back Glide's results
        assertEquals(0xFF8E24AA.toInt(), pixel(0))       // the intro quiz's image: purple
        assertEquals(0xFF43A047.toInt(), pixel(1))       // the basics quiz's image: green
        assertEquals(0xFFD1D1D1.toInt(), pixel(2))       // the ages quiz's red image, greyed
    }

    @Test
    fun aQuizStartedHereEndsOnOneMedalsScreen() {
        loadContent()
        prefs.setDontAskAboutDataSaving(true)
        val rewards = startRewards()
        rewards.tile(2).performClick()
        idle()
        rewards.click(R.id.congratulations_message)
        val quiz = Robolectric.buildActivity(QuizActivity::class.java, shadowOf(rewards).nextStartedActivity).setup().get()
        // "bdbd" answers both questions as known and right, which ends the quiz with its popup.
        quiz.press("bdbd")
        quiz.click(R.id.congratulations_close)
        assertTrue(quiz.isFinishing)
        assertTrue(rewards.isFinishing)                   // the medals screen below closes and opens anew
        // The medals screen the quiz starts is built, after which exactly one unfinished medals
        // screen must remain among the app's open screens.
        Robolectric.buildActivity(RewardsActivity::class.java, shadowOf(quiz).nextStartedActivity).setup()
        assertEquals(1, app.openScreens.count { it is RewardsActivity && !it.isFinishing })
    }

    @Test
    fun theIntroQuizStartsWithoutACourse() {
        loadContent()
        // A course is made current beforehand; starting the intro quiz from tile 0 must clear it.
        courses.currentCourse = courses.courses[0]
        val rewards = startRewards()
        rewards.tile(0).performClick()
        idle()
        rewards.click(R.id.congratulations_message)
        assertEquals("com.syrinex.parts.quiz.QuizActivity", shadowOf(rewards).nextStartedActivity.component!!.className)
        assertNull(courses.currentCourse)
    }
}
