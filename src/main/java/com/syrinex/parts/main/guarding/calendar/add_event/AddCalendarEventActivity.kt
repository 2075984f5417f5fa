/*
 * Hosts the form for creating or editing a child's calendar event as the view of a
 * CalendarEventFormPresenter. onCreate hands an optional event string from the intent to the
 * presenter, picks the analytics screen name, then wires every date, time, repeat, back and done
 * control to a presenter call. The presenter pushes text, error flags, repeat options and picker
 * requests back through the overridden view methods, which only update widgets or open PopupHelper
 * dialogs.
 */
package com.syrinex.parts.main.guarding.calendar.add_event

import android.content.Context
import android.os.Bundle
import app.support.setAnalyticsScreen
import app.calendar.form.CalendarEventFormPresenter
import app.calendar.form.CalendarEventFormView
import com.syrinex.model.Time
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.SelectorListView
import kotlinx.android.synthetic.main.create_calendar_event_activity.*
import org.redcross.babysitting.R
import app.dialog.PopupHelper
import java.util.Calendar
import java.util.Date
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class AddCalendarEventActivity : BaseActivity(), CalendarEventFormView {
    /**
     * Resolved once, on first use, from the Koin instance registry with Arguments built around
     * this activity.
     */
    val presenter: CalendarEventFormPresenter by lazy {
        koinContext.instanceRegistry.resolve<CalendarEventFormPresenter>(InstanceRequest("", CalendarEventFormPresenter::class, null, { Arguments(this) }))
    }

    override val layoutResId get() = R.layout.create_calendar_event_activity

    override fun initViews() {
        presenter.start()
    }


    override fun releaseResources() {
    }



    /**
     * Returns null; screen reporting for this form is done by the setAnalyticsScreen call in
     * onCreate.
     */
    override fun getAnalyticsEventName(): String? {
        return null
    }

    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun showKidName(name: String?) {
        // The name argument is not shown; the header always gets the same fixed string.
        header.text = getString(R.string.NEW_CHILD_DATE_TITLE)
    }

    override val accentColor: Int = R.color.seaBlue

    override fun onScreenShown(tag: String) {
    }

    override fun getContext(): Context {
        return this
    }

    override fun onScreenHidden(tag: String) {
    }


    override fun showDate(date: String?) {
        add_event_end_date.setText(date)
    }

    override fun showStartTime(startTime: String?) {
        add_event_start_time.setText(startTime)
    }




    override fun setRepeatEnabled(enabled: Boolean) {
        checkbox.isChecked = enabled
    }

    /**
     * Each of these three setters marks its field with an error when isValid is false and clears
     * the error when it is true.
     */
    override fun setStartTimeSet(isValid: Boolean) {
        add_event_start_time.setError(!isValid)
    }

    override fun setEndTimeSet(isValid: Boolean) {
        add_event_end_time.setError(!isValid)
    }

    override fun setDateSet(isValid: Boolean) {
        add_event_end_date.setError(!isValid)
    }

    override fun showTitle(endTime: String?) {
        // Writes the received string into the end-time field.
        add_event_end_time.setText(endTime)
    }

    override fun showRepeatOptions(items: List<String>) {
        create_event_repeat_list.setList(items)
    }

    override fun showRepeatPicker(selected: Int?, onItemPicked: (index: Int?) -> Unit) {
        // Each call replaces the previous listener before showing the list, so only the latest
        // callback receives the picked index, which may be null.
        create_event_repeat_list.setOnSelectedInterface(SelectorListView.ItemSelectedListener { index ->
            onItemPicked(index)
        })
        create_event_repeat_list.show()
    }

    override fun showRepeatLabel(repeat: String) {
        period_label.text = repeat
    }


    override fun showDatePicker(selectedDate: Calendar?, onDatePicked: (pickedDate: Calendar?) -> Unit) {
        // Passes the current time in epoch milliseconds, fixed when the picker opens, and null as
        // the next two arguments.
        PopupHelper.showDatePicker(
            this,
            selectedDate,
            Date().time,
            null,
            onDatePicked
        )
    }

    override fun showTimePicker(
        title: String,
        time: Time?,
        onTimePicked: (Time) -> Unit,
        minHour: Int?,
        minMinute: Int?,
        maxHour: Int?,
        maxMinute: Int?
    ) {
        PopupHelper.showTimePicker(this, title, time, onTimePicked, minHour = minHour, minMinute = minMinute, maxHour = maxHour, maxMinute = maxMinute)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An event string in the "calendar_event" extra puts the screen in edit mode. Without the
        // extra, eventJson stays null and a new event is created.
        val eventJson = if (intent.hasExtra("calendar_event")) intent.getStringExtra("calendar_event") else null

        // The also block returns eventJson itself, so this is true exactly when an event string
        // was present; the presenter receives it before any listener below is attached.
        val isEditEvent = eventJson?.also {
            presenter.onEventLoaded(it)
        } != null

        // Example: a launch with the extra reports "edit_child_appointment", and any other launch
        // reports "add_child_appointment".
        setAnalyticsScreen(
            this,
            if (isEditEvent) {
                "edit_child_appointment"
            } else {
                "add_child_appointment"
            },
            "AddCalendarEventActivity"
        )

        // This button starts the same date flow as focusing the date field below.
        add_repeat_button.setOnClickListener { presenter.onDateClicked() }
        // Typing is off and focus hides the keyboard before the picker opens.
        add_event_end_date.setKeyboardDisabled(true)
        add_event_end_date.setOnFocused {
            hideKeyboard(add_event_end_date)
            presenter.onDateClicked()
        }

        add_event_start_time_button.setOnClickListener { presenter.onStartTimeClicked() }
        add_event_start_time.setKeyboardDisabled(true)
        add_event_start_time.setOnFocused {
            hideKeyboard(add_event_start_time)
            presenter.onStartTimeClicked()
        }

        add_event_end_time_button.setOnClickListener { presenter.onEndTimeClicked() }
        add_event_end_time.setKeyboardDisabled(true)
        add_event_end_time.setOnFocused {
            hideKeyboard(add_event_end_time)
            presenter.onEndTimeClicked()
        }

        // The click only notifies the presenter, which can report the repeat state back through
        // setRepeatEnabled.
        checkbox.setOnClickListener { presenter.onRepeatToggled() }

        period_label.setOnClickListener { presenter.onRepeatClicked() }


        back_button.setOnClickListener { presenter.onBack() }

        // Done only asks the presenter to validate; the activity checks and saves nothing itself.
        add_event_done_button.setOnClickListener { presenter.onValidateInputs() }

    }




    /**
     * System back takes the same presenter path as the on-screen back button.
     */
    override fun handleBackPress() {
        presenter.onBack()
    }
}
