/*
 * Calls the dashboard presenter makes back on its view: medal counts and the news list, plus
 * Navigator's navigation.
 */
package com.syrinex.parts.main.dashboard

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

interface DashboardView : BaseView<DashboardPresenter>, Navigator {
    fun updateMedals(medalsCount: Int, medalsTotalCount: Int)
    fun showNews(newsAdapter: RecyclerView.Adapter<*>, todaysDate: String)
}
