/*
 * Signs in through the login screen against the backend. A good password stores the token and the
 * user, brings back the account's rewards as earned medals, and moves on to Main. A wrong password
 * stores nothing and offers the forgot-password screen from its popup.
 */
package accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest : AccountsTest() {

    @Test
    fun signingInStoresTokenAndUserAndFetchesTheRewards() {
        // The account gets the quiz_first_aid reward on the backend, which signing in must return
        // as an earned medal.
        val email = newAccount("secret123", "quiz_first_aid")
        // Onboarding's "login_view" carries no extras.
        val login = open(screen("login.LoginActivity"))
        // Submit is shown only once both the email and the password are filled.
        assertFalse(login.visible(R.id.login_button))
        login.type(R.id.email_input, email)
        assertFalse("an empty password keeps submit off", login.visible(R.id.login_button))
        login.type(R.id.password_input, "secret123")
        assertTrue(login.visible(R.id.login_button))
        login.click(R.id.login_button)
        // Sign-in runs in the background, so the test waits until a screen start has been
        // recorded.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }

        assertNotNull(preferences.getAuthToken())
        assertEquals(email, preferences.getUser()?.email)
        assertTrue(preferences.isQuizMedalEarned("quiz_first_aid"))
        assertEquals("com.syrinex.parts.main.MainActivity", login.next()?.component?.className)
    }

    @Test
    fun aRejectedLogonOffersTheForgotPasswordScreen() {
        val email = newAccount("secret123")
        val login = open(screen("login.LoginActivity", "source_view" to "settings_view"))
        login.type(R.id.email_input, email)
        login.type(R.id.password_input, "wrong-password")
        login.click(R.id.login_button)

        // A rejected logon stores neither a token nor a user.
        assertNull(preferences.getAuthToken())
        assertNull(preferences.getUser())
        val popup = dialog()
        assertEquals("wrong username or password", popup.text(R.id.whiteLoginMessage))
        popup.findViewById<android.view.View>(R.id.forgot_password).performClick()
        // The popup's link is clicked directly rather than through click, so the looper is drained
        // here.
        idle()
        assertEquals("com.syrinex.parts.login.ForgotPasswordActivity", login.next()?.component?.className)
    }
}
