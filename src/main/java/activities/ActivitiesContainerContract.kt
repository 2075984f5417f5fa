/*
 * Presenter contract for the activities container screen, adding back navigation.
 */
package activities

import mvp.base.Presenter

interface ActivitiesContainerContract : Presenter<ActivitiesContainerView> {

    fun onBack()
}
