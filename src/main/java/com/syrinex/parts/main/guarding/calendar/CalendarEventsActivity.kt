/*
 * Appointment list screen. The presenter is resolved on first use with this screen as its
 * argument, is started on every resume, and fills the list through setAdapter and showEmptyState.
 * The back key and back button call refresh(), and the add button calls showEmptyState().
 * confirmRemoval shows a delete popup.
 */
package com.syrinex.parts.main.guarding.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.list.CalendarScreen
import app.calendar.list.EventListPresenter
import app.wiring.ViewIds
import app.dialog.PopupHelper
import app.ui.getStringWithName
import arguments.Arguments
import com.syrinex.parts.base.BaseActivity
import di.instance.InstanceRequest
import org.redcross.babysitting.R
import app.di.koinContext

/**
 * The kid's appointments behind "calendar_events_view": the list comes from EventListPresenterImpl,
 * whose refresh() leads back and showEmptyState() to a new appointment.
 */
class CalendarEventsActivity : BaseActivity(), CalendarScreen {

    /**
     * Resolved lazily because the registry call needs this screen as its argument; the lambda
     * builds that argument on request.
     */
    val presenter: EventListPresenter by lazy {
        koinContext.instanceRegistry.resolve<EventListPresenter>(InstanceRequest("", EventListPresenter::class, null, { Arguments(this) }))
    }

    override val layoutResId get() = R.layout.calendar_events_activity

    override val accentColor: Int = R.color.seaBlue

    override fun getAnalyticsScreenName(): String? = "child_calendar"

    override fun getAnalyticsEventName(): String? = "CalendarEventsActivity"

    override fun initViews() {
        // Only the layout manager is set here; the adapter arrives from the presenter through
        // setAdapter.
        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.refresh() }
        findViewById<TextView>(ViewIds.add_button).setOnClickListener { presenter.showEmptyState() }
    }

    /**
     * Started on every resume, so an appointment added or edited meanwhile is listed on return.
     */
    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.refresh()
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
    }

    override fun showEmptyState(empty: Boolean, kidsName: String) {
        findViewById<View>(ViewIds.empty_state).visibility = if (empty) View.VISIBLE else View.GONE
        // The label gets the kid's name whether or not the empty state is shown.
        findViewById<TextView>(ViewIds.empty_label).text = getStringWithName(R.string.guarding_no_events, kidsName)
    }

    override fun confirmRemoval(onRemovalAccepted: () -> Unit) {
        // The confirmation text and button label come from string resources, and onRemovalAccepted
        // is handed to the popup unchanged.
        PopupHelper.showRedButtonPopup(this, getString(R.string.ALERT_FEATURE_DELETE), {}, onRemovalAccepted, getString(R.string.GENERAL_BTN_DELETE))
    }
}
