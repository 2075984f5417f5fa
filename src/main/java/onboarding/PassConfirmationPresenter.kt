/*
 * Actions of the pass confirmation screen: going to start, and going back.
 */
package onboarding

import mvp.base.Presenter

interface PassConfirmationPresenter : Presenter<PassConfirmationView> {
    fun navigateToStartApp()
    fun goBack()
}
