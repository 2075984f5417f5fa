/*
 * Splash screen that shows the splash_activity layout full screen with transitions off and no
 * analytics names. It starts app initialization and then passes control to a Koin-injected
 * SplashPresenter, which receives this activity as its SplashView.
 */
package com.syrinex.parts.splash

import android.os.Bundle
import app.splash.SplashPresenter
import app.splash.SplashView
import app.support.AppInitializer
import com.syrinex.parts.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class SplashActivity : BaseActivity(), SplashView {

    override fun getAnalyticsScreenName(): String?
        = null
    override fun getAnalyticsEventName(): String?
        = null
    override fun isTransitionDisabled() = true
    override var isFullScreen = false
    override val layoutResId: Int
        get() = R.layout.splash_activity
    /**
     * The inject delegate is lazy, so the presenter is built on first access in initViews, with
     * this activity passed as its view parameter.
     */
    val presenter: SplashPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so anything that reads the flag during the base class's
        // onCreate already sees true.
        isFullScreen = true
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(application)
    }

    override fun initViews() {
        presenter.start()
    }

    override fun initListeners() {}

    override fun initObservers() {}

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }
}
