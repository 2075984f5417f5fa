/*
 * Shows the onboarding start screen and forwards every user action to a lazily resolved
 * WelcomePresenter. initViews starts the presenter, the start button asks it to open terms and
 * conditions, and a back press asks it to navigate to the background. The activity keeps no state
 * of its own besides that presenter.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import onboarding.WelcomePresenter
import onboarding.WelcomeView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import app.di.koinContext
import arguments.Arguments

class WelcomeActivity : BaseActivity(), WelcomeView {

    // Resolved from the Koin context on first use, with this activity as parameter
    val presenter: WelcomePresenter by lazy {
        koinContext.instanceRegistry.resolve<WelcomePresenter>(
            InstanceRequest("", WelcomePresenter::class, null, { Arguments(this) })
        )
    }

    override fun getAnalyticsScreenName(): String {
        return "onboarding_start"
    }

    override fun isTransitionDisabled(): Boolean {
        return true
    }

    override val layoutResId: Int get() {
        return R.layout.welcome_activity
    }

    override fun getAnalyticsEventName(): String {
        return "WelcomeActivity"
    }

    override fun initViews() {

        presenter.start()
    }

    override fun releaseResources() {
    }

    override fun onScreenShown(source: String) {
    }

    override fun onScreenHidden(source: String) {
    }

    /**
     * Back presses go to the presenter, so it decides where the user ends up.
     */
    override fun handleBackPress() {
        presenter.navigateToBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click handler reads presenter, so the first tap resolves it if nothing has done so
        // earlier.
        findViewById<TextView>(ViewIds.start_button)
            .setOnClickListener {
                presenter.navigateToTermsAndConditions()
            }
    }
}
