/*
 * Question, tip and answer, with mutable answer flags and a flow state starting at INITIAL.
 */
package com.syrinex.model

data class QuizBean(
    val id: Long,
    val imageId: Long?,
    val question: String,
    val tip: String,
    val answer: String,
    var knewAnswer: Boolean = false,
    var knewAnswerAfterTip: Boolean = false,
    var state: QuizState = QuizState.INITIAL
)
