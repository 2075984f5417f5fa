/*
 * Shows an age confirmation screen whose checked state is owned by a SignUpPresenter. Taps on the
 * checkbox row ask the presenter to toggle, and the presenter reports the result back through
 * showChecked, which updates the box and enables the save button only while it is checked. Save
 * asks the presenter to create the profile, and both the back button and a back press call onBack.
 * An optional source_view extra from the launching intent is handed to the presenter during
 * onCreate.
 */
package com.syrinex.parts.profile

import app.account.SignUpPresenter
import app.account.SignUpView
import android.os.Bundle
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import org.redcross.babysitting.R
import app.wiring.ViewIds
import app.di.koinContext
import arguments.Arguments

class AgeConfirmationActivity : BaseActivity(), SignUpView {

    // Resolved from the Koin context on first use, with this activity as parameter
    val presenter: SignUpPresenter by lazy {
        koinContext.instanceRegistry.resolve<SignUpPresenter>(
            InstanceRequest("", SignUpPresenter::class, null, { Arguments(this) })
        )
    }

    override fun getAnalyticsScreenName(): String {
        return "registration_intro"
    }

    override val layoutResId: Int get() {
        return R.layout.age_confirmation_activity
    }

    override fun getAnalyticsEventName(): String {
        return "AgeConfirmationActivity"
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

    override fun handleBackPress() {
        presenter.onBack()
    }

    /**
     * Example: showChecked(false) unticks the box and disables save, so tapping save cannot reach
     * onCreateProfile until a later showChecked(true).
     */
    override fun showChecked(isChecked: Boolean) {
        findViewById<CheckBox>(ViewIds.checkbox).run {
            setChecked(isChecked)
        }
        findViewById<TextView>(ViewIds.save_button).run {
            setEnabled(isChecked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.save_button)
            .setOnClickListener {
                presenter.onCreateProfile()
            }
        findViewById<RelativeLayout>(ViewIds.checkbox_container).setOnClickListener {
            presenter.onToggleChecked()
        }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener {
            presenter.onBack()
        }

        // setSourceView is called only when the extra exists and holds a non-null string;
        // otherwise the presenter gets no source view.
        if (intent.hasExtra("source_view")) {
            intent.getStringExtra("source_view")?.let {
                presenter.setSourceView(it)
            }
        }
    }
}
