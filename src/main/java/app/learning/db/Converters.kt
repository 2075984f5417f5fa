/*
 * Room type converters: dates as epoch millis, times as minutes of day, enums as name or ordinal,
 * long lists as comma-joined text.
 */
package app.learning.db

import androidx.room.TypeConverter
import com.syrinex.model.CalendarEventPeriod
import com.syrinex.model.QuizAnswerState
import com.syrinex.model.Time
import java.util.Date

class Converters {

    // Convert Date to Long (timestamp in milliseconds)
    @TypeConverter
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    // Convert Long (timestamp in milliseconds) to Date
    @TypeConverter
    fun longToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun timeToLong(time: Time?): Long? {
        // Stores minutes since midnight, e.g. 9:30 becomes 570; a null time is stored as 0.
        return time?.let { it.hour * 60L + it.minute } ?: 0L
    }

    @TypeConverter
    fun longToTime(value: Long?): Time? {
        // Reverses it: 570 gives hour 570/60 = 9 and minute 570 % 60 = 30.
        return value?.let {
            val hour = (it / 60).toInt()
            val minute = (it % 60).toInt()
            Time(hour, minute)
        }
    }

    @TypeConverter
    fun periodToString(calendarEventPeriod: CalendarEventPeriod?): String? {
        return calendarEventPeriod?.toString()
    }

    @TypeConverter
    fun stringToPeriod(value: String?): CalendarEventPeriod? {
        return value?.let { CalendarEventPeriod.valueOf(it) }
    }

    @TypeConverter
    fun answerStateToInt(quizAnswerState: QuizAnswerState?): Int? {
        // Stored by ordinal, so the number follows the constant's declaration position.
        return quizAnswerState?.ordinal
    }

    @TypeConverter
    fun intToAnswerState(value: Int?): QuizAnswerState? {
        // A null column reads back as NOT_ANSWERED rather than null.
        return if (value == null) QuizAnswerState.NOT_ANSWERED else QuizAnswerState.fromInt(value)

    }

    @TypeConverter
    fun longListToString(value: List<Long>?): String? {
        // joinToString uses ", " by default, so [3, 7] becomes "3, 7"; the reader below trims each
        // piece before parsing.
        return value?.joinToString()
    }

    @TypeConverter
    fun stringToLongList(value: String?):MutableList<Long> {
        if (value.isNullOrEmpty()) return mutableListOf()
        return value.split(',').map { it.trim().toLong() }.toMutableList()
    }
}
