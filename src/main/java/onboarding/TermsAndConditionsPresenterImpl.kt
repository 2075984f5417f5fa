/*
 * Runs the terms screen. start records the location, loads the terms item from ContentRepository
 * through applyUiSchedulers and pushes the checked flag to the view. toggleTerms flips the flag
 * and pushes it again. All view calls go through the view field, which attachView can replace.
 */
package onboarding

import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.support.applyUiSchedulers
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class TermsAndConditionsPresenterImpl(private var view: TermsAndConditionsView,
                                  private val preferences: PreferenceStore,
                                  private val schedulers: SchedulerProvider,
                                  private val database: ContentRepository) :
        BasePresenter<TermsAndConditionsView, TermsAndConditionsPresenter>(), TermsAndConditionsPresenter {

    /**
     * Replaces the view used by all later calls, including pending load results.
     */
    override fun attachView(view: TermsAndConditionsView) {
        this.view = view
    }

    /**
     * Starts unchecked and lives in the presenter, so it survives a view swap through attachView.
     */
    private var termsChecked = false

    /**
     * The flag goes to both setters, so checked and enabled always match.
     */
    private fun updateTermsState() {
        view.setTermsChecked(termsChecked)
        view.setTermsEnabled(termsChecked)
    }

    private fun loadInfoItem() {
        database.getAgbItem()
                .applyUiSchedulers(schedulers)
                .subscribe({ item ->
                    item?.let {
                        view.showHtml(it.html)
                    }
                }, {
                    // A failed load only prints its stack trace, and the view gets no call.
                    it.printStackTrace()
                })
    }

    fun getView(): TermsAndConditionsView = view

    override fun goBack() = view.navigateTo("back")

    override fun navigateToAttendedCourse() = view.navigateTo("attended_course_view")

    override fun toggleTerms() {
        // Example: starting from false, one toggle sends true to both setters and a second sends
        // false.
        termsChecked = !termsChecked
        updateTermsState()
    }

    override fun start() {
        // Set before the load starts, so it is recorded even if loading fails.
        preferences.setCurrentLocation("terms_and_conditions_view")
        loadInfoItem()
        // Pushes the current flag on every start, so a newly attached view matches it.
        updateTermsState()
    }

}
