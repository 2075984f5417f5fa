/*
 * Robolectric tests for the dashboard page of the main screen, and for the news details screen
 * that the dashboard's news rows open. Each test builds its state first (a quiz medal, cleared
 * news, a kid whose birthday is today, an event today) and only then starts the app through
 * MainTest's startApp. Every click is followed by started, which returns the intent that the click
 * launched.
 */
package mainscreen

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.learning.db.ContentRepository
import app.support.DateBitmapHelper
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import com.syrinex.model.Time
import com.syrinex.parts.main.news_details.NewsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DashboardTest : MainTest() {

    @Test
    fun theTilesLeadToTheirScreensAndTheMedalsAreCounted() {
        // One medal is set before the app starts, so the dashboard counts "1 of 3 medals".
        preferences.setQuizMedal("basics")
        val main = startApp()
        // Page 0 of the learning pager is the dashboard.
        val dashboard = main.page(R.id.viewPagerLearning, 0)
        assertEquals("1 of 3 medals", dashboard.findViewById<View>(R.id.medals_item).findViewById<TextView>(R.id.dashboardText).text.toString())
        // The map holds the screen each tile actually opens. Each tile's intent is read before the
        // next tile is clicked.
        mapOf(R.id.learning_item to "main.capture.CaptureActivity", R.id.news_item to "main.guarding.emergency_numbers.EmergencyNumbersActivity",
            R.id.calendar_item to "main.settings.SettingsActivity", R.id.medals_item to "main.rewards.RewardsActivity",
            R.id.support_item to "main.pass.PassActivity").forEach { (tile, screen) ->
            click(dashboard.findViewById(tile))
            assertEquals("com.syrinex.parts.$screen", started(main).component!!.className)
        }
        click(dashboard.findViewById(R.id.courses_item))
        val browser = started(main)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The courses tile opens the registration address in an outside browser with ACTION_VIEW,
        // not in a screen of the app.
        assertEquals(main.getString(R.string.COURSE_REGISTRATION_URL), browser.dataString)
    }

    @Test
    fun theNewsAreListedAndARowOpensItsDetails() {
        val main = startApp()
        val rows = main.page(R.id.viewPagerLearning, 0).findViewById<RecyclerView>(R.id.recycler_view).rows()
        val shown = rows.map { row -> texts(row) }
        // Each row shows title, text and date in that order.
        assertEquals(listOf(listOf("Willkommen", "Die Kursinhalte sind bereit.", "01. Januar 2025"), listOf("Neu: Notfallnummern",
            "Die wichtigsten Notfallnummern findest du jetzt in der App.", "01. Januar 2025")), shown)
        click(rows[1])
        val details = started(main)
        assertEquals(NewsDetailsActivity::class.java.name, details.component!!.className)
        // The row's position is passed as a string extra, so row 1 sends "1".
        assertEquals("1", details.getStringExtra("NEWS_INDEX"))
    }

    @Test
    fun withoutNewsTodaysDateIsShown() {
        // The app runs once before the news are cleared, and then starts again to show the empty
        // state.
        startApp().finish()
        background { get<ContentRepository>().database.newsItemDao().clear() }
        val dashboard = startApp().page(R.id.viewPagerLearning, 0)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.recycler_view).visibility)
        assertTrue(dashboard.findViewById<View>(R.id.no_news_container).isShown)
        // The empty state shows today's date, formatted by the same helper the app uses.
        assertEquals(get<DateBitmapHelper>().formatLongDate(Date()), dashboard.findViewById<TextView>(R.id.empty_news_date).text.toString())
    }

    @Test
    fun newsDetailsPageThroughBirthdaysDatesAndNewsEachLeadingOn() {
        // A birth date exactly three years before today makes today Mia's birthday.
        val threeYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -3) }.time
        get<GuardedKids>().add(GuardedKid("Mia", threeYearsAgo, false, 7))
        // A one-time event from 8:00 to 9:00 today, for the kid with id 7, gives the details
        // screen a dated page.
        background { get<CalendarEvents>().add(CalendarEvent(Date(), Time(8, 0), Time(9, 0), CalendarEventPeriod.ONE_TIME, 7)) }
        val main = startApp()
        click(main.page(R.id.viewPagerLearning, 0).findViewById<RecyclerView>(R.id.recycler_view).rows()[0])
        val details = open<NewsDetailsActivity>(started(main))
        // The test reads page 0 as the birthday, page 1 as the event and page 2 as the first news;
        // the fourth page is only counted.
        assertEquals(4, details.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter!!.count)

        val birthday = details.page(R.id.viewPager, 0)
        assertEquals("Today is Mia's birthday", birthday.findViewById<TextView>(R.id.header).text.toString())
        click(birthday.findViewById(R.id.kid_menu_button))
        assertEquals("com.syrinex.parts.main.guarding.kid_menu.AlveLioActivity", started(details).component!!.className)
        // Opening the kid menu from the birthday page makes Mia, id 7, the current kid.
        assertEquals(7L, preferences.kidId)

        // The current kid is cleared so the next check proves that the event page sets it again.
        preferences.setKidId(null)
        // The event page is tapped on its web view.
        click(details.page(R.id.viewPager, 1).findViewById(R.id.web_view))
        assertEquals("com.syrinex.parts.main.guarding.calendar.CalendarEventsActivity", started(details).component!!.className)
        assertEquals(7L, preferences.kidId)

        val news = details.page(R.id.viewPager, 2)
        assertEquals("Willkommen", news.findViewById<TextView>(R.id.header).text.toString())
        // The news body is loaded into the web view as HTML data.
        assertEquals("<p>Die Kursinhalte sind bereit.</p>", shadowOf(news.findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data)

        click(details.findViewById(R.id.back_button))
        assertTrue(details.isFinishing)
    }
}
