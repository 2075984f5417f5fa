/*
 * Actions of the start screen: opening the intro quiz, going back, and going to main.
 */
package onboarding

import mvp.base.Presenter

interface EntryPresenter : Presenter<EntryView> {
    fun navigateToIntroQuiz()
    fun goBack()
    fun navigateToMain()
}
