/*
 * Robolectric tests for the course pages of the main screen and the screens they open: the course
 * menu, the learning cards, the video player and the favourites. courses holds the current course
 * and course bean, and LearningActivity and CourseMenuActivity read them when no extras say
 * otherwise. Each test therefore sets them before opening those screens. Favourites are kept in
 * the preferences by card id, so a reopened screen shows the icons it had.
 */
package mainscreen

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.course_menu_page.CourseMenuActivity
import com.syrinex.parts.main.favourites.FavouritesActivity
import com.syrinex.parts.main.learning.LearningActivity
import com.syrinex.parts.main.learning.learning_card.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LearningTest : MainTest() {

    /**
     * Builds an explicit intent for LearningActivity and puts each pair in as a string extra; with
     * no pairs, the screen relies on the current course and bean.
     */
    private fun learning(vararg extras: Pair<String, String>) =
        open<LearningActivity>(Intent().setClassName(app, LearningActivity::class.java.name).apply { extras.forEach { putExtra(it.first, it.second) } })

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.html() = shadowOf(findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 2 is the icon at the right
     * of the favourite label.
     */
    private fun View.favouriteIcon() = shadowOf(findViewById<TextView>(R.id.favourite).compoundDrawables[2]).createdFromResId

    @Test
    fun aCoursePageShowsItsLastQuizScoreAndOpensTheCourseMenuWhoseRowsLeadOn() {
        // A score of 1 out of 2 gives "1/2 cards learned" and a progress of 1 * 100 / 2 = 50.
        preferences.setQuizScore(2, 1)
        val main = startApp()
        val page = main.page(R.id.viewPagerLearning, 10)
        assertEquals(listOf("Sicherheit und Pflege", "Grundlagen", "1/2 cards learned"), texts(page))
        assertEquals(50, page.findViewById<SeekBar>(R.id.progress).progress)
        assertEquals("Kinder in jedem Alter", main.page(R.id.viewPagerLearning, 20).text(R.id.bottom_label))

        // Clicking the course page also sets the current course; the menu and the checks below
        // read it.
        click(page)
        val menu = open<CourseMenuActivity>(started(main))
        assertEquals("basics", courses.currentCourse!!.key)
        assertEquals("Grundlagen", menu.findViewById<TextView>(R.id.header).text.toString())
        val rows = menu.findViewById<RecyclerView>(R.id.recycler_view).rows()
        assertEquals(listOf(listOf("Sicherheit"), listOf("Quiz Grundlagen")), rows.map { row -> texts(row) })
        click(rows[0])
        assertEquals(LearningActivity::class.java.name, started(menu).component!!.className)
        // Row 0 makes "Sicherheit" the current course bean before LearningActivity starts.
        assertEquals("Sicherheit", courses.currentCourseBean!!.name)
        click(rows[1])
        assertEquals("com.syrinex.parts.quiz.QuizActivity", started(menu).component!!.className)
        click(menu.findViewById(R.id.back_button))
        assertTrue(menu.isFinishing)
    }

    @Test
    fun aFullScoreShowsAllAnswered() {
        // A full score of 2 out of 2 changes the label and sets the progress to 100.
        preferences.setQuizScore(2, 2)
        val page = startApp().page(R.id.viewPagerLearning, 10)
        assertEquals("You answered all questions", page.text(R.id.progress_label))
        assertEquals(100, page.findViewById<SeekBar>(R.id.progress).progress)
    }

    @Test
    fun learningCardsShowTextOrAVideoPreviewThatPlaysAndTheFavouriteIsKept() {
        startApp()
        // learning passes no extras, so the course and bean set here decide which cards open.
        courses.setCurrentCourse(10)
        courses.setCurrentCourseBean(11L)
        var cards = learning()
        assertEquals("Sicherheit", cards.findViewById<TextView>(R.id.header).text.toString())
        assertEquals(2, cards.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val text = cards.page(R.id.viewPager, 0)
        assertTrue(text.findViewById<View>(R.id.html_content).isShown)
        assertTrue(text.html().contains("<p>Lass ein kleines Kind nie allein am Wickeltisch oder in der Badewanne.</p>"))
        assertEquals(R.drawable.fav_unchecked, text.favouriteIcon())
        click(text.findViewById(R.id.favourite))
        assertEquals(R.drawable.fav, text.favouriteIcon())
        // The first favourite stores card id 111.
        assertEquals(listOf(111L), preferences.favouriteIds)

        val link = "https://backend.example/videos/hand_washing.mp4"
        val video = cards.page(R.id.viewPager, 1)
        assertTrue(video.findViewById<View>(R.id.play_button).isShown)
        // The preview is given the video's address but does not play it; the play button opens the
        // player.
        assertEquals(link, shadowOf(video.findViewById<VideoView>(R.id.video_view)).videoURIString)
        click(video.findViewById(R.id.favourite))
        // The ids are kept in the order they were marked, 111 then 112.
        assertEquals(listOf(111L, 112L), preferences.favouriteIds)
        click(video.findViewById(R.id.play_button))
        val play = started(cards)
        assertEquals(link, play.getStringExtra("video_uri"))
        val player = open<VideoActivity>(play)
        val view = shadowOf(player.findViewById<VideoView>(R.id.video_view))
        assertEquals(link, view.videoURIString)
        // The player starts the video as soon as it opens.
        assertEquals(ShadowVideoView.START, view.currentVideoState)
        click(player.findViewById(R.id.btCancel))
        assertTrue(player.isFinishing)

        click(cards.findViewById(R.id.backButton))
        assertTrue(cards.isFinishing)
        // A fresh LearningActivity shows both cards as favourites, so the marks were stored and
        // not only shown.
        cards = learning()
        assertEquals(R.drawable.fav, cards.page(R.id.viewPager, 0).favouriteIcon())
        assertEquals(R.drawable.fav, cards.page(R.id.viewPager, 1).favouriteIcon())
    }

    @Test
    fun theCourseMenuListsTheFavouritesWhichOpenOnTheirOwnScreen() {
        startApp()
        courses.setCurrentCourse(10)
        // Marking the first card of the first bean makes the menu add a "My favourites" row
        // between the bean and the quiz.
        courses.setFavourite(courses.courses[0].courseBeans[0].cards[0], true)
        val menu = open<CourseMenuActivity>(Intent().setClassName(app, CourseMenuActivity::class.java.name))
        val rows = menu.findViewById<RecyclerView>(R.id.recycler_view).rows()
        assertEquals(listOf(listOf("Sicherheit"), listOf("My favourites"), listOf("Quiz Grundlagen")), rows.map { row -> texts(row) })
        click(rows[1])
        val favourites = open<FavouritesActivity>(started(menu))
        // The favourites screen shows just the one marked card.
        assertEquals(1, favourites.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        val card = favourites.page(R.id.viewPager, 0)
        assertEquals("Sicher spielen", card.text(R.id.bottom_title))
        assertEquals(R.drawable.fav, card.favouriteIcon())
        click(favourites.findViewById(R.id.back_button))
        assertTrue(favourites.isFinishing)
    }

    @Test
    fun aKidsMenuOpensTheGamesForTheKidsAgeAndTheFavouritesOfItsAgeGroup() {
        // Mia is 30 months old, with id 7; her age decides which games and which favourites her
        // menu opens.
        get<GuardedKids>().add(GuardedKid("Mia", Calendar.getInstance().apply { add(Calendar.MONTH, -30) }.time, false, 7))
        val main = startApp()
        // The marked card is in bean 204; the favourites checked below show it for her age group.
        courses.setFavourite(courses.getCourseBeanById(204)!!.cards[0], true)
        main.press()
        // Page 1 of the guarding pager is tapped to open Mia's menu.
        click(main.page(R.id.viewPagerGuarding, 1))
        // The menu is opened as a plain Activity, since only its buttons are used.
        val menu = open<Activity>(started(main))

        click(menu.findViewById(R.id.games_button))
        val games = open<LearningActivity>(started(menu))
        assertEquals("Games", games.findViewById<TextView>(R.id.header).text.toString())
        assertEquals(1, games.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // The games screen holds a single card, whose HTML carries the tips for her age.
        assertTrue(games.page(R.id.viewPager, 0).html().contains("Tipps zu Spiel und Pflege in diesem Alter."))

        click(menu.findViewById(R.id.my_favourites_button))
        val favourites = open<FavouritesActivity>(started(menu))
        assertEquals(1, favourites.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // The favourites opened from the kid menu hold the card marked in bean 204, shown with the
        // filled icon.
        assertEquals(R.drawable.fav, favourites.page(R.id.viewPager, 0).favouriteIcon())
    }
}
