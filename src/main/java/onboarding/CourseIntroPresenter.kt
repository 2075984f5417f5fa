/*
 * Actions of the course intro screen: going back and opening the intro quiz.
 */
package onboarding

import mvp.base.Presenter

interface CourseIntroPresenter : Presenter<CourseIntroView> {
    fun goBack()
    fun navigateToIntroQuiz()
}
