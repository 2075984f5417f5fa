/*
 * Shows the onboarding start screen that offers the intro quiz or a skip to the main part of the
 * app. Its buttons and the back action go to a presenter resolved lazily from the DI container
 * with this activity as argument, which is started in initViews. The presenter calls back into the
 * activity to toggle a loading bar and to open a register-or-login popup whose outcomes are
 * returned to it through callbacks.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import app.dialog.PopupHelper
import onboarding.EntryPresenter
import onboarding.EntryView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class StartAppActivity : BaseActivity(), EntryView {

    // Resolved on first use from the DI container, with this activity as parameter
    private val presenter: EntryPresenter by lazy {
        koinContext.instanceRegistry.resolve<EntryPresenter>(InstanceRequest("", EntryPresenter::class, null) { Arguments(this) })
    }

    override val layoutResId: Int
        get() = R.layout.app_start_activity

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    /**
     * Switching between VISIBLE and GONE means the hidden loading bar also takes no layout space.
     */
    override fun showProgress() {
        findViewById<FrameLayout>(ViewIds.loading_bar).setVisibility(View.VISIBLE)
    }

    override fun hideProgress() {
        findViewById<FrameLayout>(ViewIds.loading_bar).setVisibility(View.GONE)
    }

    /**
     * Hands the presenter's four callbacks unchanged to PopupHelper.showDataAlert, with this
     * activity as context. The expression body returns whatever showDataAlert returns.
     */
    override fun showRegisterOrLoginDialog(onRegisterClicked: () -> Unit, onLoginClicked: () -> Unit, onClosed: () -> Unit, onTickTicked: (Boolean) -> Unit) =
        PopupHelper.showDataAlert(this, onRegisterClicked, onLoginClicked, onClosed, onTickTicked)

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun getAnalyticsScreenName(): String? {
        return "onboarding_ask_for_quiz"
    }

    override fun getAnalyticsEventName(): String? {
        return "StartAppActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.quiz_button).setOnClickListener { presenter.navigateToIntroQuiz() }
        findViewById<TextView>(ViewIds.skip_button).setOnClickListener { presenter.navigateToMain() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
