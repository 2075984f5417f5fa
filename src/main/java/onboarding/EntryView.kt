/*
 * Start screen contract: navigation, a progress indicator, and a register-or-login dialog. The
 * dialog reports register, login, close and the don't-ask tick through separate callbacks.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface EntryView: BaseView<EntryPresenter>, Navigator{
    fun showProgress()
    fun hideProgress()
    fun showRegisterOrLoginDialog(onRegisterClicked: () -> Unit,
                                  onLoginClicked: () -> Unit,
                                  onClosed: () -> Unit,
                                  onTickTicked: (Boolean) -> Unit)
}
