/*
 * Stores the view and its helpers in explicitly declared properties that an init block fills;
 * openKidProfileEdit navigates through the stored view, and start does nothing.
 */
package guarding.addnewkid

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

/**
 * Presenter for the add-kid front page; its only action is routing to profile editing.
 */
class AddKidFrontPagePresenterImpl(
    contractView: AddKidFrontPageView,
    preferences: PreferenceStore,
    schedulers: SchedulerProvider,
    private val courses: Courses
) : BasePresenter<AddKidFrontPageView, AddKidFrontPagePresenter>(),
    AddKidFrontPagePresenter {
    /**
     * Reads contractView, which the init block has set before any call arriving after
     * construction.
     */
    override fun openKidProfileEdit() {
        contractView.navigateTo("kid_profile_edit_view")
    }

    private val preferences: PreferenceStore
    private val schedulers: SchedulerProvider
    val contractView: AddKidFrontPageView

    /**
     * Must follow the property declarations, since Kotlin rejects assigning them before they are
     * declared.
     */
    init {
        this.contractView = contractView
        this.preferences = preferences
        this.schedulers = schedulers
    }

    /**
     * Nothing to load or set up when the presenter starts.
     */
    override fun start() {}

}
