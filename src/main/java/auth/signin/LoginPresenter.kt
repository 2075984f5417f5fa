/*
 * Login screen contract: the view reports the source screen, email and password, and triggers
 * logging on, registration, skipping, the data policy or leaving.
 */
package auth.signin

import mvp.base.Presenter

interface LoginPresenter : Presenter<LoginView> {
    fun navigateToDataPolicy()

    fun goBack()

    /**
     * sourceView names the screen that opened the login, or is null.
     */
    fun setSourceView(sourceView: String?)

    fun logOn()

    fun setEmail(email: CharSequence?)

    fun openRegistration()

    fun skipLogin()

    fun setPassword(password: CharSequence?)

    /**
     * Lets the view ask whether this login is part of the onboarding.
     */
    fun isOnboardingLogin(): Boolean
}
