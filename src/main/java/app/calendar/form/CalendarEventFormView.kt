/*
 * Screen side of the calendar event form: display setters for each field and its set flag, plus
 * navigation. Pickers report the user's choice through a callback. showTimePicker takes an
 * optional minimum and maximum hour and minute. The date and repeat pickers may pass null to their
 * callback.
 */
package app.calendar.form

import com.syrinex.model.Time
import java.util.Calendar
import mvp.base.BaseView
import mvp.base.Navigator

interface CalendarEventFormView : BaseView<CalendarEventFormPresenter>, Navigator {
  fun showTitle(time: String?)
  fun showDate(date: String?)
  fun showRepeatPicker(selectedPeriodId: Int?, onPeriodId: (Int?) -> Unit)
  fun setStartTimeSet(isSet: Boolean)
  fun showStartTime(startTime: String?)
  fun showTimePicker(title: String, selectedTime: Time?, onTimeSelected: (Time) -> Unit, minHour:Int?, minMinute:Int?, maxHour:Int?, maxMinute:Int?)
  fun showKidName(kidName: String?)
  fun showRepeatLabel(repeatLabel: String)
  fun setDateSet(isSet: Boolean)
  fun showDatePicker(selectedDate: Calendar?, onDatePicked: (Calendar?) -> Unit)
  fun setRepeatEnabled(isChecked: Boolean)
  fun showRepeatOptions(repeatOptions: List<String>)
  fun setEndTimeSet(isSet: Boolean)
}
