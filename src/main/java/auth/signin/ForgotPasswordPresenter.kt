/*
 * The view feeds the email in, then asks for a reset or to leave.
 */
package auth.signin

import mvp.base.Presenter

/**
 * Actions the forgot-password screen can ask for, bound to ForgotPasswordView.
 */
interface ForgotPasswordPresenter : Presenter<ForgotPasswordView> {
    fun requestReset()

    fun goBack()

    fun setEmail(email: CharSequence)
}
