/*
 * Defines the Room row for one learning card in table cards, keyed by id, with fixed text fields
 * and a mutable answer state.
 */
package com.syrinex.model.update

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrinex.model.QuizAnswerState

/**
 * answerState is the only var, so it can be changed in place. QuizAnswerState is not a type Room
 * stores on its own, so saving this entity needs a type converter for it.
 */
@Entity(tableName = "cards")
data class LearningCard (
        @PrimaryKey @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "key") val key: String?,
        @ColumnInfo(name = "order") val order: Int?,
        @ColumnInfo(name = "imageId") val imageId: Long?,
        @ColumnInfo(name = "title") val title:String,
        @ColumnInfo(name = "question") val question:String,
        @ColumnInfo(name = "hint") val hint:String,
        @ColumnInfo(name = "solution") val solution:String,
        @ColumnInfo(name = "externalID") val externalID: Long?,
        @ColumnInfo(name = "answer_state") var answerState: QuizAnswerState?
)
