/*
 * Keeps one kid's events sorted by next occurrence, soonest first, and maps list positions to
 * them, with row 0 kept for the add row; with no events there are no rows at all.
 */
package app.calendar.list

import app.support.DateBitmapHelper
import com.syrinex.model.CalendarEvent

class CalendarEventList(private val utils: DateBitmapHelper, private val calendarEvents: List<CalendarEvent>) {

    private val sortedEvents: List<CalendarEvent> =
            calendarEvents.sortedWith(Comparator { lhs, rhs ->
                compareValues(utils.nextEventOccurrence(lhs.date, lhs.period), utils.nextEventOccurrence(rhs.date, rhs.period))
            })

    // the first row is the "add" row, so events start at position 1
    fun getEvent(position: Int): CalendarEvent? {
        if (sortedEvents.isEmpty()) return null
        return sortedEvents[position - 1]
    }

    fun getViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    fun getItemCount(): Int {
        if (sortedEvents.isEmpty()) return 0
        // With 3 events there are 4 rows, and positions 1 to 3 map to sorted indices 0 to 2.
        return sortedEvents.size + 1
    }

    fun getPositionOf(calendarEvent: CalendarEvent): Int {
        // Returns the index in sorted order, not the adapter position, and -1 when the event is
        // absent.
        return sortedEvents.indexOf(calendarEvent)
    }
}
