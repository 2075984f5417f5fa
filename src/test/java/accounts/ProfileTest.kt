/*
 * Walks through the profile form end to end against the backend. Signing up goes from age
 * confirmation to the form, through zip lookup, password strength, the birth date picker and
 * registration, and ends with a stored token and user. The form's own checks block submission.
 * Opened from Settings for a signed-in user, the form edits the existing profile instead.
 */
package accounts

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.syrinex.model.SignInRequestData
import com.syrinex.view.ChangingStyleEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AccountsTest() {

    @Test
    fun ageConfirmationLeadsToSigningUpAndTheProfileIsStored() {
        // Settings' register button: "age_confirmation_view" with the source view.
        val age = open(screen("profile.AgeConfirmationActivity", "source_view" to "settings_view"))
        // Save stays disabled until the age checkbox is ticked.
        assertFalse(age.findViewById<View>(R.id.save_button).isEnabled)
        age.click(R.id.checkbox_container)
        assertTrue(age.findViewById<View>(R.id.save_button).isEnabled)
        age.click(R.id.save_button)
        // Saving the age confirmation starts the profile form, which is opened from that same
        // intent.
        val form = open(age.next()!!)

        // A random address keeps each run's sign-up unique on the shared backend.
        val email = "new-${UUID.randomUUID()}@example.org"
        form.type(R.id.name, "Anna")
        form.type(R.id.nameL, "Muster")
        form.type(R.id.address, email)
        // The zip field sits inside the address_edit group, so it is found through that group; the
        // town label then fills in from the zip, with 8001 giving Zürich.
        form.findViewById<View>(R.id.address_edit).findViewById<EditText>(R.id.plz_edit).setText("8001")
        assertEquals("Zürich", form.text(R.id.town_label))
        // Strength climbs from Weak for a short password, to Moderate for lowercase letters with
        // digits, to Strong once a capital and a symbol are added.
        form.type(R.id.passwordEdit, "abc")
        assertEquals("Weak", form.text(R.id.password_strength_label))
        form.type(R.id.passwordEdit, "secret123")
        assertEquals("Moderate", form.text(R.id.password_strength_label))
        form.type(R.id.passwordEdit, "Secret123!")
        assertEquals("Strong", form.text(R.id.password_strength_label))
        form.type(R.id.passwordConfirmEdit, "Secret123!")
        // The birth date button opens a date picker.
        form.click(R.id.button)
        (dialog() as DatePickerDialog).apply {
            // Months count from zero, so 4 is May and the field shows 12.05.1990.
            updateDate(1990, 4, 12)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idles so the picker's callback has filled the field before it is read.
        idle()
        assertEquals("12.05.1990", form.text(R.id.birthDate))

        form.click(R.id.register_button)

        // Registration runs in the background, so the test waits until a user has been stored.
        waitUntil { preferences.getUser() != null }
        assertNotNull(preferences.getAuthToken())
        val user = preferences.getUser()!!
        // The stored birthdate uses year, month and day digits, not the dotted format shown on
        // screen.
        assertEquals(listOf("Anna", "Muster", email, "8001", "Zürich", "19900512"),
            listOf(user.firstName, user.lastName, user.email, user.zipCode, user.city, user.birthdate))
        assertEquals("the chosen password signs in", "success",
            api.logon(SignInRequestData("test-device", email, "Secret123!")).blockingGet().status)
        // After registering, the form starts Settings.
        assertEquals("com.syrinex.parts.main.settings.SettingsActivity", form.next()?.component?.className)
    }

    @Test
    fun theFormChecksEmptyAndShortFieldsAndUnequalPasswords() {
        val form = open(screen("profile.CreateProfileActivity"))
        form.click(R.id.register_button)
        // Submitting the empty form marks every required field, and the password message is the
        // length error.
        for (id in listOf(R.id.name, R.id.nameL, R.id.address, R.id.birthDate, R.id.passwordEdit)) {
            assertTrue(form.findViewById<ChangingStyleEditText>(id).hasError())
        }
        assertEquals(form.getString(R.string.ERROR_WRONG_PASSWORD_LENGTH), form.text(R.id.password_error))

        form.type(R.id.name, "Anna")
        // An address that is not an email stays in error, while the filled name clears its own.
        form.type(R.id.address, "not-an-address")
        form.type(R.id.passwordEdit, "Secret123!")
        // Passwords that differ only in their last character pass on their own but mark the
        // confirmation field, and the message switches to the repeat error.
        form.type(R.id.passwordConfirmEdit, "Secret123?")
        assertFalse(form.findViewById<ChangingStyleEditText>(R.id.name).hasError())
        assertTrue(form.findViewById<ChangingStyleEditText>(R.id.address).hasError())
        assertFalse(form.findViewById<ChangingStyleEditText>(R.id.passwordEdit).hasError())
        assertTrue(form.findViewById<ChangingStyleEditText>(R.id.passwordConfirmEdit).hasError())
        assertEquals(form.getString(R.string.PASSWORD_REPEAT_ERROR), form.text(R.id.password_error))

        form.click(R.id.register_button)
        // With errors left, nothing is signed up and no screen is started.
        assertNull(preferences.getAuthToken())
        assertNull(form.next())
    }

    @Test
    fun settingsOpensTheFormInUpdateModeAndItSavesTheChangedUser() {
        val email = signedIn()
        val settings = open(screen("main.settings.SettingsActivity"))
        settings.click(R.id.tv_settings_create_profile)
        val form = open(settings.next()!!)
        // For a signed-in user the form opens in update mode: save is shown, the password fields
        // are hidden, and the fields hold the stored profile.
        assertTrue(form.visible(R.id.save_button))
        assertFalse(form.visible(R.id.passwords_container))
        assertEquals("Anna", form.text(R.id.name))
        assertEquals("Bern", form.text(R.id.town_label))
        assertEquals("12.05.1990", form.text(R.id.birthDate))

        form.type(R.id.nameL, "Beispiel")
        form.click(R.id.save_button)

        // Saving updates the user both on the backend and in preferences, then finishes the form.
        waitUntil { form.isFinishing }
        assertEquals("Beispiel", preferences.getUser()?.lastName)
        assertEquals("Beispiel", api.logon(SignInRequestData("test-device", email, "secret123")).blockingGet().user.lastName)
        assertTrue(form.isFinishing)
    }
}
