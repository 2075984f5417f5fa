/*
 * Base screen for the app. onCreate applies the full-screen, orientation and transition settings,
 * registers the screen in the application's openScreens list, sets the layout, then calls
 * initViews, initListeners and initObservers in that order. navigateTo turns a key into a finish,
 * a browser or camera intent, or a new screen, and closes already open copies first.
 * onActivityResult hands picked or captured photos to onImageCropped and scanned links to the link
 * screen.
 */
package com.syrinex.parts.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.di.koinContext
import app.wiring.LocaleResolver
import app.support.analyticsSetCurrentScreen
import com.google.android.material.appbar.AppBarLayout
import com.syrinex.SRKApp
import di.instance.InstanceRequest
import mvp.base.BaseFragment
import mvp.base.LocaleContextWrapper
import mvp.base.Navigator
import org.redcross.babysitting.R
import java.io.File
import java.io.FileOutputStream

/**
 * The base of every screen: sets the layout, reports the screen, wraps the app's language and
 * routes the navigation keys to their screens.
 */
abstract class BaseActivity : AppCompatActivity(), Navigator, BaseFragment.ScreenListener {

    /**
     * Inflated by onCreate before initViews, so subclasses can look up their views there.
     */
    abstract val layoutResId: Int

    open val isFullScreen: Boolean = false
    open val showsToolbar: Boolean = false
    open val autoRotate: Boolean = false
    @ColorRes
    open val accentColor: Int = R.color.purple

    open fun getAnalyticsScreenName(): String? = null
    open fun getAnalyticsEventName(): String? = null
    open fun isTransitionDisabled(): Boolean = false

    /**
     * Also sets the status bar colour; defaults to the accent colour.
     */
    @ColorRes
    open fun getBackgroundColor(): Int = accentColor

    abstract fun initViews()
    open fun initListeners() {}
    open fun initObservers() {}
    open fun releaseResources() {}

    override fun onScreenShown(screenName: String) {}
    override fun onScreenHidden(screenName: String) {}

    open fun getContext(): Context? = this

