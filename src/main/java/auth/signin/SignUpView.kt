package auth.signin

import mvp.base.BaseView
import mvp.base.Navigator

interface SignUpView : BaseView<SignUpNavigator>, Navigator {
    fun setSettingsMode(isFromSettings: Boolean)

    fun setProgressVisible(visible: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    /**
     * callOnForgotPassword runs when the message's action is taken.
     */
    fun showMessageWithAction(message: String, callOnForgotPassword: () -> Unit)

    fun showSignUpForm()

    fun hideSignUpForm()

    fun showMessage(message: String)
}
