/*
 * Reads calendar event rows, either all of them or those whose kidId matches; writes and deletes
 * come from BaseDao.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Query
import com.syrinex.model.CalendarEvent

@Dao
interface CalendarEventDao : BaseDao<CalendarEvent> {
    @Query("SELECT * FROM calendar_events")
    fun getAllCalendarEvents(): List<CalendarEvent>

    @Query("SELECT * FROM calendar_events WHERE kidId = :kidId")
    fun getCalendarEventsForKid(kidId: Long): List<CalendarEvent>
}