    open fun onImageCropped(uri: Uri?) {}
    open fun onImageCropError(error: Exception) {}

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate; wrapping the base context makes every resource lookup of this
        // screen use the resolved language.
        val language = koinContext.instanceRegistry.resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class)).getLanguage()
        super.attachBaseContext(LocaleContextWrapper.wrapWithLanguage(newBase, language))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags, orientation and the transition override are all applied before
        // super.onCreate and the layout.
        if (isFullScreen) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (!autoRotate) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (isTransitionDisabled()) overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // Registered before the init calls, so navigation started from them already finds this
        // screen in openScreens; onDestroy removes it.
        openScreens.add(this)
        setContentView(layoutResId)
        window.statusBarColor = ContextCompat.getColor(this, getBackgroundColor())
        initViews()
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, and only by screens that name themselves.
        getAnalyticsScreenName()?.let { analyticsSetCurrentScreen(it, getAnalyticsEventName()) }
    }

    override fun onDestroy() {
        // Removed first, so later navigation no longer counts a screen that is being destroyed.
        openScreens.remove(this)
        releaseResources()
        super.onDestroy()
    }

    /**
     * By default back finishes the screen through navigateTo("back"); subclasses override this to
     * hand back to their presenter.
     */
    open fun handleBackPress() {
        navigateTo("back")
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    fun hideKeyboard(view: View? = null) {
        // Without a view, the focused view is used; with neither, nothing happens.
        val target = view ?: currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun dismissKeyboard() = hideKeyboard()

    fun showKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The back arrow calls onBackPressed; as the bar collapses, its content fades out and the
     * navigation row fades in.
     */
    fun setupCollapsingToolbar(
        backArrow: TextView,
        onBackPressed: () -> Unit,
        appBarLayout: AppBarLayout,
        layoutToolbarContent: View,
        layoutNavBack: View,
        toolbar: Toolbar
    ) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        backArrow.setOnClickListener { onBackPressed() }
        layoutNavBack.setOnClickListener { onBackPressed() }
        // collapsed runs from 0 when expanded to 1 when fully collapsed. For example, an offset of
        // -50 with a scroll range of 200 gives 0.25, so the content shows at 0.75 and the back row
        // at 0.25. A zero range counts as expanded, which avoids dividing by zero.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            val collapsed = if (bar.totalScrollRange == 0) 0f else -offset.toFloat() / bar.totalScrollRange
            layoutToolbarContent.alpha = 1f - collapsed
            layoutNavBack.alpha = collapsed
        })
    }

    override fun navigateTo(view: String, extra: HashMap<String, String>?) {
        // Fixed keys come before the map. back finishes, background moves the task back, and
        // restart opens the splash as a new task that clears the old one. The link keys open the
        // browser, and "external_view" does nothing without a LINK_KEY extra. Both capture keys
        // start the camera under one request code, picking starts an image chooser, and the scan
        // screen is started for a result. Unknown keys match nothing in SCREENS and do nothing.
        when (view) {
            "back" -> finish()
            "background" -> moveTaskToBack(true)
            "restart" -> startActivity(screen(SPLASH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            "register_web_view" -> browse(getString(R.string.COURSE_REGISTRATION_URL))
            "data_policy_view" -> browse(getString(R.string.DATA_POLICY_URL))
            "external_view" -> extra?.get("LINK_KEY")?.let { browse(it) }
            "pass_photo_capture_view", "photo_capture_view" ->
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
            "pick_photo_view" ->
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
            "scan_image_view" -> startActivityForResult(screen(SCREENS.getValue(view)), REQUEST_SCAN)
            else -> SCREENS[view]?.let { name ->
                val intent = screen(name)
                // Extras are copied as string extras.
                extra?.forEach { (key, value) -> intent.putExtra(key, value) }
                // As FLAG_ACTIVITY_CLEAR_TOP: a screen already open below closes with the screens
                // above it, and the screen opens anew. The main screen is the bottom: every open
                // screen closes.
                val open = if (name == MAIN) 0 else openScreens.take(openScreens.indexOf(this) + 1).indexOfLast { it.javaClass.name == name && !it.isFinishing }
                // drop works on the full list, so screens above this one close as well.
                if (open >= 0) openScreens.drop(open).forEach { it.finish() }
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_GALLERY -> onImageCropped(data?.data)
            REQUEST_CAMERA -> try {
                // A returned URI is preferred; otherwise the thumbnail bitmap in the "data" extra
                // is saved to a file. A missing bitmap makes the cast throw, and the error goes to
                // onImageCropError.
                onImageCropped(data?.data ?: savePhoto(data?.extras?.get("data") as Bitmap))
            } catch (error: Exception) {
                onImageCropError(error)
            }
            // Without a "tag_link" extra, the scan result is dropped.
            REQUEST_SCAN -> data?.getStringExtra("tag_link")?.let {
                startActivity(screen(LINK).putExtra("LINK_KEY", it))
            }
        }
    }

    private fun savePhoto(photo: Bitmap): Uri {
        // Named by the current time in the app's files directory, so each capture gets its own
        // file, saved as JPEG at quality 90.
        val file = File(filesDir, "photo_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws.
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun browse(link: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    private fun screen(className: String) = Intent().setClassName(this, className)

    /**
     * Held by the application, so every screen shares one list, ordered by registration.
     */
    private val openScreens get() = (application as SRKApp).openScreens

    companion object {
        /**
         * The three request codes tell the result kinds apart in onActivityResult.
         */
        private const val REQUEST_CAMERA = 7001
        private const val REQUEST_GALLERY = 7002
        private const val REQUEST_SCAN = 7003
        /**
         * Package prefix added to every class name in SCREENS and to the fixed screens below.
         */
        private const val PARTS = "com.syrinex.parts."
        private const val SPLASH = PARTS + "splash.SplashActivity"
        private const val LINK = PARTS + "link.LinkNavigationActivity"
        private const val MAIN = PARTS + "main.MainActivity"

        /** The screen behind each navigation key. */
        private val SCREENS = mapOf(
            "welcome_view" to "onboarding.WelcomeActivity",
            "terms_and_conditions_view" to "onboarding.TermsAndConditionsActivity",
            "attended_course_view" to "onboarding.AttendedCourseActivity",
            "register_view" to "onboarding.RegisterActivity",
            "baby_sitting_pass_view" to "onboarding.BabysittingPassActivity",
            "baby_sitting_pass_confirmation_view" to "onboarding.BabysittingPassConfirmationActivity",
            "start_app_view" to "onboarding.StartAppActivity",
            "congratulations_view" to "onboarding.CongratulationsActivity",
            "age_confirmation_view" to "profile.AgeConfirmationActivity",
            "create_profile_view" to "profile.CreateProfileActivity",
            "login_view" to "login.LoginActivity",
            "forgot_password_view" to "login.ForgotPasswordActivity",
            "main_view" to "main.MainActivity",
            "intro_quiz_view" to "quiz.QuizActivity",
            "quiz_view" to "quiz.QuizActivity",
            "fullscreen_pass_view" to "main.settings.fullscreenImage.FullScreenImageActivity",
            "settings_view" to "main.settings.SettingsActivity",
            "pass_view" to "main.pass.PassActivity",
            "about_view" to "main.about.AboutActivity",
            "rewards_view" to "main.rewards.RewardsActivity",
            "notes_view" to "main.notes.NotesActivity",
            "add_note_view" to "main.notes.add_note.AddNoteActivity",
            "learning_view" to "main.learning.LearningActivity",
            "course_menu_page_view" to "main.course_menu_page.CourseMenuActivity",
            "video_view" to "main.learning.learning_card.video.VideoActivity",
            "news_details_view" to "main.news_details.NewsDetailsActivity",
            "favourites_view" to "main.favourites.FavouritesActivity",
            "kid_menu_view" to "main.guarding.kid_menu.AlveLioActivity",
            "kid_profile_view" to "main.guarding.kid_profile.CymeVioActivity",
            "kid_profile_edit_view" to "main.guarding.kid_profile_edit.CymeVioEditActivity",
            "emergency_numbers_view" to "main.guarding.emergency_numbers.EmergencyNumbersActivity",
            "add_calendar_event_view" to "main.guarding.calendar.add_event.AddCalendarEventActivity",
            "calendar_events_view" to "main.guarding.calendar.CalendarEventsActivity",
            "activities_view" to "main.guarding.activities.ActivitiesActivity",
            "scan_image_view" to "main.capture.CaptureActivity"
        ).mapValues { PARTS + it.value }
    }
}
