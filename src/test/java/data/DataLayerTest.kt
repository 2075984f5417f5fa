package data

import api.SrkApi
import app.learning.db.ContentRepository
import app.update.UpdateManager
import com.google.gson.Gson
import com.syrinex.SRKApp
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.CalendarEvents
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import com.syrinex.model.KidsAgeGameRanges
import com.syrinex.model.Newses
import com.syrinex.model.Note
import com.syrinex.model.Notes
import com.syrinex.model.Time
import com.syrinex.model.TownLookupTable
import com.syrinex.model.update.NewsItem
import com.syrinex.model.update.UpdateResponse
import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest : AppTest() {
    private val context = RuntimeEnvironment.getApplication() as SRKApp
    private val gson = get<Gson>()
    private val preferences = context.getPreferences()
    private val repository = get<ContentRepository>()
    private val courses = get<Courses>()

    // Room refuses the main thread, so data calls run on the io pool.
    private fun <T : Any> io(f: () -> T): T = Single.fromCallable(f).subscribeOn(Schedulers.io()).blockingGet()
    private fun io(c: Completable) = c.subscribeOn(Schedulers.io()).blockingAwait()

    @After
    fun closeDatabase() = repository.database.close()

    private fun applyBundledContent(lang: String = "de") {
        val json = context.assets.open("InitialUpdate_$lang.json").reader().readText()
        io(repository.applyUpdate(gson.fromJson(json, UpdateResponse::class.java), true))
        io(courses.reloadTree())
    }

    @Test
    fun appliedContentReadsBackAsCourseTreeCardsAndQuizzes() {
        applyBundledContent()
        assertEquals(listOf("basics", "ages"), courses.courses.map { it.key })
        val basics = courses.courses[0]
        assertEquals(listOf("safe_play", "hand_washing"), basics.courseBeans[0].cards.map { it.key })
        assertEquals("video", basics.courseBeans[0].cards[1].type)
        assertEquals(111L, courses.getInitialContetnCardId())
        assertEquals(9, courses.courses[1].courseBeans.size)
        assertEquals(1, courses.getCourseBeanForAgeGames(KidsAgeGameRanges.YEARS_2_3)!!.cards.size)
        assertEquals("onboarding", io { courses.getInitialQuiz().blockingGet()!! }.key)
        assertTrue(io { repository.getAgbItem().blockingGet() }.html.isNotEmpty())
        assertEquals("dossier/basics", io { repository.getInfoItemByKey("scan_1").blockingGet() }.link)

        val quiz = basics.quiz!!
        assertEquals(2, quiz.totalCount)
        quiz.currentQuizBean!!.knewAnswer = true
        io(repository.saveQuizState(quiz))
        val reloaded = io { courses.getQuizById(quiz.id).blockingGet()!! }
        assertEquals(1, reloaded.knewCount)
        assertEquals(listOf(quiz.currentQuizBean!!.id), reloaded.learned.map { it.id })
    }

    @Test
    fun everyBundledAssetLoads() {
        assertEquals("Zürich", TownLookupTable(context)["8001"])
        for (lang in listOf("fr", "it")) {
            applyBundledContent(lang)
            assertEquals(listOf("basics", "ages"), courses.courses.map { it.key })
            assertEquals(2, courses.courses.count { it.quiz != null })
        }
    }

    @Test
    fun kidsEventsAndNotesAreAddedChangedAndRemoved() {
        val kids = get<GuardedKids>()
        val kid = kids.createNewGuardedKid("Mia", Date(), false, 7L)
        kids.add(kid)
        kids.update(kid.copy(name = "Lea"))
        assertEquals(listOf("Lea"), GuardedKids(preferences, gson).guardedKids.map { it.name })
        kids.remove(kids.findById(7L))
        assertTrue(GuardedKids(preferences, gson).guardedKids.isEmpty())

        val events = get<CalendarEvents>()
        io { events.add(CalendarEvent(Date(), Time(8, 0), Time(9, 30), CalendarEventPeriod.WEEKLY, 7L)) }
        val stored = io { events.getCalendarEventsByKidId(7L) }.single()
        io { events.replace(stored.copy(endTime = Time(10, 15))) }
        val changed = io { events.getCalendarEventsByKidId(7L) }.single()
        assertEquals(Time(10, 15), changed.endTime)
        assertEquals(CalendarEventPeriod.WEEKLY, changed.period)
        io(events.remove(changed))
        assertTrue(io { events.getCalendarEventsByKidId(7L) }.isEmpty())

        val notes = get<Notes>()
        io(notes.add(Note(null, "first", Date(1500000000000L), 0L)))
        io(notes.add(Note(null, "second", Date(), 0L)))
        // The editor gets the note as JSON and saves it back rebuilt with id 0.
        val opened = notes.jsonToNote(notes.noteToData(notes.notes[1], true)[Notes.NOTE_KEY])!!
        io(notes.replace(Note("content://photo", "first, edited", opened.date, 0L)))
        assertEquals(listOf("second", "first, edited"), Notes(preferences, gson).notes.map { it.text })
        notes.remove(notes.notes[0])
        assertEquals(listOf("content://photo"), notes.notes.map { it.photoUri })
    }

    @Test
    fun newsesGivesAKidsBirthday() {
        applyBundledContent()
        val kids = get<GuardedKids>()
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -3) }.time
        kids.add(GuardedKid("Noah", born, true, 5L))
        val newses = get<Newses>()
        io(newses.refreshNews(context))
        val birthday = newses.getNewses()[0]
        assertEquals(NewsItem.CATEGORY_BIRTHDAY, birthday.category)
        assertEquals(5L, birthday.dataId)
        assertEquals("Noah", birthday.title)
        assertEquals(listOf("birthday", "appointment"), newses.newses.map { it.category })
    }

    private fun runUpdate(): Int {
        // The backend cannot be reached: nothing listens on port 1.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        val manager = try { get<UpdateManager>().also { get<SrkApi>() } } finally { System.setProperty("backend.url", backendUrl) }
        var finished = 0
        manager.initialize { finished++ }
        // Runs the main looper until the update has finished, and half a second on for a second call.
        waitUntil { finished > 0 }
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) waitUntil { true }.also { Thread.sleep(10) }
        return finished
    }

    @Test
    fun updateSeedsFromTheBundledAssetWhenTheBackendIsDownAndFinishesOnce() {
        assertEquals(1, runUpdate())
        assertEquals(1L, preferences.getDbVersion())
        assertEquals(2, courses.courses.size)
    }

    @Test
    fun updateOfARegisteredDeviceWithoutNetworkFinishesOnce() {
        preferences.setDeviceRegistered(true)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(1, runUpdate())
        assertEquals(1L, preferences.getDbVersion())
        assertEquals(2, courses.courses.size)
    }

    @Test
    fun updateWithoutAssetOrBackendStillFinishesOnce() {
        preferences.setAppLanguage("en")
        assertEquals(1, runUpdate())
        assertTrue(courses.courses.isEmpty())
    }
}
