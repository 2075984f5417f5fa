/*
 * Declares the quiz screen presenter: one handler per user action or quiz event the view reports,
 * from start, review and answers through tips, navigation and source view changes.
 */
package app.quiz

import mvp.base.Presenter

interface QuizPresenter : Presenter<QuizView> {
    fun onStartClicked()
    fun onReviewClicked()
    fun onLearnClicked()
    fun onDismissClicked()
    fun onSourceViewChanged(sourceView: String?)
    fun onRetryClicked()
    fun onRestartClicked()
    fun onCorrectAnswer()
    fun onWrongAnswer()
    fun onTipRequested()
    fun onQuizAnswered()
    fun onOpenClicked()
    fun onMenuClicked()
    fun onSkipClicked()
    fun onFlipClicked()
    fun onFinishClicked()
    fun onContinueClicked()
    fun onNextClicked()
    fun onBackClicked()
}
