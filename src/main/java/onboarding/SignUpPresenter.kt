package onboarding

import mvp.base.Presenter

/**
 * Actions of the sign-up screen: back, web registration, start screen.
 */
interface SignUpPresenter : Presenter<SignUpView> {
    fun goBack()
    fun navigateToRegisterWeb()
    fun navigateToStartApp()
}
