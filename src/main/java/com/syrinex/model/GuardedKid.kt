/*
 * Room entity that maps one kid's name, birth date and sex onto the kids table.
 */
package com.syrinex.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "kids")
data class GuardedKid(
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "dob") val dateOfBirth: Date,
    @ColumnInfo(name = "isboy") val male: Boolean,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0
)
