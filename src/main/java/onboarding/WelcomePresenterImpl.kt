/*
 * Presenter for the welcome screen. It maps its two actions to the background and terms route
 * keys, and records welcome_view as the current location on start.
 */
package onboarding

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class WelcomePresenterImpl(private var view: WelcomeView,
                           private val preferences: PreferenceStore)
    : BasePresenter<WelcomeView, WelcomePresenter>(), WelcomePresenter {

    fun getView(): WelcomeView = view

    override fun navigateToBackground() {
        view.navigateTo("background")
    }

    override fun navigateToTermsAndConditions() {
        view.navigateTo("terms_and_conditions_view")
    }

    override fun start() {
        preferences.setCurrentLocation("welcome_view")
    }
}
