/*
 * Declares the user actions the about screen's presenter reacts to, including going back.
 */
package app.about

import mvp.base.Presenter

interface AboutPresenter : Presenter<AboutView> {
    fun onDesignerLinkClicked()
    fun onPartnerLinkClicked()
    fun onOrganisationLinkClicked()
    fun onDeveloperInfoClicked()
    fun onBackClicked()
}
