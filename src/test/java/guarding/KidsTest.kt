/*
 * Robolectric tests for the kid screens: the kid cards, the form that adds or edits a kid, the
 * AlveLioActivity menu and the CymeVioActivity profile. Kids are stored through GuardingTest.kid,
 * which also makes each one the current kid, so the screens started afterwards show the last kid
 * made. Screens pass a kid to each other as Gson JSON under GuardedKids.GUARDED_KID_KEY. When that
 * extra is present, CymeVioEditActivity edits the kid in place; when it is absent, it adds a new
 * kid and asks for the consent tick. Started screens are read with next, which takes the intents
 * off the queue one at a time and in order.
 */
package guarding

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.kidfrontpage.PelnoTraFragment
import com.google.gson.Gson
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKid
import com.syrinex.model.GuardedKids
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.MainActivity
import com.syrinex.parts.main.guarding.kid_menu.AlveLioActivity
import com.syrinex.parts.main.guarding.kid_profile.CymeVioActivity
import com.syrinex.parts.main.guarding.kid_profile_edit.CymeVioEditActivity
import com.syrinex.parts.splash.SplashActivity
import com.syrinex.view.ChangingStyleEditText
import guarding.addnewkid.AddNewPelnoTraFragment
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
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** A plain host for the kid pages until the main screen hosts them. */
class Host : BaseActivity() {
    /**
     * The fragments below go into android.R.id.content and not into any view of this layout.
     */
    override val layoutResId get() = R.layout.add_kid_front_page_fragment
    override fun initViews() {}
}

@RunWith(RobolectricTestRunner::class)
class KidsTest : GuardingTest() {

    /**
     * A getter, so every read shows the list as it stands after the last save.
     */
    private val kids get() = get<GuardedKids>().guardedKids

    /**
     * The form is in add mode unless the intent carries a kid under GUARDED_KID_KEY.
     */
    private fun edit(intent: Intent = Intent()): CymeVioEditActivity = start(CymeVioEditActivity::class.java, intent)

    private fun CymeVioEditActivity.input(id: Int) = findViewById<ChangingStyleEditText>(id)

    /**
     * Tapping the birth date area opens a DatePickerDialog, and the date is set daysAgo before
     * today. For example, 400 days back lies just over a year ago. idle then runs what the
     * positive click posts to the main looper.
     */
    private fun CymeVioEditActivity.pickBirthDate(daysAgo: Int) {
        tap(R.id.birthDateClickArea)
        val date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
    }

    /**
     * Tapping the gender area shows a list; the tests show that row 0 fills in "Boy" and row 1
     * keeps a girl a girl.
     */
    private fun CymeVioEditActivity.pickGender(index: Int) {
        tap(R.id.genderClickArea)
        tap(findViewById<RecyclerView>(R.id.recycler_view).row(index))
    }

    /**
     * Cards are added to Host by fragment transactions, so their views can be read without the
     * main screen.
     */
    @Test
    fun kidCardsShowAgeNameAndPictureAndOpenTheKidMenuOrTheAddForm() {
        // 5 * 365 + 10 = 1835 days gives the "5 years " label checked below.
        val kid = kid("Mia", 5 * 365 + 10, male = false)
        // Host is built directly and not with start, so nothing is settled here; idle is called
        // after the card is added.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val card = PelnoTraFragment.createFragment(kid)
        // commitNow attaches the card at once, so its views exist on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()
        idle()
        // The label keeps a trailing space, and the assertion compares it exactly.
        assertEquals("5 years ", host.findViewById<TextView>(R.id.top_label).text.toString())
        assertEquals("Mia", host.findViewById<TextView>(R.id.bottom_label).text.toString())
        // The card's picture is checked by the resource id it was created from.
        assertEquals(R.drawable.y47g, shadowOf(host.findViewById<ImageView>(R.id.kid_image).drawable).createdFromResId)
        // Born two months ago less a day: the second month is not complete yet.
        val birth = Calendar.getInstance().apply { add(Calendar.MONTH, -2); add(Calendar.DAY_OF_MONTH, 1) }.time
        val young = PelnoTraFragment.createFragment(GuardedKid("Leo", birth, true, 2L))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, young).commitNow()
        // trim removes any padding, so only the wording "1 month" is compared.
        assertEquals("1 month", young.view!!.findViewById<TextView>(R.id.top_label).text.toString().trim())
        // The current kid is cleared first, so the check after the tap proves the card itself sets
        // Mia as current.
        preferences.setKidId(null)
        tap(card.view!!)
        assertEquals(kid.id, preferences.kidId)
        assertEquals(AlveLioActivity::class.java.name, host.next()!!.component!!.className)

