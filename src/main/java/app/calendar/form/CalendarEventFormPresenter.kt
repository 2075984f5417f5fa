/*
 * Declares the calendar event form presenter's contract: user actions on the form, plus loading an
 * existing event.
 */
package app.calendar.form

import mvp.base.Presenter

interface CalendarEventFormPresenter : Presenter<CalendarEventFormView> {
  fun onBack()
  fun onValidateInputs()
  fun onStartTimeClicked()
  fun onEndTimeClicked()
  fun onDateClicked()
  fun onRepeatClicked()
  fun onEventLoaded(calendarEvent: String?)
  fun onRepeatToggled()
}
