/*
 * Drives the guarding calendar screens for one kid: the list of that kid's events and the form
 * that adds or edits an event. Events are placed relative to now through at, written straight into
 * CalendarEvents on the io pool, and told apart in the list by their start hour. The form helpers
 * work the date and time pickers through ShadowDialog. While events exist, the list's row 0 is the
 * add row, so event rows start at position 1.
 */
package guarding

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.CalendarEvent
import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.CalendarEventPeriod.DAILY
import com.syrinex.model.CalendarEventPeriod.EVERY_2_WEEKS
import com.syrinex.model.CalendarEventPeriod.ONE_TIME
import com.syrinex.model.CalendarEventPeriod.WEEKLY
import com.syrinex.model.CalendarEvents
import com.syrinex.model.Time
import com.syrinex.parts.main.guarding.calendar.CalendarEventsActivity
import com.syrinex.parts.main.guarding.calendar.add_event.AddCalendarEventActivity
import com.syrinex.view.ChangingStyleEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarTest : GuardingTest() {

    private val events get() = get<CalendarEvents>()

    /**
     * Moves now by whole days and hours and clears the milliseconds; at(1, 1) is tomorrow, one
     * hour later than the current time.
     */
    private fun at(days: Int, hours: Int = 0) =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days); add(Calendar.HOUR_OF_DAY, hours); set(Calendar.MILLISECOND, 0) }

    /** An event of the kid; its start hour tells the rows apart. */
    private fun event(kidId: Long, days: Int, hours: Int, period: CalendarEventPeriod, startHour: Int) =
        io { events.add(CalendarEvent(at(days, hours).time, Time(startHour, 0), Time(startHour + 1, 0), period, kidId)) }

    private fun stored(kidId: Long) = io { events.getCalendarEventsByKidId(kidId) }

    private fun list() = start(CalendarEventsActivity::class.java)

    private fun CalendarEventsActivity.rows() = findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Reads the hour range shown in a row, such as 09:00 - 10:00.
     */
    private fun CalendarEventsActivity.hours(position: Int) = rows().row(position).findViewById<TextView>(R.id.time_label).text.toString()

    private fun AddCalendarEventActivity.field(id: Int) = findViewById<ChangingStyleEditText>(id)

    private fun AddCalendarEventActivity.pickDate(days: Int) {
        // The repeat button opens the date picker, and confirming a date fills the end date field.
        tap(R.id.add_repeat_button)
        val date = at(days)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idles so the picker's callback runs before the next step.
        idle()
    }

    private fun AddCalendarEventActivity.pickTime(button: Int, hour: Int, minute: Int) {
        tap(button)
        val popup = ShadowDialog.getLatestDialog()
        // Sets the time picker inside the popup and confirms with its set label.
        popup.findViewById<TimePicker>(R.id.time_picker).run { this.hour = hour; this.minute = minute }
        tap(popup.findViewById(R.id.time_picker_set_tv))
    }

    @Test
    fun theCalendarListsTheKidsEventsByTheirNextDateUnderTheAddRow() {
        val kid = kid("Mia", 900)
        // This event belongs to another kid and must not be listed.
        event(kid.id + 1, 0, 1, ONE_TIME, 7)
        event(kid.id, 3, 0, ONE_TIME, 8)
        event(kid.id, -10, 2, DAILY, 9)
        event(kid.id, -20, 1, WEEKLY, 10)
        event(kid.id, -30, 0, EVERY_2_WEEKS, 11)
        val calendar = list()
        // The other kid's event is left out, so four event rows sit under the add row.
        assertEquals(5, calendar.rows().adapter!!.itemCount)
        // The events are ordered by their next date. The daily one from ten days ago recurs today,
        // two hours from now. The weekly one from twenty days ago recurs tomorrow, one hour on,
        // since 21 days make three weeks. The one-time event falls in three days. The fortnightly
        // one from thirty days ago next falls in twelve days, since 30 is 2 short of 28 plus 14.
        // That gives the start hours 9, 10, 8 and 11.
        assertEquals(listOf("09:00 - 10:00", "10:00 - 11:00", "08:00 - 09:00", "11:00 - 12:00"), (1..4).map { calendar.hours(it) })
        val weekly = calendar.rows().row(2)
        // The weekly row shows its next date, tomorrow, as day.month.year.
        assertEquals("%1\$td.%1\$tm.%1\$tY".format(at(1, 1)), weekly.findViewById<TextView>(R.id.date_label).text.toString())
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.empty_state).visibility)
        // Tapping the add row opens the empty form.
        tap(calendar.rows().row(0))
        assertEquals(AddCalendarEventActivity::class.java.name, calendar.next()!!.component!!.className)
    }

    @Test
    fun aNewWeeklyEventIsSavedForTheKid() {
        val kid = kid("Mia", 900)
        val form = start(AddCalendarEventActivity::class.java)
        // Picks tomorrow first, then the start and end times.
        form.pickDate(1)
        form.pickTime(R.id.add_event_start_time_button, 9, 30)
        form.pickTime(R.id.add_event_end_time_button, 11, 0)
        // After the checkbox, row 1 of the form's list sets the period to Weekly.
        form.tap(R.id.checkbox)
        tap(form.findViewById<RecyclerView>(R.id.recycler_view).row(1))
        assertEquals("Weekly", form.findViewById<TextView>(R.id.period_label).text.toString())
        assertEquals("09:30", form.field(R.id.add_event_start_time).text.toString())
        form.tap(R.id.add_event_done_button)
        // A complete form saves the event and finishes.
        assertTrue(form.isFinishing)

        val saved = stored(kid.id).single()
        assertEquals(listOf(WEEKLY, Time(9, 30), Time(11, 0)), listOf(saved.period, saved.startTime, saved.endTime))
        val day = at(1).apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }
        // The saved date combines the picked day with the start time; comparing whole minutes
        // ignores the seconds left over from now.
        assertEquals(day.timeInMillis / 60_000, saved.date.time / 60_000)
    }

    @Test
    fun theEventFormChecksDateStartAndEndAndEditsAnEventInPlace() {
        val kid = kid("Mia", 900)
        val form = start(AddCalendarEventActivity::class.java)
        form.tap(R.id.add_event_done_button)
        // The end date is the first field checked.
        assertTrue(form.field(R.id.add_event_end_date).hasError())
        form.tap(R.id.add_repeat_button)
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        // The date picker cannot go back before today, because its minimum is the current time.
        assertTrue(Math.abs(picker.minDate - System.currentTimeMillis()) < 60_000)
        // The first picker is dismissed, and pickDate opens and uses a new one.
        ShadowDialog.getLatestDialog().dismiss()
        form.pickDate(2)
        form.tap(R.id.add_event_done_button)
        assertFalse(form.field(R.id.add_event_end_date).hasError())
        // With a date set, the start time is the next field checked, and after it the end time.
        assertTrue(form.field(R.id.add_event_start_time).hasError())
        form.pickTime(R.id.add_event_start_time_button, 10, 0)
        form.tap(R.id.add_event_done_button)
        assertTrue(form.field(R.id.add_event_end_time).hasError())
        form.pickTime(R.id.add_event_end_time_button, 8, 0)
        // An end before the start is not kept: the end field shows the start time, 10:00.
        assertEquals("10:00", form.field(R.id.add_event_end_time).text.toString())
        // Nothing is saved while the form still has errors.
        assertTrue(stored(kid.id).isEmpty())
        assertFalse(form.isFinishing)

        event(kid.id, 1, 0, DAILY, 8)
        val daily = stored(kid.id).single()
        // The form takes the event as JSON under CALENDAR_EVENT_KEY, the same way the list passes
        // it.
        val editing = start(AddCalendarEventActivity::class.java, Intent()
            .putExtra(CalendarEvents.CALENDAR_EVENT_KEY, events.calendarEventToData(daily)[CalendarEvents.CALENDAR_EVENT_KEY]))
        assertEquals("%1\$td.%1\$tm.%1\$tY".format(at(1)), editing.field(R.id.add_event_end_date).text.toString())
        assertEquals("Daily", editing.findViewById<TextView>(R.id.period_label).text.toString())
        editing.pickTime(R.id.add_event_end_time_button, 12, 15)
        editing.tap(R.id.add_event_done_button)
        // The edit replaces the event in place, so storage holds only the daily event with its new
        // end time.
        assertEquals(listOf(daily.copy(endTime = Time(12, 15))), stored(kid.id))
    }

    @Test
    fun anEventIsEditedFromItsRowAndGoneFromTheListOnceDeleted() {
        val kid = kid("Mia", 900)
        event(kid.id, 1, 0, ONE_TIME, 8)
        event(kid.id, 2, 0, ONE_TIME, 9)
        // Stored order is not relied on; the event is picked by its start hour.
        val first = stored(kid.id).first { it.startTime.hour == 8 }
        val calendar = list()
        // Rows 1 and 2 hold the 08:00 event tomorrow and the 09:00 event the day after; the more
        // button opens row 1's overlay with edit and delete.
        tap(calendar.rows().row(1).findViewById(R.id.more_button))
        assertEquals(View.VISIBLE, calendar.rows().row(1).findViewById<View>(R.id.overlay_container).visibility)
        tap(calendar.rows().row(1).findViewById(R.id.edit_button))
        val edit = calendar.next()!!
        assertEquals(AddCalendarEventActivity::class.java.name, edit.component!!.className)
        // The edit intent carries that event as JSON, which reads back equal to the stored one.
        assertEquals(first, events.jsonToCalendarEvent(edit.getStringExtra(CalendarEvents.CALENDAR_EVENT_KEY)))

        for (left in listOf(listOf("08:00 - 09:00"), emptyList())) {
            // The first pass deletes row 2 and leaves 08:00 - 09:00, and the second deletes row 1
            // and leaves nothing; each delete is confirmed with the dialog's red button and is
            // removed from storage as well.
            tap(calendar.rows().row(left.size + 1).findViewById(R.id.delete_button))
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_red_button))
            assertEquals(left, (1..left.size).map { calendar.hours(it) })
            assertEquals(left.size, stored(kid.id).size)
        }
        // With no events left the add row goes too, and the empty state names the kid.
        assertEquals(0, calendar.rows().adapter!!.itemCount)
        assertEquals(View.VISIBLE, calendar.findViewById<View>(R.id.empty_state).visibility)
        assertEquals("No appointments for Mia yet.", calendar.findViewById<TextView>(R.id.empty_label).text.toString())
        // The add button in the empty state opens the form.
        calendar.tap(R.id.add_button)
        assertEquals(AddCalendarEventActivity::class.java.name, calendar.next()!!.component!!.className)
    }
}
