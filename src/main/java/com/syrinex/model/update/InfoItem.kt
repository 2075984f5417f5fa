package com.syrinex.model.update

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// Define InfoItem data class
@Entity(tableName = "info_items")
data class InfoItem(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "parent") val parent: Long,
    @ColumnInfo(name = "model") val model: String?,
    @ColumnInfo(name = "modelId") val modelId: Int?,
    @ColumnInfo(name = "order") val order: Int?,
    @ColumnInfo(name = "keyk") val key: String,
    @ColumnInfo(name = "tags") val tags: String?,
    @ColumnInfo(name = "link") val link: String?,
    @ColumnInfo(name = "imageId") val imageId: Long?,
    @ColumnInfo(name = "hoverImageId") val hoverImageId: Long?,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "html") val html: String,
    @ColumnInfo(name = "type") val type: String?
)
