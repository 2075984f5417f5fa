/*
 * Shows a child's emergency numbers in a vertical list as the view of an
 * EmergencyNumbersPresenter. The lazily resolved presenter is started from initViews and hands
 * back a ready adapter through setAdapter. The back button, the collapsing toolbar callback and
 * system back all route to presenter.onBack.
 */
package com.syrinex.parts.main.guarding.emergency_numbers

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.SnappingLinearLayoutManager
import app.emergency.EmergencyNumbersPresenter
import app.emergency.EmergencyNumbersView
import kotlinx.android.synthetic.main.emergency_numbers_activity.*
import org.redcross.babysitting.R
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class EmergencyNumbersActivity : BaseActivity(), EmergencyNumbersView {
    val presenter: EmergencyNumbersPresenter by lazy {
        koinContext.instanceRegistry.resolve<EmergencyNumbersPresenter>(InstanceRequest("", EmergencyNumbersPresenter::class, null, { Arguments(this) }))
    }

    override fun onScreenHidden(tag: String) {
    }

    override val layoutResId get() = R.layout.emergency_numbers_activity

    override fun releaseResources() {
    }

    /**
     * Unlike the calendar form, this screen reports fixed analytics names through these overrides.
     */
    override fun getAnalyticsEventName(): String? {
        return "EmergencyNumbersActivity"
    }

    override fun getAnalyticsScreenName(): String? {
        return "child_emergency"
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        back_button.setOnClickListener { presenter.onBack() }

        // The helper receives the back button along with a callback that also calls
        // presenter.onBack.
        setupCollapsingToolbar(
            back_button,
            { presenter.onBack() },
            app_bar_layout,
            toolbar_content,
            nav_bar_container,
            toolbar
        )
    }

    override fun initViews() {
        presenter.start()
    }

    override fun setAdapter(
        emergencyNumbersAdapter: RecyclerView.Adapter<*>
    ) {
        // A new snapping layout manager is created on every call, vertical and not reversed.
        recycler_view.adapter = emergencyNumbersAdapter
        recycler_view.layoutManager = SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }


    override fun handleBackPress() {
        presenter.onBack()
    }
}
