package onboarding

import mvp.base.Presenter

/**
 * Actions of the attended-course screen, bound to AttendedCourseView.
 */
interface AttendedCoursePresenter: Presenter<AttendedCourseView> {
    fun navigateToRegister()
    fun goBack()
    fun navigateToLogin()
    fun navigateToBabySittingPass()

}
