/*
 * Room entity for the notes table, with an optional photo URI and text plus a date; an id left at
 * 0 is generated on insert.
 */
package com.syrinex.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "notes")
data class Note(
    @ColumnInfo(name = "photoUri") val photoUri: String?,
    @ColumnInfo(name = "text") val text: String?,
    @ColumnInfo(name = "date") val date: Date,
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) var id: Long = 0
)
