/*
 * Checks the Settings screen signed in and signed out. It covers the profile shown for the stored
 * user, the links to About, the data policy, login and registration, and a language switch that
 * restarts the app. Logout clears local state. Account deletion is confirmed in a dialog and
 * carried out on the backend, and a refused deletion leaves the session untouched.
 */
package accounts

import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import com.syrinex.model.SignInRequestData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AccountsTest() {

    // The dashboard's tile opens "settings_view" without extras.
    private fun openSettings() = open(screen("main.settings.SettingsActivity"))

    @Test
    fun showsTheSignedInUserAndLeadsToAboutAndTheDataPolicy() {
        signedIn()
        val settings = openSettings()
        // The app's language, German when none is chosen, names the month.
        assertEquals(listOf("Anna", "Muster", "12. Mai 1990"),
            listOf(R.id.users_name_label, R.id.users_surname_label, R.id.users_dob_label).map { settings.text(it) })
        // The login button is hidden while a user is signed in.
        assertFalse(settings.visible(R.id.login_button))

        settings.click(R.id.tv_faqs)
        // The FAQ entry starts About; the data policy entry starts a browser on the policy address
        // taken from resources.
        assertEquals("com.syrinex.parts.main.about.AboutActivity", settings.next()?.component?.className)
        settings.click(R.id.tv_dataPolicy)
        val browser = settings.next()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(settings.getString(R.string.DATA_POLICY_URL), browser.dataString)
    }

    @Test
    fun signedOutItLeadsToLoginAndRegistration() {
        val settings = openSettings()
        // Signed out, the profile block is hidden, and login leads to the Login screen with
        // settings_view as its source.
        assertFalse(settings.visible(R.id.profile_container))
        settings.click(R.id.login_button)
        settings.next()!!.let {
            assertEquals("com.syrinex.parts.login.LoginActivity", it.component?.className)
            assertEquals("settings_view", it.getStringExtra("source_view"))
        }
        settings.click(R.id.register_button)
        assertEquals("com.syrinex.parts.profile.AgeConfirmationActivity", settings.next()?.component?.className)
    }

    @Test
    fun aLanguageChangeReloadsTheContentInThatLanguageAndRestarts() {
        val settings = openSettings()
        // German is checked when no language has been chosen.
        assertTrue(settings.findViewById<RadioButton>(R.id.language_radio_german).isChecked)
        settings.findViewById<RadioButton>(R.id.language_radio_french).performClick()
        // The switch reloads content before restarting, so the test waits for a recorded start
        // rather than idling once.
        waitUntil { shadowOf(settings).peekNextStartedActivity() != null }

        assertEquals("fr", preferences.getAppLanguage())
        // Both the interface language and the content language follow the choice.
        assertEquals("fr", preferences.getDbLanguage())
        val restart = settings.next()!!
        assertEquals("com.syrinex.parts.splash.SplashActivity", restart.component?.className)
        // The restart goes to the splash screen with the clear-task flag, so the old screens are
        // dropped.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun logoutClearsUserTokenPhotoScoresAndMedals() {
        signedIn()
        // A photo and a medal are set first so the test can show that logout clears them as well.
        preferences.setPhotoUri(Uri.parse("file:///pass.jpg"))
        preferences.setQuizMedal("onboarding")
        val settings = openSettings()
        settings.click(R.id.logout_button)
        waitUntil { preferences.getAuthToken() == null }

        assertNull(preferences.getUser())
        assertNull(preferences.getPhotoUri())
        assertFalse(preferences.isQuizMedalEarned("onboarding"))
        assertTrue(settings.visible(R.id.login_button))
        assertFalse(settings.visible(R.id.profile_container))
    }

    @Test
    fun deletingTheAccountAsksAndDeletesItOnTheBackend() {
        val email = signedIn()
        val settings = openSettings()
        settings.click(R.id.delete_profile_button)
        val popup = dialog()
        // Deleting first asks in a dialog, and its purple button confirms.
        assertEquals(settings.getString(R.string.USER_PROFILE_DELETE_ALERT), popup.text(R.id.message_purple_button))
        popup.findViewById<android.view.View>(R.id.button_purple_button).performClick()
        waitUntil { preferences.getAuthToken() == null }

        assertNull(preferences.getUser())
        // The account is gone from the backend, so its old password no longer signs in.
        assertEquals("error", api.logon(SignInRequestData("test-device", email, "secret123")).blockingGet().status)
    }

    @Test
    fun aDeleteTheBackendRefusesShowsTheErrorAndKeepsTheSession() {
        signedIn()
        // The backend no longer knows the session's token.
        preferences.setAuthToken("expired")
        val settings = openSettings()
        settings.click(R.id.delete_profile_button)
        dialog().findViewById<android.view.View>(R.id.button_purple_button).performClick()
        // Resetting makes dialog() wait for the error dialog instead of returning the
        // confirmation, which would otherwise still count as the latest.
        ShadowDialog.reset()
        assertEquals(settings.getString(R.string.GENERAL_ERROR_01), dialog().text(R.id.whiteLoginMessage))
        // A refused delete leaves the token and the profile block as they were.
        assertEquals("expired", preferences.getAuthToken())
        assertTrue(settings.visible(R.id.profile_container))
    }
}
