/*
 * Login screen operations driven by the presenter: modes, skip visibility, the loading bar,
 * messages with or without an action, and navigation by key.
 */
package auth.signin

import mvp.base.BaseView
import mvp.base.Navigator

interface LoginView : BaseView<LoginPresenter>, Navigator {
    fun setSettingsMode(isFromSettings: Boolean)

    fun setSkipVisible(visible: Boolean)

    fun setLoginMode(enabled: Boolean)

    /**
     * callOnForgotPassword runs when the message's action is taken.
     */
    fun showMessageWithAction(message: String, callOnForgotPassword: () -> Unit)

    fun hideLoadingBar()

    fun showLoadingBar()

    fun showMessage(message: String)
}
