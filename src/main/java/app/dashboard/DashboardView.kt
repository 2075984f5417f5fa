/*
 * The dashboard screen's contract: showing course pages, switching between course and guarded-kid
 * pages, search result states and guarding mode. The two switch methods receive a flag and a
 * clamped saved index.
 */
package app.dashboard

import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.Course
import mvp.base.BaseView
import mvp.base.Navigator

interface DashboardView: BaseView<DashboardPresenter>, Navigator {

    fun setSearchAdapter(adapter: RecyclerView.Adapter<*>)
    fun showLearningItems(courses: List<Course>)
    fun showCoursesPage()
    fun showFirstLaunchHint()
    fun showGuardedKidsPage()
    fun showEmptySearchResults()
    fun showSearchResults()
    fun showCoursesSwitch(useLastPositionAsStartIndex: Boolean, count: Int)
    fun setGuardingMode(guarding: Boolean)
    fun showGuardedKidsSwitch(useLastPositionAsStartIndex: Boolean, count: Int)
}
