/*
 * Declares the profile form's presenter side, with one callback for each field edit, picker click
 * and password focus, plus back, submit and a setter for a source view string.
 */
package app.account

import mvp.base.Presenter

interface ProfileFormPresenter : Presenter<ProfileFormView> {
    fun onBack()

    fun onNameChanged(name: CharSequence)

    fun onSurnameChanged(surname: CharSequence)

    fun onAddressChanged(address: CharSequence)

    fun onCityClicked()

    fun onPasswordChanged(password: CharSequence)

    fun onPasswordFocused()

    fun onConfirmPasswordChanged(password: CharSequence)

    fun onSubmitClicked()

    fun onEmailChanged(email: CharSequence)

    fun onBirthDateClicked()

    fun setSourceView(sourceView: String)
}
