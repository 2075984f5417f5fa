/*
 * Shows the terms-and-conditions step of onboarding. A checkbox row toggles acceptance, and the
 * continue button is enabled only when the presenter allows it. The presenter is resolved lazily
 * from the DI container, attached to this view before base setup and started in initViews. It then
 * sets the checked state, the enabled state and the HTML terms text. Links in that text open
 * through startActivity, which is overridden here to log each opened link as an analytics event.
 */
package com.syrinex.parts.onboarding

import app.support.sendAnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.syrinex.parts.base.BaseActivity
import onboarding.TermsAndConditionsPresenter
import onboarding.TermsAndConditionsView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class TermsAndConditionsActivity : BaseActivity(), TermsAndConditionsView {

    // Resolved on first use from the DI container, with this activity as parameter
    private val presenter: TermsAndConditionsPresenter by lazy {
        koinContext.instanceRegistry.resolve<TermsAndConditionsPresenter>(InstanceRequest("", TermsAndConditionsPresenter::class, null) { Arguments(this) })
    }

    override val layoutResId: Int
        get() = R.layout.terms_and_conditions_activity

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    override fun setTermsChecked(checked: Boolean) {
        findViewById<CheckBox>(ViewIds.checkbox).setChecked(checked)
    }

    override fun onScreenShown(tag: String) {
    }

    /**
     * A disabled button is dimmed to half opacity, so the user can see that continue is not yet
     * available.
     */
    override fun setTermsEnabled(enabled: Boolean) {
        findViewById<TextView>(ViewIds.continue_button).setEnabled(enabled)
        findViewById<TextView>(ViewIds.continue_button).setAlpha(if (enabled) 1.0f else 0.5f)
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun getAnalyticsScreenName(): String? {
        return "onboading_terms"
    }

    override fun getAnalyticsEventName(): String? {
        return "TermsAndConditionsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading presenter here creates it and binds this view before super.onCreate runs, so the
        // presenter already has its view for any setup that follows.
        presenter.attachView(this)
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.continue_button).setOnClickListener { presenter.navigateToAttendedCourse() }
        findViewById<RelativeLayout>(ViewIds.terms_layout).setOnClickListener { presenter.toggleTerms() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
        // LinkMovementMethod makes links in the HTML text clickable. The same view also toggles
        // the terms when tapped.
        findViewById<TextView>(ViewIds.checkmark_textview).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds.checkmark_textview).setOnClickListener { presenter.toggleTerms() }
    }

    override fun showHtml(url: String?) {
        // A null value shows empty text. The string is parsed as HTML in legacy mode, so its links
        // become spans.
        findViewById<TextView>(ViewIds.checkmark_textview).text = HtmlCompat.fromHtml(url ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * The intent is launched first. Only ACTION_VIEW intents that carry data then send an agb_link
     * event with the URI string, which covers link taps from the terms text. A null intent or any
     * other action sends no event.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)

        intent?.let {
            if (it.action == Intent.ACTION_VIEW) {
                it?.data?.toString()?.let {
                    sendAnalyticsEvent("agb_link", null, it)
                }
            }
        }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
