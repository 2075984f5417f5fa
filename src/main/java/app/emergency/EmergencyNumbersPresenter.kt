/*
 * Presenter contract for the emergency numbers screen; it adds back navigation.
 */
package app.emergency

import mvp.base.Presenter

interface EmergencyNumbersPresenter : Presenter<EmergencyNumbersView> {
    fun onBack()
}
