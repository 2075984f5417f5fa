package onboarding

import mvp.base.Presenter

interface AttendedCoursePresenter : Presenter<AttendedCourseView> {
    fun goBack()
    fun navigateToAttendedCourse()
    /**
     * Flips the terms checkbox; the presenter holds the checked state.
     */
    fun toggleTerms()
}
