/*
 * Defines the Room row for a group of learning cards in table card_groups, linked to a parent
 * through parentId and to its cards through an id list.
 */
package com.syrinex.model.update

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key property maps to column keyk, not key, so raw queries must use that name. cardIds is a
 * List<Long> held in one column, which Room stores only through a type converter.
 */
@Entity(tableName = "card_groups")
data class LearningCardGroup (
        @PrimaryKey @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "parentId") val parentId: Long,
        @ColumnInfo(name = "keyk") val key: String,
        @ColumnInfo(name = "order") val order:Int,
        @ColumnInfo(name = "imageId") val imageId: Long?,
        @ColumnInfo(name = "title") val title:String?,
        @ColumnInfo(name = "description") val description:String?,
        @ColumnInfo(name = "author") val author:String?,
        @ColumnInfo(name = "cardIds") val cardIds: List<Long>,
        @ColumnInfo(name = "externalID") val externalID: Long?
)
