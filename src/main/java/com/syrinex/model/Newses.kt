/*
 * Builds the news feed in one pass on subscription. Birthday and same-day appointment items are
 * computed from the guarded kids and their calendar events and come first, followed by the stored
 * news items. The finished list replaces the held one only at the end.
 */
package com.syrinex.model

import android.content.Context
import app.learning.db.ContentRepository
import app.support.DateBitmapHelper
import com.syrinex.model.update.NewsItem
import io.reactivex.Completable
import java.util.Calendar
import java.util.Date

/**
 * The news list: a birthday item for each kid whose birthday falls from today to the day after
 * tomorrow, an item for each of today's calendar appointments, then the news from the database.
 * refreshNews rebuilds it; the list keeps the last build.
 */
class Newses(
    val database: ContentRepository,
    val guardedKids: GuardedKids,
    val calendarEvents: CalendarEvents,
    val utils: DateBitmapHelper
) {
    private val items = ArrayList<NewsItem>()

    /**
     * Renamed on the JVM because the property's getter would otherwise clash with getNewses().
     * Both return the same live list, which later refreshes change.
     */
    @get:JvmName("newsesList")
    val newses: List<NewsItem>
        get() = items

    fun getNewses(): List<NewsItem> = items

    /**
     * Wraps epoch milliseconds in the JSON date form; for example, 1000 becomes "/Date(1000)/".
     */
    private fun jsonDate(date: Date) = "/Date(${date.time})/"

    /**
     * Ignores the year, so a birth date from any year matches on month and day alone.
     */
    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)

    /**
     * Reads the database, so it runs on the scheduler it is subscribed on.
     */
    fun refreshNews(context: Context): Completable = Completable.fromAction {
        val out = ArrayList<NewsItem>()
        val today = Calendar.getInstance()
        for (kid in guardedKids.guardedKids) {
            val birthday = Calendar.getInstance().apply { time = kid.dateOfBirth }
            val day = Calendar.getInstance()
            // Checks today and the next two days. A match at i = 1 dates the item tomorrow, at the
            // current time of day.
            for (i in 0..2) {
                if (sameDay(day, birthday)) {
                    val date = jsonDate(day.time)
                    out.add(NewsItem(kid.id, NewsItem.CATEGORY_BIRTHDAY, 0, null, false, kid.name,
                            utils.formatAgeText(context, kid.dateOfBirth), date, date, date, null, kid.id))
                }
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            for (event in calendarEvents.getCalendarEventsByKidId(kid.id)) {
                val next = Calendar.getInstance().apply { time = utils.nextEventOccurrence(event.date, event.period) }
                // The year is compared separately because sameDay ignores it.
                if (sameDay(next, today) && next.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                    val date = jsonDate(next.time)
                    // For example, 9:05 to 17:30 gives "09:05 - 17:30".
                    val hours = "%02d:%02d - %02d:%02d".format(event.startTime.hour, event.startTime.minute,
                            event.endTime.hour, event.endTime.minute)
                    out.add(NewsItem(event.id, NewsItem.CATEGORY_DATE_EVENT, 0, null, false, kid.name, hours,
                            date, date, date, null, kid.id))
                }
            }
        }
        out.addAll(database.getNewsItems())
        // Cleared only after the build, so an exception while building leaves the previous list in
        // place.
        items.clear()
        items.addAll(out)
    }
}
