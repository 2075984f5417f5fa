/*
 * Steps of one question's flow, advanced through Quiz.moveToState.
 */
package com.syrinex.model

enum class QuizState {
    INITIAL,
    I_KNOW,
    TIP,
    I_DIDNT_KNOW,
    NOW_I_KNOW,
    INITIAL_QUIZ_I_DIDNT_KNOW,
    INITIAL_QUIZ_I_KNOW
}
