/*
 * Stores and loads calendar events through the repository's Room DAO and converts single events to
 * and from JSON with Gson. Insert, update and the per-kid query go straight to the DAO. Removal
 * goes through the repository's own delete method instead.
 */
package com.syrinex.model

import android.content.Context
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import com.google.gson.Gson

class CalendarEvents(val context: Context, val preferences: PreferenceStore, val gson: Gson, val database: ContentRepository) {


    fun add(calendarEvent: CalendarEvent) {
        database.database.calendarEventDao().insert(calendarEvent)
    }

    fun remove(calendarEvent: CalendarEvent) = database.deleteCalendarEvent(calendarEvent)

    fun replace(currentCalendarEvent: CalendarEvent) {
        database.database.calendarEventDao().update(currentCalendarEvent)
    }

    companion object{
        const val CALENDAR_EVENT_KEY = "calendar_event"
    }

    /**
     * The map has one entry under CALENDAR_EVENT_KEY; jsonToCalendarEvent parses that value back.
     */
    fun calendarEventToData(calendarEvent: CalendarEvent): HashMap<String, String>{
        val result = HashMap<String, String>()
        result[CalendarEvents.CALENDAR_EVENT_KEY] = gson.toJson(calendarEvent)

        return result
    }

    /**
     * Null input returns null without calling Gson.
     */
    fun jsonToCalendarEvent(json: String?): CalendarEvent? {
        json ?: return null

        val calendarEvent = gson.fromJson(json, CalendarEvent::class.java)

        return calendarEvent
    }

    /**
     * A null kid gives an empty list instead of a query.
     */
    fun getCalendarEventsByKidId(kidId: Long?): List<CalendarEvent> {

        return if(kidId != null) {
            database.database.calendarEventDao().getCalendarEventsForKid(kidId)
        } else ArrayList()

    }
}
