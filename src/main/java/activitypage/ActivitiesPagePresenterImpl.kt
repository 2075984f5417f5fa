/*
 * Keeps the activity and save button for one page. Text changes write into the activity and show
 * the save button, whose click hands the activity to Activities.replace and hides the button
 * again. start redraws title and text and hides the button.
 */
package activitypage

import activities.SaveButton
import androidx.annotation.Nullable
import app.learning.db.PreferenceStore
import com.syrinex.model.Activities
import com.syrinex.model.Activity
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

internal class ActivitiesPagePresenterImpl(
    var view: ActivitiesPageView,
    private val preferences: PreferenceStore,
    private val schedulers: SchedulerProvider,
    private val activities: Activities
) : BasePresenter<ActivitiesPageView, ActivitiesPagePresenter>(), ActivitiesPagePresenter {

    @Nullable
    private var saveButton: SaveButton? = null
    @Nullable
    private var activity: Activity? = null

    /**
     * The view's focus and keyboard are reset even when no save button has been set yet.
     */
    private fun disableSaveButton() {
        saveButton?.let {
            println("AAA disable save button $saveButton  in $this")
            it.setSaveVisible(false)
        }
        view.resetState()
    }

    private fun updateView() {
        // With no activity set, the title is empty and the text is null.
        view.showTitleAndText(activity?.title ?: "", activity?.text)
    }

    override fun clearText() {
        if (activity != null) {
            // Only the in-memory activity changes; nothing is stored until saveActivity runs.
            activity!!.text = null
        }
        updateView()
    }

    fun saveActivity() {
        disableSaveButton()
        if (activity != null) {
            activities.replace(activity!!)
        }
    }

    override fun requestKeyboard() {
        view.showKeyboard()
    }

    override fun onTextChanged(text: CharSequence?) {
        if (this.activity != null) {
            activity!!.text = text.toString()
        }
        if (saveButton != null) {
            println("AAA enable save button $saveButton  in $this")
            // Each edit registers the click handler again, which saves the activity this presenter
            // holds at click time.
            saveButton!!.setSaveVisible(true) {
                saveActivity()
            }
        }
    }

    override fun setSaveButton(saveButton: SaveButton) {
        this.saveButton = saveButton
        println("AAA setting save button $saveButton  to $this")
    }

    override fun setActivity(activity: Activity) {
        this.activity = activity
    }

    override fun start() {
        updateView()
        disableSaveButton()
    }
}
