/*
 * Declares the dashboard actions: tab and switch changes, search input, guarding mode toggling and
 * background navigation, plus access to the guarded kids.
 */
package app.dashboard

import com.syrinex.model.GuardedKids
import mvp.base.Presenter

interface DashboardPresenter : Presenter<DashboardView> {
    fun onCoursesTabSelected()
    fun onGuardedKidsTabSelected()
    fun onCourseSwitchChanged(previousIndex: Int)
    fun onSearchQueryChanged(s: CharSequence?)
    fun getGuardedKids(): GuardedKids
    fun onCoursesSwitchOn()
    fun onBackgroundClicked()
    fun onGuardedKidSwitchChanged(newIndex: Int)
    fun onGuardingModeToggled()
    fun onGuardedKidsSwitchOn()
}
