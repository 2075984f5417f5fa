/*
 * Actions of the welcome screen: background, and terms and conditions.
 */
package onboarding

import mvp.base.Presenter

interface WelcomePresenter : Presenter<WelcomeView> {
    fun navigateToBackground()
    fun navigateToTermsAndConditions()
}
