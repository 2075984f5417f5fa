/*
 * Presenter for the register screen. The back, web registration and start-app actions become fixed
 * route keys on the view. Start records register_view as the current location.
 */
package onboarding

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class RegisterPresenterImpl(private var view: RegisterView,
                          private val preferences: PreferenceStore)
    : BasePresenter<RegisterView, RegisterPresenter>(), RegisterPresenter {

    fun getView(): RegisterView = view

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun navigateToRegisterWeb() {
        view.navigateTo("register_web_view")
    }

    override fun navigateToStartApp() {
        view.navigateTo("start_app_view")
    }

    override fun start() {
        preferences.setCurrentLocation("register_view")
    }

}
