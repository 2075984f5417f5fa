/*
 * Declares what the profile form presenter can do to its screen: mark each field valid or invalid,
 * prefill fields, switch update mode, and show progress, errors, password strength, the town and a
 * date picker. It also extends Navigator, so the presenter can navigate through the same object.
 */
package app.account

import java.util.Calendar
import mvp.base.BaseView
import mvp.base.Navigator

interface ProfileFormView : BaseView<ProfileFormPresenter>, Navigator {
    fun setNameValid(ok: Boolean)

    fun setSurnameValid(ok: Boolean)

    fun setEmailValid(ok: Boolean)

    fun setTownValid(ok: Boolean)

    fun setPasswordValid(ok: Boolean)

    fun setPasswordConfirmValid(ok: Boolean)

    fun setBirthDateValid(ok: Boolean)

    fun showError(message: String)

    fun setUpdateMode(update: Boolean)

    fun fillForm(name: String?, surname: String?, email: String?, address: String?, birthDate: Calendar?)

    fun showProgress()

    fun hideProgress()

    fun showPasswordStrength(strength: PasswordStrength)

    fun hideSoftKeyboard()

    fun showTown(town: String?)

    /**
     * The chosen date comes back through onDatePicked, and maxDate caps which dates can be picked.
     */
    fun showDatePicker(calendar: Calendar?, onDatePicked: (Calendar) -> Unit, maxDate: Long)

    fun setBirthDate(calendar: Calendar?)

    fun close()

    fun focusForm()

    fun scrollToBottom()
}
