/*
 * Drives the dashboard view from the shared course and guarded-kid models and the preference
 * store, which holds the guarding flag and one saved switch index per boolean key. start shows the
 * courses, subscribes to course updates, restores the saved switch and wires the search list
 * presenter to the view. Search input flows through globalCourses.search into the search list
 * presenter, while the view only switches between the result and empty states.
 */
package app.dashboard

import app.learning.db.PreferenceStore
import app.support.applyUiSchedulers
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.dashboard.SearchPresenter
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class DashboardPresenterImpl(private var view: DashboardView, private val preferences: PreferenceStore, private val globalCourses: Courses, private val globalGuardedKids: GuardedKids,
                                  private val schedulers: SchedulerProvider, private val searchListPresenter: SearchPresenter) : BasePresenter<DashboardView, DashboardPresenter>(), DashboardPresenter {

    fun getGlobalCourses() = globalCourses

    fun getView() = view

    override fun onCoursesTabSelected() {
        getView().showCoursesPage()
    }

    override fun onGuardedKidsTabSelected() {
        getView().showGuardedKidsPage()
    }

    /**
     * The index stored under key true is read back by onGuardedKidsSwitchOn and by start when not
     * guarding.
     */
    override fun onCourseSwitchChanged(previousIndex: Int) {
        preferences.setGuardingIndex(true, previousIndex)
    }

    /**
     * Results are cleared first, so null, empty or one-character queries leave an empty list; e.g.
     * "a" shows empty results while "ab" runs a search. The adapter is notified in every branch.
     */
    override fun onSearchQueryChanged(s: CharSequence?) {
        searchListPresenter.clearResults()
        if (s != null && s.length > 1) {
            val list = globalCourses.search(s)
            searchListPresenter.setSearchResults(list)
            if (list.isNotEmpty()) {
                getView().showSearchResults()
            } else {
                getView().showEmptySearchResults()
            }
        } else {
            getView().showEmptySearchResults()
        }
        searchListPresenter.adapter.notifyDataSetChanged()
    }

    override fun getGuardedKids(): GuardedKids {
        return globalGuardedKids
    }

    override fun onCoursesSwitchOn() {
        preferences.setGuarding(true)
        val previousIndex = preferences.getGuardingIndex(false)
        // abs and min keep the saved index within 0..guardedKids.size+2. For example, 3 kids and a
        // stored -7 give 5.
        getView().showCoursesSwitch(false, Math.min(globalGuardedKids.guardedKids.size + 2, Math.abs(previousIndex)))
    }

    override fun onBackgroundClicked() {
        getView().navigateTo("background")
    }

    /**
     * The index stored under key false is read back by onCoursesSwitchOn and by start while
     * guarding.
     */
    override fun onGuardedKidSwitchChanged(newIndex: Int) {
        preferences.setGuardingIndex(false, newIndex)
    }

    /**
     * Resets the saved index under the opposite of the current guarding flag to 0 and hands the
     * view the current flag; the flag itself is not changed here.
     */
    override fun onGuardingModeToggled() {
        val guarding = preferences.isGuarding()
        preferences.setGuardingIndex(!guarding, 0)
        preferences.markHoldToNavigateInfoViewed()
        getView().setGuardingMode(guarding)
    }

    override fun onGuardedKidsSwitchOn() {
        preferences.setGuarding(false)
        val previousIndex = preferences.getGuardingIndex(true)
        // Same clamping as for the kids, bounded here by courses.size + 2.
        getView().showGuardedKidsSwitch(true, Math.min(globalCourses.courses.size + 2, Math.abs(previousIndex)))
    }

    override fun start() {
        preferences.setCurrentLocation("main_view")
        // The course pages are there before the saved page is selected below; the subscription,
        // registered through addDisposable, redraws them with each course list it emits.
        getView().showLearningItems(ArrayList(globalCourses.courses))
        addDisposable {
            globalCourses.observable.applyUiSchedulers(schedulers).subscribe {
                getView().showLearningItems(it)
            }
        }
        // The stored index is clamped to the number of available pages.
        if (preferences.isGuarding()) {
            // While guarding, the courses switch gets the key-false index clamped by the kid
            // count; otherwise the kids switch gets the key-true index clamped by the course
            // count.
            val previousIndex = preferences.getGuardingIndex(false)
            getView().showCoursesSwitch(true, Math.min(globalGuardedKids.guardedKids.size + 2, Math.abs(previousIndex)))
        } else {
            val previousIndex = preferences.getGuardingIndex(true)
            getView().showGuardedKidsSwitch(true, Math.min(globalCourses.courses.size + 2, Math.abs(previousIndex)))
        }
        if (preferences.isHoldToNavigateInfoViewed()) {
            getView().showFirstLaunchHint()
        }
        getView().setSearchAdapter(searchListPresenter.adapter)
        searchListPresenter.setPresenter(getView())
    }
}
