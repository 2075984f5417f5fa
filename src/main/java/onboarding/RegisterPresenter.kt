package onboarding

import mvp.base.Presenter

/**
 * Actions of the register screen, bound to RegisterView.
 */
interface RegisterPresenter: Presenter<RegisterView> {
    fun navigateToRegister()
    fun goBack()
    fun navigateToLogin()
    fun navigateToBabySittingPass()

}
