/*
 * Models one quiz as an ordered list of QuizBean questions with a cursor, currentQuizBean, that
 * starts at the first bean, advances through moveToNextQuestion and returns to the start through
 * reset. moveToState runs a transition table on the current bean's QuizState and throws on any
 * move it does not allow. The count and list properties are derived from each bean's knewAnswer
 * and knewAnswerAfterTip flags. The companion maps a quiz's order to medal drawables.
 */
package com.syrinex.model

import org.redcross.babysitting.R

class Quiz(
    val id: Long,
    val key: String,
    val imageId: Long?,
    private var quizBeans: List<QuizBean>,
    val title: String?,
    val order: Int
) {

    companion object {
        /**
         * Returns the quiz's order, or 0 for a null quiz; order is non-null, so the check only
         * guards against a null quiz.
         */
        fun mapKeyToIndex(quiz: Quiz?): Int {
            if (quiz?.order != null) {
                return quiz.order
            }
            return 0
        }

        /**
         * Orders 1 to 10 get their own drawable, and any other order or a null quiz gets the _0
         * variant. For example, active order 3 gives medal_selected_3 and order 12 gives
         * medal_selected_0.
         */
        fun getQuizMedalSmallResId(quiz: Quiz?, active: Boolean): Int {
            val index = mapKeyToIndex(quiz)
            return if (active) {
                when (index) {
                    1 -> R.drawable.medal_selected_1
                    2 -> R.drawable.medal_selected_2
                    3 -> R.drawable.medal_selected_3
                    4 -> R.drawable.medal_selected_4
                    5 -> R.drawable.medal_selected_5
                    6 -> R.drawable.medal_selected_6
                    7 -> R.drawable.medal_selected_7
                    8 -> R.drawable.medal_selected_8
                    9 -> R.drawable.medal_selected_9
                    10 -> R.drawable.medal_selected_10
                    else -> R.drawable.medal_selected_0
                }
            } else {
                when (index) {
                    1 -> R.drawable.medal_unselected_1
                    2 -> R.drawable.medal_unselected_2
                    3 -> R.drawable.medal_unselected_3
                    4 -> R.drawable.medal_unselected_4
                    5 -> R.drawable.medal_unselected_5
                    6 -> R.drawable.medal_unselected_6
                    7 -> R.drawable.medal_unselected_7
                    8 -> R.drawable.medal_unselected_8
                    9 -> R.drawable.medal_unselected_9
                    10 -> R.drawable.medal_unselected_10
                    else -> R.drawable.medal_unselected_0
                }
            }
        }

        /**
         * Uses the same order mapping as the small medal, with no inactive variant.
         */
        fun getQuizMedalIconBigResId(quiz: Quiz?): Int {
            val index = mapKeyToIndex(quiz)
            return when (index) {
                1 -> R.drawable.medal_icon_1
                2 -> R.drawable.medal_icon_2
                3 -> R.drawable.medal_icon_3
                4 -> R.drawable.medal_icon_4
                5 -> R.drawable.medal_icon_5
                6 -> R.drawable.medal_icon_6
                7 -> R.drawable.medal_icon_7
                8 -> R.drawable.medal_icon_8
                9 -> R.drawable.medal_icon_9
                10 -> R.drawable.medal_icon_10
                else -> R.drawable.medail_icon_0
            }
        }

        /**
         * Active medals alternate by order parity: order 4 gives green, order 5 purple, and a null
         * quiz (index 0) green; inactive ignores the quiz.
         */
        fun getQuizMedalBigBgResId(quiz: Quiz?, active: Boolean): Int {
            if (active) {
                val index = mapKeyToIndex(quiz)
                return if (index % 2 == 0) {
                    R.drawable.medal_selected_big_green_bg
                } else {
                    R.drawable.medal_selected_big_purple_bg
                }
            }
            return R.drawable.medal_unselected_big_bg
        }
    }

    /**
     * Null when the list is empty, otherwise the first bean until moved.
     */
    var currentQuizBean: QuizBean? = quizBeans.firstOrNull()

    /**
     * Runs before any assignment, so the message shows the unchanged current state.
     */
    private fun onInvalidState(newState: QuizState): Nothing =
        throw RuntimeException("Invalid state switch from ${currentQuizBean?.state} to $newState")

    val allNotLearned: List<QuizBean> get() {
        return quizBeans.filter { bean ->
            bean.knewAnswer.not() && bean.knewAnswerAfterTip.not()
        }
    }

    /**
     * indexOf uses QuizBean's data-class equality, so beans with identical fields all resolve to
     * the first one's index; a null cursor gives -1.
     */
    val currentQuizIndex: Int get() {
        return quizBeans.indexOf(currentQuizBean)
    }

    val knewAfterTipCount: Int get() {
        return quizBeans.count { it.knewAnswerAfterTip }
    }

    val knewCount: Int get() {
        return quizBeans.count { it.knewAnswer }
    }

    val learned: List<QuizBean> get() {
        return quizBeans.filter { it.knewAnswer }
    }

    val learnedAfterTip: List<QuizBean> get() {
        return quizBeans.filter { it.knewAnswerAfterTip }
    }

    /**
     * Throws IndexOutOfBoundsException when no bean has the id; when both flags are set,
     * knewAnswer decides the result.
     */
    fun getQuizBeanAnswerStateForId(id: Long): QuizAnswerState {
        val bean: QuizBean = quizBeans.filter { it.id == id }[0]
        return when {
            bean.knewAnswer -> QuizAnswerState.ANSWERED
            bean.knewAnswerAfterTip -> QuizAnswerState.ANSWERED_AFTER_TIP
            else -> QuizAnswerState.NOT_ANSWERED
        }
    }

    val quizBeansIds: List<Long> get() {
        return quizBeans.map { it.id }
    }

    fun getState(): QuizState? {
        return currentQuizBean?.state
    }

    /**
     * A bean with both flags set adds 2 to this total.
     */
    val totalAnswersRight: Int get() {
        return knewCount + knewAfterTipCount
    }

    val totalCount: Int get() {
        return quizBeans.size
    }

    /**
     * Needs a non-empty list and compares by data-class equality, like currentQuizIndex.
     */
    val isLastQuestion get() = currentQuizBean == quizBeans[quizBeans.size - 1]

    /**
     * Check isLastQuestion first: at the last bean newIndex equals the size and the lookup throws,
     * while a null cursor gives -1 + 1, the first bean.
     */
    fun moveToNextQuestion() {
        val newIndex = currentQuizIndex + 1
        currentQuizBean = quizBeans[newIndex]
    }

    fun moveToState(newState: QuizState) {
        // With no current bean the call does nothing.
        val currentState = currentQuizBean?.state ?: return
        when (currentState) {
            // I_DIDNT_KNOW, I_KNOW and NOW_I_KNOW end a question's flow, so any move from them
            // throws.
            QuizState.I_DIDNT_KNOW -> onInvalidState(newState)
            QuizState.INITIAL -> {
                when (newState) {
                    QuizState.I_KNOW,
                    QuizState.TIP,
                    QuizState.INITIAL_QUIZ_I_DIDNT_KNOW,
                    QuizState.INITIAL_QUIZ_I_KNOW -> currentQuizBean?.state = newState
                    else -> onInvalidState(newState)
                }
            }
            QuizState.I_KNOW -> onInvalidState(newState)
            QuizState.NOW_I_KNOW -> onInvalidState(newState)
            QuizState.TIP -> {
                when (newState) {
                    QuizState.I_DIDNT_KNOW ->
                        currentQuizBean?.state = newState
                    QuizState.NOW_I_KNOW ->
                        currentQuizBean?.state = newState
                    else -> onInvalidState(newState)
                }
            }
            // Both INITIAL_QUIZ states may only return to INITIAL.
            QuizState.INITIAL_QUIZ_I_DIDNT_KNOW -> run {
                when (newState) {
                    QuizState.INITIAL -> currentQuizBean?.state = newState
                    else -> onInvalidState(newState)
                }
            }
            QuizState.INITIAL_QUIZ_I_KNOW -> run {
                when (newState) {
                    QuizState.INITIAL -> currentQuizBean?.state = newState
                    else -> onInvalidState(newState)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Rewinds the cursor and flow states but keeps the answer flags; throws on an empty list.
     */
    fun reset() {
        currentQuizBean = quizBeans[0]
        quizBeans.forEach { it.state = QuizState.INITIAL }
    }

    /**
     * Marks every bean known in place without touching knewAnswerAfterTip; the new list holds the
     * same objects, so currentQuizBean still points into it.
     */
    fun setAllQuizBeanAnswerStateToAnswered() {
        val tmpList = ArrayList<QuizBean>(quizBeans.size)
        quizBeans.forEach {
            it.knewAnswer = true
            tmpList.add(it)
        }
        this.quizBeans = tmpList
    }

    /**
     * Clears both flags and all states but leaves the cursor where it is.
     */
    fun clearQuizBeanAnswerState() {
        val tmpList = ArrayList<QuizBean>(quizBeans.size)
        quizBeans.forEach {
            it.knewAnswer = false
            it.knewAnswerAfterTip = false
            it.state = QuizState.INITIAL
            tmpList.add(it)
        }
        this.quizBeans = tmpList
    }
}
