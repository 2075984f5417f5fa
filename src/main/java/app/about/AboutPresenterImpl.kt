/*
 * Turns about-screen clicks into external-link navigation and analytics events, each link handler
 * passing a fixed, language-suffixed or string-resource address through openExternalLink. start
 * records the about view as the current location in the preference store.
 */
package app.about

import android.content.Context
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.sendAnalyticsEvent
import mvp.base.BasePresenter
import org.redcross.babysitting.R

class AboutPresenterImpl(private var view: AboutView, private val preferences: PreferenceStore,
                              private val context: Context, private val languageInfo: LocaleResolver) : BasePresenter<AboutView, AboutPresenter>(), AboutPresenter {

    private fun openExternalLink(link: String) {
        val params = HashMap<String, String>()
        params.put("LINK_KEY", if (link.startsWith("http")) link else "http://$link")
        getView().navigateTo("external_view",  params)
        sendAnalyticsEvent(context, "external_link", null, link)
    }

    fun getView() = view

    override fun onBackClicked() {
        getView().navigateTo("back")
    }

    override fun onPartnerLinkClicked() {
        openExternalLink("www.partner.example")
    }

    override fun onOrganisationLinkClicked() {
        openExternalLink("www.organisation.example/" + languageInfo.getLanguage())
    }

    override fun onDeveloperInfoClicked() {
        openExternalLink(context.getString(R.string.AWL_INFO_C))
    }

    override fun onDesignerLinkClicked() {
        openExternalLink("www.designer.example")
    }

    override fun start() {
        preferences.setCurrentLocation("about_view")
    }

}
