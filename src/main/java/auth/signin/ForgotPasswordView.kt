/*
 * Screen side of the forgot-password flow: progress, errors, the confirmation dialog, the reset
 * action's visibility and navigation by key.
 */
package auth.signin

import mvp.base.BaseView
import mvp.base.Navigator

interface ForgotPasswordView : BaseView<ForgotPasswordPresenter>, Navigator {
    fun showProgress()

    fun hideProgress()

    fun showGeneralError()

    fun clearErrors()

    /**
     * onClosed runs when the dialog is closed.
     */
    fun showForgotPasswordDialog(email: String, onClosed: () -> Unit)

    fun setResetVisible(visible: Boolean)
}
