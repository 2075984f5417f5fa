/*
 * An onboarding screen that asks whether the user attended a course and offers three ways on:
 * login, a babysitting-pass flow, and registration. Each button only forwards to a presenter that
 * receives this activity as its view. The presenter is started from initViews, and navigation
 * decisions stay in the presenter. Only the course path records an analytics event of its own.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import onboarding.AttendedCoursePresenter
import onboarding.AttendedCourseView
import org.redcross.babysitting.R
import app.support.sendAnalyticsEvent
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class AttendedCourseActivity: BaseActivity(), AttendedCourseView {
    override val layoutResId: Int = R.layout.attended_course_activity
    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    // Resolved from the dependency container, with this view passed as parameter.
    val presenter by lazy {
        koinContext.instanceRegistry.resolve<AttendedCoursePresenter>(InstanceRequest("", AttendedCoursePresenter::class, null, { Arguments(this) }))
    }

    /**
     * These two values are what BaseActivity receives for screen and event tracking; the other
     * screens here return null instead.
     */
    override fun getAnalyticsScreenName(): String? = "onboading_check_course"

    override fun getAnalyticsEventName(): String? = "AttendedCourseActivity"

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.login_button).setOnClickListener { presenter.navigateToLogin() }
        findViewById<TextView>(ViewIds.register_course_button).setOnClickListener {
            // The event is sent before navigating, so it is recorded even though the screen may be
            // left immediately.
            sendAnalyticsEvent("register_course")
            presenter.navigateToBabySittingPass()
        }
        findViewById<TextView>(ViewIds.register_button).setOnClickListener { presenter.navigateToRegister() }
        // The toolbar back button and the system back press share one presenter path.
        findViewById<TextView>(ViewIds.back_button).setOnClickListener {
            presenter.goBack()
        }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

}
