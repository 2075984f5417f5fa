/*
 * Drives a form for creating or editing a kid's calendar appointment. The chosen date, start and
 * end times and repeat period are held as mutable state. Picker callbacks from the view write into
 * that state and call renderForm, which redraws every field. onEventLoaded fills the state from a
 * JSON event and remembers that event, so a later save replaces it instead of adding a new one.
 * onValidateInputs checks date, start and end in turn and only then calls saveEvent, which writes
 * on the given schedulers and navigates back when done.
 */
package app.calendar.form

import android.content.Context
import app.learning.db.PreferenceStore
import app.support.applyCompletableSchedulers
import app.support.sendAnalyticsEvent
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import com.syrinex.model.Time
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class CalendarEventFormPresenterImpl(
  val view: CalendarEventFormView
  , private val preferences: PreferenceStore
  , private val guardedKids: GuardedKids
  , val calendarEvents: CalendarEvents
  , private val context: Context
  , val schedulers: SchedulerProvider)
  : BasePresenter<CalendarEventFormView, CalendarEventFormPresenter>()
  , CalendarEventFormPresenter {

  /**
   * Returns null for a null date; otherwise returns a Calendar set to that instant in the default
   * time zone.
   */
  private fun toCalendar(date: Date?): Calendar? {
    val out = Calendar.getInstance()
    out.time = date
    if(date==null) {
      return null
    }
    return out
  }

  /**
   * Zero-pads both fields to two digits, so hour 9 and minute 5 give "09:05"; a null time stays
   * null.
   */
  private fun formatTime(time: Time?): String? {
    if(time==null) {
      return null
    }

    val formattedTime = String.format("%02d:%02d", time.hour, time.minute)
    return formattedTime
  }


  /**
   * Event being edited, set only by onEventLoaded; null means saving adds a new event.
   */
  private var event: CalendarEvent? = null
  /**
   * The chosen date; once a start time is picked, its hour and minute are also written here.
   */
  var calendar: Calendar? = null

  var startTime: Time? = null
  var endTime: Time? = null
  /**
   * Stays a one-time event until the repeat picker chooses otherwise.
   */
  var period: CalendarEventPeriod = CalendarEventPeriod.ONE_TIME

  private fun saveEvent() {
    // Copied to a local so the null check inside the lambda holds even if the field changes.
    val event = event
    // Saving without a stored kid id fails here, before anything is subscribed.
    val kidId = preferences.kidId?:throw RuntimeException("no kid id")

    addDisposable {
        applyCompletableSchedulers(
            Completable.fromAction {
              // Editing keeps the loaded event's id so the store replaces it; a new event gets no
              // id and is added. A missing date or time falls back to now or 00:00, though
              // onValidateInputs only calls this when all three are set.
              if(event!=null) {
                calendarEvents.replace(
                    CalendarEvent(
                        calendar?.time ?: Date()
                        , startTime ?: Time(0, 0)
                        , endTime ?: Time(0, 0)
                        , period
                        , kidId
                        , event.id))
              } else {
                view.getContext()?.sendAnalyticsEvent("appointment_added")
                calendarEvents.add(
                    CalendarEvent(
                      calendar?.time ?: Date()
                      , startTime ?: Time(0, 0)
                      , endTime ?: Time(0, 0)
                      , period
                      , kidId))
              }
            }
            , schedulers
        ).subscribe {
          // Leaves the form only after the write completes.
          view.navigateTo("back")
        }
    }
  }

  private fun renderForm() {
    // Formats the date as two-digit day, two-digit month and four-digit year separated by dots, or
    // gives null when no date is chosen.
    val formattedDate = if (calendar == null) null else SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(calendar?.time)
    view.showDate(formattedDate)
    view.showStartTime(formatTime(startTime))
    view.showTitle(formatTime(endTime))
    updateRepeatLabel()
  }

  private fun updateRepeatLabel() {

    // The repeat switch is on for any period other than one-time; for one-time the label text is
    // left unchanged.
    view.setRepeatEnabled(period!=CalendarEventPeriod.ONE_TIME)
    when (period) {
      CalendarEventPeriod.DAILY -> view.showRepeatLabel(context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_DAILY))
      CalendarEventPeriod.WEEKLY -> view.showRepeatLabel(context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_WEEKLY))
      CalendarEventPeriod.EVERY_2_WEEKS -> view.showRepeatLabel(context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_2_WEEKS))
      else -> Unit
    }
  }

  /**
   * Turning repeat off only resets the period. Turning it on unchecks the switch until the
   * picker's callback re-renders with the chosen period.
   */
  override fun onRepeatToggled() {
    if (period != CalendarEventPeriod.ONE_TIME) {
      period = CalendarEventPeriod.ONE_TIME
    } else {
      view.setRepeatEnabled(false)
      onRepeatClicked()
    }
  }

  override fun onStartTimeClicked() {
    // The current end time, if any, is passed as the upper bound (maxHour, maxMinute) for the
    // start.
    view.showTimePicker(context.getString(org.redcross.babysitting.R.string.CHILD_DATE_FORM_FROM_COLON)
        ,startTime
        ,{
          startTime=it
          // Copies the time into the chosen date so the stored instant carries the start time;
          // with no date yet, only startTime is kept.
          calendar?.set(Calendar.HOUR_OF_DAY, it.hour)
          calendar?.set(Calendar.MINUTE, it.minute)
          renderForm()
          view.setStartTimeSet(true)
        }
        , null
        , null
        , endTime?.hour
        , endTime?.minute)
  }

  override fun onBack() {
    view.navigateTo("back")
  }

  override fun start() {
    // Records this screen as the current location.
    preferences.setCurrentLocation("add_calendar_event_view")

    val kid = guardedKids.findById(preferences.kidId)
    view.showKidName(kid?.name)

    // Labels follow the order that onRepeatClicked's index-plus-one mapping expects: daily,
    // weekly, every two weeks.
    val repeatOptions = listOf(
        context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_DAILY)
        , context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_WEEKLY)
        , context.getString(org.redcross.babysitting.R.string.CHILD_DATE_REPEAT_2_WEEKS))
    view.showRepeatOptions(repeatOptions)
  }

  /**
   * Checks the fields in order and stops at the first missing one, so only that field is flagged.
   * For example, with no start time, the end time flag is not updated.
   */
  override fun onValidateInputs() {
    view.setDateSet(calendar!=null)
    if(calendar==null) {
      return
    }

    view.setStartTimeSet(startTime!=null)
    if(startTime==null) {
      return
    }

    view.setEndTimeSet(endTime!=null)
    if(endTime==null) {
      return
    }

    saveEvent()
  }

  override fun onRepeatClicked() {
    view.showRepeatPicker(period.ordinal) {
      // A null choice resets the period to one-time.
      if(it!=null) {
        // picker options start after ONE_TIME
        period=CalendarEventPeriod.values()[it+1]
      } else {
        period= CalendarEventPeriod.ONE_TIME
      }
      renderForm()
    }
  }

  override fun onDateClicked() {
    view.showDatePicker(calendar){
      calendar=it
      // A new date would otherwise lose the start time already chosen, so the start's hour and
      // minute are applied again.
      startTime?.let {
        calendar?.set(Calendar.HOUR_OF_DAY, it.hour)
        calendar?.set(Calendar.MINUTE, it.minute)
      }
      renderForm()
      // The date flag is raised only when the picker returns a date; it is never cleared here.
      if(calendar!=null) {
        view.setDateSet(true)
      }
    }
  }

  override fun onEndTimeClicked() {
    // Preselects the end time, or the start time when none is set, and passes the start as the
    // lower bound (minHour, minMinute).
    view.showTimePicker(context.getString(org.redcross.babysitting.R.string.CHILD_DATE_FORM_TO_COLON),endTime?:startTime,{
      endTime=it
      renderForm()
      view.setEndTimeSet(true)
    },startTime?.hour, startTime?.minute, null, null)
  }

  override fun onEventLoaded(calendarEvent: String?) {
    // A null parse result leaves the form untouched; otherwise the event is remembered so that
    // saving replaces it.
    val event=calendarEvents.jsonToCalendarEvent(calendarEvent)
    if(event!=null) {
      this.event=event
      this.calendar=toCalendar(event.date)
      this.startTime=event.startTime
      this.endTime = event.endTime
      this.period = event.period
      renderForm()
    }
  }
}
