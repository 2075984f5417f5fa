/*
 * Presents a kid's list of calendar events through a CalendarPresenter, which owns the list
 * adapter and event loading. start wires this presenter in as the adapter's listener and the view
 * as its navigator. It then reloads events and hands the adapter to the view. Selecting an event
 * asks the view to confirm, then removes the event and refreshes the empty state.
 */
package app.calendar.list

import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.google.gson.Gson
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class EventListPresenterImpl(
  val view: CalendarScreen
  , private val preferences: PreferenceStore
  , private val schedulers: SchedulerProvider
  , private val calendarEvents: CalendarEvents
  , private val gson: Gson
  , private val kids: GuardedKids
  , private val utils: DateBitmapHelper): BasePresenter<CalendarScreen, EventListPresenter>(), EventListPresenter, CalendarEventListener {

  private fun updateView() {
    // The empty state is shown when the adapter has no items; a missing kid gives a blank name.
    val isEmpty = adapter.getAdapter().itemCount == 0
    val kid = kids.findById(preferences.kidId)
    val kidName = kid?.name ?: ""
    view.showEmptyState(isEmpty, kidName)
  }

  override fun refresh() {
    // Navigates back rather than reloading the list.
    view.navigateTo("back")
  }

  override fun showEmptyState() {
    // Opens the add-event form.
    view.navigateTo("add_calendar_event_view")
  }

  /**
   * Built at construction with the view's context; a missing kid id becomes 0.
   */
  private val adapter= CalendarPresenter(view.getContext(), preferences, calendarEvents, preferences.kidId?:0, utils)

  override fun start() {
    adapter.navigator=view
    adapter.listener=this
    addDisposable {
      adapter.reloadEvents(schedulers) {
        // The empty state is computed before the adapter is attached to the view.
        updateView()
        view.setAdapter(adapter.getAdapter())
      }
    }
  }

  override fun onEventSelected(calendarEvent: CalendarEvent) {
    view.confirmRemoval {
          addDisposable {
              adapter.removeEvent(calendarEvent, schedulers) {
                    updateView()
                  }
              }
        }
  }
}
