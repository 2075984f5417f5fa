/*
 * Drives the event list. It keeps the current CalendarEventList, owns the adapter that calls back
 * into it, binds each row and rebuilds the list after a removal. reloadEvents swaps in a freshly
 * built, sorted list and leaves the adapter notice to its onCompleted callback, so callers must
 * reload before they notify, as removeEvent does.
 */
package app.calendar.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyCompletableSchedulers
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEvents
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import mvp.base.Navigator
import org.redcross.babysitting.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import schedulers.SchedulerProvider

class CalendarPresenter(private val context: Context?, private val preferences: PreferenceStore, val calendarEvents: CalendarEvents, val kidId: Long, val utils: DateBitmapHelper) {
  var navigator: Navigator? = null
  var listener: CalendarEventListener? = null
  /**
   * Stays empty until reloadEvents runs, so before the first load the adapter shows no rows, not
   * even the add row.
   */
  var eventList: CalendarEventList = CalendarEventList(utils, ArrayList())
  private val presenterAdapter: RecyclerView.Adapter<*> = CalendarAdapter(this)
  fun getAdapter(): RecyclerView.Adapter<*> {
    return presenterAdapter
  }

  fun removeEvent(calendarEvent: CalendarEvent, schedulers: SchedulerProvider, onRemoved: () -> Unit): Disposable {
    // Read before removal, because the reloaded list no longer contains the event.
    val position = eventList.getPositionOf(calendarEvent)
    // Removes the event, then reloads, then notifies the adapter, so item counts already match the
    // new list when the adapter asks for them.
    return applyCompletableSchedulers(calendarEvents.remove(calendarEvent), schedulers).subscribe(Action {
       reloadEvents(schedulers, {
         // +1 for the "add" row at the top, which goes too when the last event does
         if (getItemCount() == 0) getAdapter().notifyItemRangeRemoved(0, 2) else getAdapter().notifyItemRemoved(position + 1)
         onRemoved()
       })
    })
  }

  fun getViewType(position: Int): Int {
    return eventList.getViewType(position)
  }

  fun getItemCount(): Int {
    return eventList.getItemCount()
  }

  fun bindViewHolder(position: Int, holder: BaseViewHolder) {
    when (getViewType(position)) {
      0 -> {
        val addViewHolder = holder as AddViewHolder
        // Listeners are set again on every bind because holders are reused for other positions.
        addViewHolder.setOnAddClickListener(object : Command() {
          override fun execute() {
            navigator?.apply {
              navigateTo("add_calendar_event_view")
            }
          }
        })
      }
      1 -> {
        val eventViewHolder = holder as EventViewHolder
        // A null event, which comes from an empty list, leaves the holder unbound.
        val event = eventList.getEvent(position) ?: return
        // All shown times come from the next occurrence, computed from the event's date and
        // period.
        val timeInMillis = utils.nextEventOccurrence(event.date, event.period)
        val dueString = utils.formatRelativeTime(context, timeInMillis)
        val fromToTimeString = context?.getString(R.string.CHILD_DATE_TIME_HOURS)
        val fromString = context?.getString(R.string.time_format, event.startTime.hour, event.startTime.minute)
        val toString = context?.getString(R.string.time_format, event.endTime.hour, event.endTime.minute)
        // Fills the $TIME$ placeholder in the hours string with "from - to".
        val timeFromToString = fromToTimeString?.replace("\$TIME\$", "$fromString - $toString")
        val dateFormatString = context?.getString(R.string.date_format)
        val dateString = SimpleDateFormat(dateFormatString).format(timeInMillis)
        eventViewHolder.bind(dueString, dateString, timeFromToString)
        // More shows the overlay and a tap on the overlay hides it again; delete only reports the
        // event to the listener.
        eventViewHolder.setOnActionListeners(
          onMoreClicked = {
            eventViewHolder.setOverlayVisible(true)
          },
          onEditClicked = {
            navigator?.apply {
              // Edit opens the same add screen and passes the event's data to it.
              navigateTo("add_calendar_event_view", calendarEvents.calendarEventToData(event))
            }
          },
          onDeleteClicked = {
            listener?.onEventSelected(event)
          },
          onOverlayClicked = {
            eventViewHolder.setOverlayVisible(false)
          }
        )
      }
      else -> throw RuntimeException("onBindRepositoryRowViewAtPosition pos $position " + getViewType(position))
    }
  }

  fun reloadEvents(schedulers: SchedulerProvider, onCompleted: () -> Unit): Disposable {
    return applyCompletableSchedulers(Completable.fromAction {
      // Replaces eventList as a whole instead of editing it; the adapter is not notified here.
      eventList = CalendarEventList(utils, calendarEvents.getCalendarEventsByKidId(kidId))
    }, schedulers).subscribe(Action {
      onCompleted()
    })
  }
}
