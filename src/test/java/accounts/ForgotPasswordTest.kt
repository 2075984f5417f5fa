/*
 * Drives the forgot-password screen against the real backend. A freshly signed-up email gets a
 * confirmation dialog naming that address, and closing that dialog finishes the screen. An address
 * the backend does not know gets the error dialog, and the screen stays open.
 */
package accounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest : AccountsTest() {

    @Test
    fun aKnownEmailGetsTheConfirmation() {
        val email = newAccount("secret123")
        // The wrong-password popup's action opens the screen through "forgot_password_view".
        val forgot = open(screen("login.ForgotPasswordActivity"))
        // The reset button stays hidden until an email has been typed.
        assertFalse(forgot.visible(R.id.reset_password_button))
        forgot.type(R.id.email_input, email)
        forgot.click(R.id.reset_password_button)

        val popup = dialog()
        assertEquals("We have sent an e-mail to $email with the next steps.", popup.text(R.id.whiteLoginMessageBold))
        // The loading bar is hidden again once the answer dialog is shown.
        assertFalse(forgot.visible(R.id.loading_bar))
        popup.findViewById<android.view.View>(R.id.login_white_popup_close_iv).performClick()
        assertTrue("closing the confirmation returns to the login", forgot.isFinishing)
    }

    @Test
    fun anUnknownEmailGetsTheError() {
        val forgot = open(screen("login.ForgotPasswordActivity"))
        forgot.type(R.id.email_input, "nobody@example.org")
        forgot.click(R.id.reset_password_button)

        assertEquals(forgot.getString(R.string.RESET_PASSWORD_ERROR_MESSAGE), dialog().text(R.id.message_red_button))
        assertFalse(forgot.isFinishing)
    }
}
