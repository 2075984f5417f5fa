/*
 * Presenter for the attended-course screen. It turns each user action into a navigateTo call on
 * the bound view, using a fixed route key. When start runs, it records this screen's key as the
 * current location in the preference store.
 */
package onboarding

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class AttendedCoursePresenterImpl(private var view: AttendedCourseView,
                            private val preferences: PreferenceStore)
    : BasePresenter<AttendedCourseView, AttendedCoursePresenter>(), AttendedCoursePresenter {

    override fun navigateToRegister() {
        view.navigateTo("register_view")
    }

    fun getView(): AttendedCourseView = view

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun navigateToLogin() {
        view.navigateTo("login_view")
    }

    override fun navigateToBabySittingPass() {
        view.navigateTo("baby_sitting_pass_view")
    }

    override fun start() {
        // Writing the location is the only effect of start; no data is loaded for this screen.
        preferences.setCurrentLocation("attended_course_view")
    }

}
