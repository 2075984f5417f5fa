/*
 * Plays the quiz screen by tapping answer buttons by letter. After each step it reads which
 * buttons show, the counts on the three tabs and the selected dot. Once the quiz ends it checks
 * what was stored: score, medal, learned lists and rewards on the backend. A course quiz needs its
 * course made current before the screen is built. With no current course the intro quiz runs
 * instead, showing a counter rather than dots. Each test loads the bundled content first.
 */
package quiz

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrinex.parts.quiz.QuizActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizTest : QuizAppTest() {

    private fun startQuiz(vararg extras: Pair<String, String>): QuizActivity =
        Robolectric.buildActivity(QuizActivity::class.java, screen("quiz.QuizActivity", *extras)).setup().get()

    /** The course quiz, as the course menu opens it: the course is the current one. */
    private fun startCourseQuiz(index: Int = 0): QuizActivity {
        // Set before startQuiz, because the screen reads the current course as it is built.
        courses.currentCourse = courses.courses[index]
        return startQuiz()
    }

    private fun QuizActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun QuizActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Scans the letters a to n and keeps those whose button is visible, so "ab" means only
     * a_button and b_button show.
     */
    private fun QuizActivity.buttons() = ('a'..'n').filter { visible(resources.getIdentifier("${it}_button", "id", packageName)) }.joinToString("")
    /**
     * For example "2 0 0" means two questions still to learn, none learned after a tip and none
     * learned.
     */
    private fun QuizActivity.tabs() = listOf(R.id.not_yet_learned_tab, R.id.learned_after_tip_tab, R.id.learned_tab).joinToString(" ") { text(it) }
    /**
     * Returns -1 when no dot is selected.
     */
    private fun QuizActivity.dot() = listOf(R.id.quiz_dot_a, R.id.quiz_dot_b, R.id.quiz_dot_c).indexOfFirst { findViewById<View>(it).isSelected }
    /**
     * Reads the stored quiz on an io thread, since the store refuses the main thread; the test
     * fails if no quiz is found.
     */
    private fun storedQuiz(id: Long) = courses.getQuizById(id).subscribeOn(Schedulers.io()).blockingGet()!!

    @Test
    fun courseQuizRunsEveryStateStoresScoreMedalAndAnswersAppendsRewardsAndGoesBack() {
        loadContent()
        val token = signUp("course")
        prefs.setAuthToken(token)
        val quiz = startCourseQuiz()
        val id = courses.courses[0].quiz!!.id
        assertEquals("ab", quiz.buttons())
        assertEquals("2 0 0", quiz.tabs())
        assertTrue(quiz.findViewById<View>(R.id.not_yet_learned_tab).isSelected)
        assertEquals(0, quiz.dot())

        quiz.press("b")                                   // I know: the answer, right or wrong
        assertEquals("cd", quiz.buttons())
        assertTrue(quiz.visible(R.id.answer_layout))
        // Index 2 is the third dot, quiz_dot_c.
        assertEquals(2, quiz.dot())
        quiz.press("d")                                   // right: on to the next question
        assertEquals("ab", quiz.buttons())
        // The known question has moved from the first tab to the third.
        assertEquals("1 0 1", quiz.tabs())

        quiz.press("a")                                   // tip: I didn't know or now I know
        assertEquals("ef", quiz.buttons())
        assertTrue(quiz.visible(R.id.tip_layout))
        assertEquals(1, quiz.dot())
        quiz.press("f")
        assertEquals("gh", quiz.buttons())
        quiz.press("h")                                   // right after the tip: nothing left to learn
        assertEquals("", quiz.buttons())
        assertTrue(quiz.visible(R.id.cards_empty_text))
        // After h, one question counts as learned after a tip and one as learned.
        assertEquals("0 1 1", quiz.tabs())

        quiz.click(R.id.learned_after_tip_tab)            // that question again, now known
        assertTrue(quiz.findViewById<View>(R.id.learned_after_tip_tab).isSelected)
        // Answering the tipped question right without a tip completes the quiz, so the popup
        // follows.
        quiz.press("bd")

        assertTrue(quiz.visible(R.id.popup))
        assertEquals("Quiz Grundlagen", quiz.text(R.id.congratulations_message))
        assertTrue(quiz.findViewById<ViewGroup>(R.id.confetti_layout).childCount > 3)
        // With both questions finally known, the score and knewCount are both 2, and the course's
        // reward reaches the backend.
        assertEquals(2, prefs.getQuizScore(id))
        assertTrue(prefs.isQuizMedalEarned("basics"))
        assertEquals(2, storedQuiz(id).knewCount)
        assertEquals(listOf("basics"), rewardsOnBackend(token))

        quiz.click(R.id.congratulations_close)
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun introQuizCountsInOrderAlwaysEarnsItsMedalAndLeadsToCongratulations() {
        loadContent()
        val quiz = startQuiz()
        assertEquals("jk", quiz.buttons())
        // "1/2" means the first of two questions, counted in order.
        assertEquals("1/2", quiz.text(R.id.counter))
        assertFalse(quiz.visible(R.id.quiz_dots))
        assertFalse(quiz.visible(R.id.full_counter_container))

        quiz.press("j")                                   // I know: the answer, right or wrong
        assertEquals("mn", quiz.buttons())
        quiz.press("n")
        assertEquals("2/2", quiz.text(R.id.counter))
        quiz.press("k")                                   // I didn't know: the answer, then next
        assertEquals("l", quiz.buttons())
        quiz.press("l")

        assertTrue(quiz.visible(R.id.popup))
        assertTrue(prefs.isQuizMedalEarned("onboarding"))
        val stored = courses.getInitialQuiz().subscribeOn(Schedulers.io()).blockingGet()!!
        assertEquals(1, prefs.getQuizScore(stored.id))
        // Only question 1 counts as learned, matching the score of 1.
        assertEquals(listOf(1L), stored.learned.map { it.id })

        quiz.click(R.id.congratulations_close)
        assertEquals("com.syrinex.parts.onboarding.CongratulationsActivity", shadowOf(quiz).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongAnswersStayToLearnAndATipCountsApart() {
        loadContent()
        val quiz = startCourseQuiz()
        val id = courses.courses[0].quiz!!.id
        // Each string is one question played through; the tabs show that none of these answers
        // moved a question out of the first tab.
        quiz.press("bc")                                  // I know, but wrong
        quiz.press("aei")                                 // tip, didn't know, wrong
        assertEquals("2 0 0", quiz.tabs())
        quiz.press("aeh")                                 // tip, didn't know, then right
        quiz.press("afg")                                 // tip, now I know, but wrong
        assertEquals("1 1 0", quiz.tabs())

        // Going back ends the quiz early; idle lets the stored results and the finishing run.
        quiz.onBackPressed()                              // ends the quiz: score, no medal, back
        idle()
        assertEquals(0, prefs.getQuizScore(id))
        assertFalse(prefs.isQuizMedalEarned("basics"))
        // The question answered right after its tip is stored apart from the others.
        assertEquals(1, storedQuiz(id).learnedAfterTip.size)
        assertFalse(quiz.visible(R.id.popup))
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun everyAnswerRightWithTipsEarnsTheMedalButPostsNoRewards() {
        loadContent()
        val token = signUp("tips")
        prefs.setAuthToken(token)
        val quiz = startCourseQuiz()
        // Both questions are right, but only after tips: the medal is earned while the score stays
        // 0 and no rewards are posted.
        quiz.press("afh")
        quiz.press("aeh")
        quiz.onBackPressed()
        idle()
        assertTrue(prefs.isQuizMedalEarned("basics"))
        assertEquals(0, prefs.getQuizScore(courses.courses[0].quiz!!.id))
        assertEquals(emptyList<String>(), rewardsOnBackend(token))
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun withoutATokenNoRewardsArePostedAndRegisterOrLoginIsOffered() {
        loadContent()
        val token = signUp("notoken")
        // Index 1 is the "ages" course; no token is stored, so the backend account created above
        // gets no rewards.
        val quiz = startCourseQuiz(1)
        quiz.press("bd")
        quiz.press("bd")
        assertTrue(prefs.isQuizMedalEarned("ages"))
        quiz.click(R.id.congratulations_close)

        // Closing the popup offers this dialog; its register link starts age confirmation with
        // "course_menu_page_view" as the source.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.gdpr_register_tv).performClick()
        idle()
        val next = shadowOf(quiz).nextStartedActivity
        assertEquals("com.syrinex.parts.profile.AgeConfirmationActivity", next.component!!.className)
        assertEquals("course_menu_page_view", next.getStringExtra("source_view"))
        assertEquals(emptyList<String>(), rewardsOnBackend(token))
    }

    @Test
    fun introQuizWithATokenPostsItsRewardAndLeadsToMain() {
        loadContent()
        val token = signUp("intro")
        prefs.setAuthToken(token)
        val quiz = startQuiz()
        // Both intro questions are answered as known, so the intro's reward is posted under the
        // stored token.
        quiz.press("jm")
        quiz.press("jn")
        assertEquals(listOf("onboarding"), rewardsOnBackend(token))
        quiz.click(R.id.congratulations_close)
        assertEquals("com.syrinex.parts.main.MainActivity", shadowOf(quiz).nextStartedActivity.component!!.className)
    }
}
