package guarding.addnewkid

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

/**
 * Presenter for the add-kid front page; its only action is routing to profile editing.
 */
class AddPelnoTraPresenterImpl(
    contractView: AddPelnoTraView,
    preferences: PreferenceStore,
    schedulers: SchedulerProvider,
    private val courses: Courses
) : BasePresenter<AddPelnoTraView, AddPelnoTraPresenter>(),
    AddPelnoTraPresenter {
    override fun openCymeVioEdit() {
        contractView.navigateTo("kid_profile_edit_view")
    }

    private val preferences: PreferenceStore
    private val schedulers: SchedulerProvider
    val contractView: AddPelnoTraView

    /**
     * Must follow the property declarations, since Kotlin rejects assigning them before they are
     * declared.
     */
    init {
        this.contractView = contractView
        this.preferences = preferences
        this.schedulers = schedulers
    }

    override fun start() {}

}
