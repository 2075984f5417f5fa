package auth.signin

import mvp.base.Presenter

/**
 * Actions the sign-in screen can ask for, bound to SignInView.
 */
interface SignInNavigator : Presenter<SignInView> {
    fun navigateToMain()

    fun navigateToSignUp()

    fun navigateToEmailConfirmation(email: CharSequence)
}
