/*
 * Drives the emergency numbers screen. start records this screen as the current location and then
 * gives the view the list adapter; onBack asks the view to navigate back.
 */
package app.emergency

import app.learning.db.PreferenceStore
import mvp.base.BasePresenter

class EmergencyNumbersPresenterImpl(
        var view: EmergencyNumbersView,
        private val emergencyNumbersListPresenter: EmergencyNumbersListPresenter,
        private val preferences: PreferenceStore) : BasePresenter<EmergencyNumbersView, EmergencyNumbersPresenter>(), EmergencyNumbersPresenter {

    override fun start() {
        preferences.setCurrentLocation("emergency_numbers_view")
        view.setAdapter(emergencyNumbersListPresenter.createAdapter())
    }

    override fun onBack() {
        view.navigateTo("back")
    }
}
