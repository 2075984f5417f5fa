/*
 * Presenter contract for the rewards screen: going back and opening a quiz.
 */
package app.rewards

import mvp.base.Presenter

interface RewardsPresenter : Presenter<RewardsView> {
    fun onBack()
    fun openQuiz(quizKey: Long?)
}
