package onboarding

import mvp.base.Presenter

/**
 * Actions of the register screen: back, web registration, start screen.
 */
interface RegisterPresenter : Presenter<RegisterView> {
    fun goBack()
    fun navigateToRegisterWeb()
    fun navigateToStartApp()
}
