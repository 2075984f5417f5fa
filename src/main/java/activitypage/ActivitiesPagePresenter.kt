/*
 * Presenter contract for one activity page: text editing actions plus the save button and activity
 * it works on.
 */
package activitypage

import activities.SaveButton
import com.syrinex.model.Activity
import mvp.base.Presenter

interface ActivitiesPagePresenter : Presenter<ActivitiesPageView> {

    fun clearText()
    fun requestKeyboard()
    fun onTextChanged(text: CharSequence?)
    fun setSaveButton(saveButton: SaveButton)
    fun setActivity(activity: Activity)
}
