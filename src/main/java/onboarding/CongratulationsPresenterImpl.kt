/*
 * Presenter for the congratulations screen. It forwards the login and main actions to the view as
 * route keys and ignores back. On start it records its location and tells the view whether a
 * session exists, judged from the stored auth token.
 */
package onboarding

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class CongratulationsPresenterImpl(private var view: CongratulationsView,
                                   private val preferences: PreferenceStore)
    : BasePresenter<CongratulationsView, CongratulationsPresenter>(), CongratulationsPresenter {


    fun getView(): CongratulationsView = view

    override fun navigateToLogin() {
        view.navigateTo("login_view")
    }

    override fun goBack() {
        // Back navigation does nothing on this screen
    }

    override fun navigateToMain() {
        view.navigateTo("main_view")
    }

    override fun start() {
        preferences.setCurrentLocation("congratulations_view")
        // Logged in means a stored token that is neither null nor empty, so an empty string counts
        // as logged out.
        view.setLoggedIn(!preferences.getAuthToken().isNullOrEmpty())
    }

}
