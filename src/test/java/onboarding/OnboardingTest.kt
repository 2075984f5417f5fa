package onboarding

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SrkApi
import app.di.koinContext
import com.craftar.CraftAROnDeviceCollectionManager
import com.syrinex.model.SignInRequestData
import com.syrinex.model.SignUpRequestData
import com.syrinex.parts.main.MainActivity
import com.syrinex.parts.main.course_menu_page.CourseMenuActivity
import com.syrinex.parts.onboarding.AttendedCourseActivity
import com.syrinex.parts.onboarding.BabysittingPassActivity
import com.syrinex.parts.onboarding.BabysittingPassConfirmationActivity
import com.syrinex.parts.onboarding.CongratulationsActivity
import com.syrinex.parts.onboarding.RegisterActivity
import com.syrinex.parts.onboarding.StartAppActivity
import com.syrinex.parts.onboarding.StartQuizActivity
import com.syrinex.parts.onboarding.TermsAndConditionsActivity
import com.syrinex.parts.onboarding.WelcomeActivity
import com.syrinex.parts.quiz.QuizActivity
import com.syrinex.parts.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import di.instance.InstanceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {

    private val preferences get() = app.getPreferences()
    private val screens = "com.syrinex.parts."

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = started(from)
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Activity> tap(from: Activity, id: Int, type: Class<T>): T = click(from, id).let { next(from, type) }

    private fun opens(from: Activity, id: Int, screen: String) {
        click(from, id)
        assertEquals(screens + screen, started(from).component?.className)
    }

    private fun welcome(): WelcomeActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(shadowOf(splash).nextStartedActivity)
        return next(splash, WelcomeActivity::class.java)
    }

    private fun attendedCourse(): AttendedCourseActivity {
        val terms = tap(welcome(), R.id.start_button, TermsAndConditionsActivity::class.java)
        click(terms, R.id.terms_layout)
        return tap(terms, R.id.continue_button, AttendedCourseActivity::class.java)
    }

    private fun passPhoto() = tap(attendedCourse(), R.id.register_course_button, BabysittingPassActivity::class.java)

    /** Picks a 30x40 photo from the gallery: the confirmation screen opens. */
    private fun pickPhoto(pass: BabysittingPassActivity): BabysittingPassConfirmationActivity {
        click(pass, R.id.pick_photo_button)
        val gallery = started(pass)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val file = File(app.cacheDir, "photo.jpg")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(pass).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals(Uri.fromFile(file), preferences.getPhotoUri())
        return next(pass, BabysittingPassConfirmationActivity::class.java)
    }

    @Test
    fun firstStartLoadsTheScannerCollectionAndTheContentThenOpensWelcomeOnly() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val welcome = next(splash, WelcomeActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertEquals(listOf("scan_1"), CraftAROnDeviceCollectionManager.Instance().get("com.example.collection.zip")!!.references.keys.toList())
        assertTrue(preferences.isDeviceRegistered())
        assertEquals(2L, preferences.getDbVersion())
        assertEquals("Let's start", welcome.findViewById<TextView>(R.id.start_button).text.toString())
    }

    @Test
    fun startAfterOnboardingOpensTheMainScreen() {
        preferences.setOnboardingCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(screens + "main.MainActivity", started(splash).component?.className)
    }

    @Test
    fun termsShowTheAgbTextAndContinueOnlyWhenTicked() {
        val terms = tap(welcome(), R.id.start_button, TermsAndConditionsActivity::class.java)
        waitUntil { terms.findViewById<TextView>(R.id.checkmark_textview).text.contains("Nutzungsbedingungen gelesen") }
        assertFalse(terms.findViewById<View>(R.id.continue_button).isEnabled)
        click(terms, R.id.terms_layout)
        assertTrue(terms.findViewById<CheckBox>(R.id.checkbox).isChecked)
        tap(terms, R.id.continue_button, AttendedCourseActivity::class.java)
    }

    @Test
    fun attendedCourseLeadsToLoginCourseRegistrationOrThePassPhoto() {
        val attended = attendedCourse()
        opens(attended, R.id.login_button, "login.LoginActivity")
        val register = tap(attended, R.id.register_button, RegisterActivity::class.java)
        click(register, R.id.register_button)
        val browser = started(register)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(app.getString(R.string.COURSE_REGISTRATION_URL), browser.dataString)
        tap(register, R.id.continue_button, StartAppActivity::class.java)
        tap(attended, R.id.register_course_button, BabysittingPassActivity::class.java)
    }

    @Test
    fun passPhotoIsKeptShownConfirmedOrDropped() {
        val pass = passPhoto()
        click(pass, R.id.take_photo_button)
        assertEquals("android.media.action.IMAGE_CAPTURE", started(pass).action)
        val confirmation = pickPhoto(pass)
        assertNotNull(confirmation.findViewById<ImageView>(R.id.photo_view).drawable)
        tap(confirmation, R.id.confirm_button, StartAppActivity::class.java)
        click(confirmation, R.id.close_button)
        assertNull(preferences.getPhotoUri())
        assertTrue(confirmation.isFinishing)
        tap(pass, R.id.start_app_button, StartAppActivity::class.java)
    }

    @Test
    fun startAppWithAPhotoAndNoAccountAsksToRegisterOrLogIn() {
        val startApp = tap(pickPhoto(passPhoto()), R.id.confirm_button, StartAppActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.gdpr_rl).performClick()
        assertTrue(preferences.isDontAskAboutDataSaving())
        dialog.findViewById<View>(R.id.gdpr_register_tv).performClick()
        val register = started(startApp)
        assertEquals(screens + "profile.AgeConfirmationActivity", register.component?.className)
        assertEquals("start_app_view", register.getStringExtra("source_view"))
        opens(startApp, R.id.quiz_button, "quiz.QuizActivity")
        opens(startApp, R.id.skip_button, "main.MainActivity")
    }

    @Test
    fun startAppUploadsThePhotoOfAStoredUserAndKeepsItsIds() {
        val api = app.koinContext.instanceRegistry.resolve<SrkApi>(InstanceRequest("", SrkApi::class))
        api.signUp(SignUpRequestData("test-device", "pass@example.org", "secret1")).blockingGet()
        val signIn = api.logon(SignInRequestData("test-device", "pass@example.org", "secret1")).blockingGet()
        preferences.setAuthToken(signIn.auth)
        preferences.setUser(signIn.user)
        val startApp = tap(pickPhoto(passPhoto()), R.id.confirm_button, StartAppActivity::class.java)
        waitUntil { preferences.getUser()!!.imageContainerId != null }
        assertNotNull(preferences.getUser()!!.imageId)
        assertEquals(View.GONE, startApp.findViewById<View>(R.id.loading_bar).visibility)
    }

    @Test
    fun startQuizAndCongratulationsLeadOn() {
        welcome()
        val startQuiz = Robolectric.buildActivity(StartQuizActivity::class.java).setup().get()
        opens(startQuiz, R.id.start_quiz_button, "quiz.QuizActivity")
        val congratulations = Robolectric.buildActivity(CongratulationsActivity::class.java).setup().get()
        opens(congratulations, R.id.go_to_login_button, "login.LoginActivity")
        opens(congratulations, R.id.skip_button, "main.MainActivity")
    }

    @Test
    fun withoutContentTheStartQuizScreenAndItsQuizOpenWithoutAnUnhandledError() {
        val unhandled = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        // Nothing is loaded: the content has no intro quiz.
        val startQuiz = Robolectric.buildActivity(StartQuizActivity::class.java).setup().get()
        click(startQuiz, R.id.start_quiz_button)
        Robolectric.buildActivity(QuizActivity::class.java, started(startQuiz)).setup()
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(emptyList<Throwable>(), unhandled)
    }

    @Test
    fun afterTheIntroQuizTheMainScreenIsTheBottomAndTheCourseMenusQuizRowOpensAQuiz() {
        ShadowChoreographer.setPaused(true)               // frames only as the clock is advanced: the confetti never ends
        val register = tap(attendedCourse(), R.id.register_button, RegisterActivity::class.java)
        val quiz = tap(tap(register, R.id.continue_button, StartAppActivity::class.java), R.id.quiz_button, QuizActivity::class.java)
        "jnkl".map { quiz.resources.getIdentifier("${it}_button", "id", quiz.packageName) }.plus(R.id.popup).forEach { id ->
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); quiz.findViewById<View>(id).isShown }
            if (id != R.id.popup) click(quiz, id)
        }
        val main = tap(tap(quiz, R.id.congratulations_close, CongratulationsActivity::class.java), R.id.skip_button, MainActivity::class.java)
        assertEquals(listOf(main), app.openScreens.filter { !it.isFinishing })

        lateinit var course: View
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPagerLearning}:10")?.view?.also { course = it } != null }
        course.performClick()
        val menu = next(main, CourseMenuActivity::class.java)
        menu.findViewById<RecyclerView>(R.id.recycler_view).rows()[1].performClick()
        next(menu, QuizActivity::class.java)
        assertFalse(main.isFinishing)
    }
}