        val adder = AddNewPelnoTraFragment.create()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, adder).commitNow()
        tap(adder.view!!)
        val form = host.next()!!
        assertEquals(CymeVioEditActivity::class.java.name, form.component!!.className)
        // The card for adding a kid opens the form without a kid, so the form is in add mode.
        assertFalse(form.hasExtra(GuardedKids.GUARDED_KID_KEY))
    }

    @Test
    fun aNewKidIsSavedAfterTheConsentTickAndTheMainScreenOpensAnewWithItsPage() {
        // With onboarding marked done, the main screen is started with the intent the splash
        // launched.
        preferences.setOnboardingCompleted()
        val main = start(MainActivity::class.java, started(start(SplashActivity::class.java)))
        val form = edit()
        // Continue stays hidden in add mode until the consent box is ticked.
        assertEquals(View.GONE, form.findViewById<View>(R.id.continueButton).visibility)
        form.input(R.id.nameInput).setText("Leo")
        form.pickBirthDate(400)
        form.pickGender(0)
        assertEquals("Boy", form.input(R.id.genderInput).text.toString())
        // Tapping the row that holds the checkbox ticks it; the continue button then appears.
        form.tap(R.id.checkboxParent)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.continueButton).visibility)
        form.tap(R.id.continueButton)

        // single also proves that exactly one kid was stored.
        val saved = kids.single()
        assertEquals("Leo", saved.name)
        assertTrue(saved.male)
        assertTrue(main.isFinishing)                      // the open main screen closes: its pager counts the kids it had
        // The form's own next intent starts the main screen again, and its guarding pager is
        // counted with the new kid present.
        val next = start(MainActivity::class.java, form.next()!!)
        assertEquals(3, next.findViewById<ViewPager>(R.id.viewPagerGuarding).adapter!!.count)
    }

    @Test
    fun theKidFormChecksNameBirthDateAndGenderAndEditsAKidInPlace() {
        val form = edit()
        // A one-letter name is refused, and "Al" with two letters passes.
        form.input(R.id.nameInput).setText("A")
        form.tap(R.id.continueButton)
        assertTrue(form.input(R.id.nameInput).hasError())
        form.input(R.id.nameInput).setText("Al")
        form.tap(R.id.continueButton)
        assertFalse(form.input(R.id.nameInput).hasError())
        // Once the name passes, the next check flags the empty birth date.
        assertTrue(form.input(R.id.birthDateInput).hasError())
        form.tap(R.id.birthDateClickArea)
        // The picker's latest date is three months before now. The one-minute tolerance covers the
        // time between the two Calendar.getInstance calls.
        val latest = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        assertTrue(Math.abs(picker.maxDate - latest) < 60_000)
        // The dialog is closed without a choice, and pickBirthDate then opens a fresh one.
        ShadowDialog.getLatestDialog().dismiss()
        form.pickBirthDate(400)
        form.tap(R.id.continueButton)
        assertTrue(form.input(R.id.genderInput).hasError())
        // A failed check stores nothing and starts no screen.
        assertTrue(kids.isEmpty())
        assertNull(form.next())

        val kid = kid("Mia", 900, male = false)
        // The kid goes in as Gson JSON, which puts the form in edit mode with its fields filled
        // in.
        val editing = edit(Intent().putExtra(GuardedKids.GUARDED_KID_KEY, Gson().toJson(kid)))
        assertEquals("Mia", editing.input(R.id.nameInput).text.toString())
        // The consent box is hidden when a kid is edited.
        assertEquals(View.GONE, editing.findViewById<View>(R.id.checkboxParent).visibility)
        editing.input(R.id.nameInput).setText("Mila")
        editing.pickGender(1)
        editing.tap(R.id.continueButton)
        // The list equals the old kid with only the name changed: the id is kept, no second kid is
        // added, and row 1 left male as false.
        assertEquals(listOf(kid.copy(name = "Mila")), kids)
    }

    @Test
    fun theKidMenuShowsNameAndAgeAndLeadsToTheKidsScreens() {
        // 1835 days puts Mia in the "4–6 years" group; the label uses an en dash.
        val kid = kid("Mia", 5 * 365 + 10, male = false)
        // The courses must be loaded before findCourseBeanByKey can find "4-6 ans".
        loadContent()
        val courses = get<Courses>()
        // A favourite in her age group's course makes the favourites button visible.
        courses.setFavourite(courses.findCourseBeanByKey("4-6 ans")!!.cards[0], true)
        val menu = start(AlveLioActivity::class.java)
        assertEquals("Mia", menu.findViewById<TextView>(R.id.header).text.toString())
        assertEquals("4–6 years", menu.findViewById<TextView>(R.id.specific_age_button).text.toString())
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.my_favourites_button).visibility)
        val routes = listOf(
            R.id.activities_button to "com.syrinex.parts.main.guarding.activities.ActivitiesActivity",
            R.id.calendar_button to "com.syrinex.parts.main.guarding.calendar.CalendarEventsActivity",
            R.id.specific_age_button to "com.syrinex.parts.main.learning.LearningActivity",
            R.id.games_button to "com.syrinex.parts.main.learning.LearningActivity",
            R.id.my_favourites_button to "com.syrinex.parts.main.favourites.FavouritesActivity",
            R.id.kid_profile_button to CymeVioActivity::class.java.name)
        // Each tap is followed at once by next, so the list of started intents matches routes
        // index by index.
        val started = routes.map { (button, _) -> menu.tap(button); menu.next()!! }
        assertEquals(routes.map { it.second }, started.map { it.component!!.className })
        // started[3] comes from the games button and carries the age key for a 4 to 6 year old.
        assertEquals("game_age_years_4_6", started[3].getStringExtra("age_dependant_games_key"))
        // started[5] comes from the profile button and carries the current kid as JSON.
        assertEquals(kid, Gson().fromJson(started[5].getStringExtra(GuardedKids.GUARDED_KID_KEY), kid.javaClass))
        // A kid of twelve or more has no games; the age button stays.
        kid("Tom", 13 * 365)
        val older = start(AlveLioActivity::class.java)
        assertEquals(View.GONE, older.findViewById<View>(R.id.games_button).visibility)
        assertEquals(View.VISIBLE, older.findViewById<View>(R.id.specific_age_button).visibility)
        // The back tap goes to the first menu, which is still open.
        menu.tap(R.id.back_button)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun theKidProfileShowsTheKidLeadsToTheFormAndDeletesTheKidAfterAsking() {
        // Leo is made first, so Mia is the current kid when the profile opens.
        val other = kid("Leo", 800)
        val kid = kid("Mia", 900, male = false)
        val profile = start(CymeVioActivity::class.java)
        assertEquals("Mia", profile.findViewById<TextView>(R.id.kids_name_label).text.toString())
        assertEquals("Girl", profile.findViewById<TextView>(R.id.kids_gender_label).text.toString())
        // The birth date's format is not checked; the label only has to show something.
        assertTrue(profile.findViewById<TextView>(R.id.kids_dob_label).text.isNotEmpty())
        profile.tap(R.id.edit_button)
        assertEquals(kid, Gson().fromJson(profile.next()!!.getStringExtra(GuardedKids.GUARDED_KID_KEY), kid.javaClass))

        profile.tap(R.id.delete_button)
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Delete the profile of Mia?", popup.findViewById<TextView>(R.id.message_red_button).text.toString())
        // Tapping the dialog's red button confirms the deletion.
        tap(popup.findViewById(R.id.button_red_button))
        assertEquals(listOf(other), kids)
        // The kid leaves both the GuardedKids list and the list kept in the preferences; the other
        // kid stays in both.
        assertEquals(listOf(other), preferences.guardedKids)
        assertEquals("com.syrinex.parts.main.MainActivity", profile.next()!!.component!!.className)
    }
}
