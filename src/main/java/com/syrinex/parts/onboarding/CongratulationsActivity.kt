/*
 * Shows the onboarding congratulations screen and forwards its three buttons and the system back
 * action to a presenter taken from the DI container. The presenter is created lazily on first
 * access, receiving this activity wrapped in Arguments, and is started from initViews. The
 * presenter drives the screen back through setLoggedIn. The activity reports no analytics screen
 * or event name.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import onboarding.CongratulationsPresenter
import onboarding.CongratulationsView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class CongratulationsActivity : BaseActivity(), CongratulationsView {

    // Resolved on first use from the DI container, with this activity as parameter
    private val presenter: CongratulationsPresenter by lazy {
        koinContext.instanceRegistry.resolve<CongratulationsPresenter>(InstanceRequest("", CongratulationsPresenter::class, null) { Arguments(this) })
    }

    override val layoutResId: Int
        get() = R.layout.congratulations_activity

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    /**
     * Acts only when isLoggedIn is true, and then hides both the skip and the go-to-login buttons;
     * a false value leaves their visibility as it already was.
     */
    override fun setLoggedIn(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            findViewById<TextView>(ViewIds.skip_button).setVisibility(if (isLoggedIn) View.GONE else View.VISIBLE)
            findViewById<TextView>(ViewIds.go_to_login_button).setVisibility(if (isLoggedIn) View.GONE else View.VISIBLE)
        }
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    /**
     * This and handleBackPress both call presenter.goBack, so back behaves the same whichever path
     * delivers it.
     */
    override fun onBackPressed() {
        presenter.goBack()
    }

    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun getAnalyticsEventName(): String? {
        return null
    }

    fun isBackNavigationEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.go_to_login_button).setOnClickListener { presenter.navigateToLogin() }
        findViewById<TextView>(ViewIds.skip_button).setOnClickListener { presenter.navigateToMain() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
