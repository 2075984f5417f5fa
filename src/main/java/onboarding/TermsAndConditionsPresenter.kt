/*
 * Presenter contract for the terms screen: go back, go forward to the attended course, and toggle.
 */
package onboarding

import mvp.base.Presenter

interface TermsAndConditionsPresenter : Presenter<TermsAndConditionsView> {
    fun goBack()
    fun navigateToAttendedCourse()
    /**
     * Flips the terms checkbox; the presenter holds the checked state.
     */
    fun toggleTerms()
}
