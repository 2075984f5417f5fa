package auth.signin

import mvp.base.BaseView
import mvp.base.Navigator

interface SignInView : BaseView<SignInNavigator>, Navigator {
    fun showProgress()

    fun hideProgress()

    fun showGeneralError()

    fun clearErrors()

    /**
     * onClosed runs when the dialog is closed.
     */
    fun showForgotPasswordDialog(email: String, onClosed: () -> Unit)

    fun setLoginEnabled(enabled: Boolean)
}
