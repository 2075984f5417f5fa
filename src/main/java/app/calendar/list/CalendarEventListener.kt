/*
 * Callback run when an event row's delete button is tapped.
 */
package app.calendar.list

import com.syrinex.model.CalendarEvent

interface CalendarEventListener {
  fun onEventSelected(calendarEvent: CalendarEvent)
}
