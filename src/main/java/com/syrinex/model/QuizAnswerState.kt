/*
 * Answer outcome with integer codes; fromInt throws NoSuchElementException outside 0 to 2.
 */
package com.syrinex.model

enum class QuizAnswerState(val value: Int) {
    NOT_ANSWERED(0),
    ANSWERED_AFTER_TIP(1),
    ANSWERED(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
