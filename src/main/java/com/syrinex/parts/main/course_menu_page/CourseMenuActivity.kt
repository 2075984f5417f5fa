/*
 * Shows a course's menu as a snapping vertical list under a collapsing toolbar, acting as the view
 * for CourseMenuPresenter. The presenter comes from Koin with this activity as its parameter. It
 * is started from initViews and then supplies the adapter and header text. System back and the
 * toolbar arrow both go to presenter.onBackPressed. Each resume notifies the presenter and logs an
 * analytics event keyed by the current course.
 */
package com.syrinex.parts.main.course_menu_page

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.SnappingLinearLayoutManager
import kotlinx.android.synthetic.main.course_menu_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import coursemenu.CourseMenuPresenter
import coursemenu.CourseMenuView
import app.support.trackEvent

class CourseMenuActivity : BaseActivity(), CourseMenuView {

    /**
     * Injected lazily, with this activity passed in so the presenter can call back into it.
     */
    val presenter: CourseMenuPresenter by inject {
        parametersOf(this)
    }

    override fun getContext(): Context?
        = this

    override fun getAnalyticsScreenName(): String?
        = null

    override fun getAnalyticsEventName(): String?
        = null

    override fun handleBackPress() {
        presenter.onBackPressed()
    }

    override fun initViews() {
        presenter.start()
    }

    override fun onScreenShown(tag: String) { }

    override fun onScreenHidden(tag: String) { }

    override fun releaseResources() { }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // A new layout manager is set every time the presenter supplies an adapter.
        recycler_view.layoutManager = SnappingLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view.adapter = adapter
    }

    override fun setHeaderLabel(headerLabel: String?) {
        // The expanded and collapsed headers get the same text, so the label stays the same while
        // the toolbar collapses.
        header.text = headerLabel
        small_header.text = headerLabel
    }

    override val layoutResId get() = R.layout.course_menu_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupCollapsingToolbar(
            backArrow = back_button,
            onBackPressed = {
                presenter.onBackPressed()
            },
            appBarLayout = app_bar_layout,
            layoutToolbarContent = toolbar_content,
            layoutNavBack = nav_bar_container,
            toolbar = toolbar
        )
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
        // Logged on every resume, not only on the first display.
        trackEvent("dossier_subcategories", presenter.getCurrentCourseKey())
    }
}
