/*
 * Describes a scheduled event for one kid, stored as a row of the calendar_events table with date,
 * start and end time and repeat period.
 */
package com.syrinex.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The default id of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "calendar_events")
data class CalendarEvent(
    @ColumnInfo(name = "date") val date: Date,
    @ColumnInfo(name = "startTime") val startTime: Time,
    @ColumnInfo(name = "endTime") val endTime: Time,
    @ColumnInfo(name = "period") val period: CalendarEventPeriod,
    @ColumnInfo(name = "kidId") val kidId: Long,
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) var id: Long = 0
)
