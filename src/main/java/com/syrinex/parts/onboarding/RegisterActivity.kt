/*
 * Shows the onboarding register-for-course screen and wires its register, continue and back
 * buttons to a presenter resolved lazily from the DI container, with this activity as argument.
 * The presenter is started from initViews. The screen reports fixed analytics screen and event
 * names.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import onboarding.RegisterPresenter
import onboarding.RegisterView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class RegisterActivity : BaseActivity(), RegisterView {

    // Resolved on first use from the DI container, with this activity as parameter
    private val presenter: RegisterPresenter by lazy {
        koinContext.instanceRegistry.resolve<RegisterPresenter>(InstanceRequest("", RegisterPresenter::class, null) { Arguments(this) })
    }

    override val layoutResId: Int
        get() = R.layout.register_course_activity

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun getAnalyticsScreenName(): String? {
        return "onboading_register_for_course"
    }

    override fun getAnalyticsEventName(): String? {
        return "RegisterActivity"
    }

    /**
     * Listeners are attached after super.onCreate because findViewById can only find the buttons
     * once the layout is in place. Each button forwards to a single presenter call, so every
     * navigation choice is made by the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.register_button).setOnClickListener { presenter.navigateToRegisterWeb() }
        findViewById<TextView>(ViewIds.continue_button).setOnClickListener { presenter.navigateToStartApp() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
