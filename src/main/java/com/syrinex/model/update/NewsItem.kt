/*
 * Defines the Room row for a news entry in table news, along with three category strings kept in a
 * companion object.
 */
package com.syrinex.model.update

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This is a plain class rather than a data class, so instances compare by identity. dateTime,
 * visibleFrom and visibleTo are stored as text, so Room does no date parsing on them, and any
 * sorting compares strings.
 */
@Entity(tableName = "news")
class NewsItem (
        @PrimaryKey @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "category") val category:String,
        @ColumnInfo(name = "icon") val icon:Long,
        @ColumnInfo(name = "image") val image:String?,
        @ColumnInfo(name = "isBreaking") val isBreaking:Boolean,
        @ColumnInfo(name = "title") val title:String,
        @ColumnInfo(name = "html") val html:String,
        @ColumnInfo(name = "dateTime") val dateTime:String,
        @ColumnInfo(name = "visibleFrom") val visibleFrom:String,
        @ColumnInfo(name = "visibleTo") val visibleTo:String,
        @ColumnInfo(name = "link") val link:String?,
        @ColumnInfo(name = "dataId") val dataId:Long?
) {

    companion object {
        /**
         * Each constant is a var with a private setter, so code outside the companion can read it
         * but not change it.
         */
        var CATEGORY_BIRTHDAY = "birthday"
            private set
        var CATEGORY_APPOINTMENT = "appointment"
            private set
        var CATEGORY_DATE_EVENT = "date_event"
            private set
    }


}
