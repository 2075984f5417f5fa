/*
 * Contract for the congratulations screen: login, back and main navigation.
 */
package onboarding

import mvp.base.Presenter

interface CongratulationsPresenter : Presenter<CongratulationsView> {
    fun navigateToLogin()
    fun goBack()
    fun navigateToMain()
}
