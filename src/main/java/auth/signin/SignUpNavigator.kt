package auth.signin

import mvp.base.Presenter

interface SignUpNavigator : Presenter<SignUpView> {
    fun navigateToDataPolicy()

    fun navigateToMainScreen()

    /**
     * sourceView names the screen that opened age confirmation.
     */
    fun navigateToAgeConfirmation(sourceView: String?)

    fun navigateToLogin()

    fun navigateToEmailLogin(email: CharSequence?)

    fun navigateToSignUpComplete()

    fun navigateBack()

    fun navigateToPasswordCheck(password: CharSequence?)

    /**
     * Lets the view ask whether the current password is valid.
     */
    fun hasValidPassword(): Boolean
}
