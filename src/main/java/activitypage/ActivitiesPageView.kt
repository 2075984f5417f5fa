/*
 * View calls the page presenter uses to show text, reset focus and open the keyboard.
 */
package activitypage

import mvp.base.BaseView
import mvp.base.Navigator

interface ActivitiesPageView : BaseView<ActivitiesPagePresenter>, Navigator {

    fun showTitleAndText(title: String, text: String?)
    fun resetState()
    fun showKeyboard()
}
