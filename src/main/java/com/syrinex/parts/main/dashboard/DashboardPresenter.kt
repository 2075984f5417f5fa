/*
 * Actions the dashboard view forwards to its presenter, one for each clickable tile.
 */
package com.syrinex.parts.main.dashboard

import mvp.base.Presenter

interface DashboardPresenter : Presenter<DashboardView> {
    fun onLearningClicked()
    fun onCoursesClicked()
    fun onCalendarClicked()
    fun onNewsClicked()
    fun onSupportClicked()
    fun onMedalsClicked()
}
