/*
 * Checks which screen each link string leads to. Every link opens the link-navigation screen, and
 * the test reads the intent that screen starts next, comparing its class and its learning-page
 * extra. The current course is read back from the app's registry. The splash must run before each
 * test so the content exists when a link is resolved.
 */
package pass

import accounts.AccountsTest
import android.os.Looper
import app.di.koinContext
import com.syrinex.model.Courses
import com.syrinex.parts.link.LinkNavigationActivity
import com.syrinex.parts.splash.SplashActivity
import di.instance.InstanceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LinkTest : AccountsTest() {

    /**
     * Resolved anew on each read with an empty qualifier, so it returns the same Courses instance
     * that following a link has just changed.
     */
    private val courses get() = app.koinContext.instanceRegistry.resolve<Courses>(InstanceRequest("", Courses::class))

    /** The screen a link leads to (class name and extras), or null. */
    private fun follow(link: String?) = open(LinkNavigationActivity.newIntent(app, link)).next()
        ?.let { listOf(it.component!!.className.removePrefix("com.syrinex.parts."), it.extras?.getString("learning_page_id")) }

    @Before
    fun startTheApp() {
        // The splash loads the content before it leads on.
        preferences.setOnboardingCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper in 100 ms steps until the splash starts its next screen;
        // following a link earlier would find no content loaded.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); splash.next() != null }
    }

    @Test
    fun aQuizLinkOpensThatCoursesQuizAndADossierLinkTheCourseMenuOrTheLearningCard() {
        // A quiz link also makes that course the current one, which the next line checks by key.
        assertEquals(listOf("quiz.QuizActivity", null), follow("quiz/ages"))
        assertEquals("ages", courses.currentCourse?.key)
        assertEquals(listOf("main.course_menu_page.CourseMenuActivity", null), follow("dossier/basics"))
        assertEquals("basics", courses.currentCourse?.key)
        // A module opens its first card; a card key opens that card.
        assertEquals(listOf("main.learning.LearningActivity", "111"), follow("dossier/safety"))
        assertEquals(listOf("main.learning.LearningActivity", "112"), follow("dossier/hand_washing"))
    }

    @Test
    fun quizKeysMayCarryTheirPrefixAndOtherLinksLeadNowhere() {
        // The key may also be written with its quiz_ prefix and still opens the quiz.
        assertEquals(listOf("quiz.QuizActivity", null), follow("quiz/quiz_basics"))
        // Covers a null and an empty link, a bare prefix, unknown keys, an unknown prefix and
        // reversed parts: each must start nothing, and the link itself is the assertion message.
        for (link in listOf(null, "", "quiz", "quiz/nope", "dossier/nope", "news/basics", "basics/quiz")) {
            assertNull(link, follow(link))
        }
    }
}
