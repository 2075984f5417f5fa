/*
 * Child journal screen. The injected presenter is started from initViews and hands back the
 * activities, which become pager pages. The screen passes itself to the adapter as the SaveButton
 * the pages use, and back goes to the presenter.
 */
package com.syrinex.parts.main.guarding.activities

import activities.ActivitiesContainerContract
import activities.ActivitiesContainerView
import activities.ActivitiesPagerAdapter
import activities.SaveButton
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.wiring.ViewIds
import com.syrinex.model.Activity
import com.syrinex.parts.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

/**
 * The child journal behind "activities_view": one page per activity type with the kid's text; the
 * save button is shared by the pages and belongs to the page on show.
 */
class ActivitiesActivity : BaseActivity(), ActivitiesContainerView, SaveButton {

    /**
     * Injected lazily with this screen as the view, and first used in initViews.
     */
    val presenter: ActivitiesContainerContract by inject { parametersOf(this) }

    override val layoutResId get() = R.layout.activities_activity

    override fun getAnalyticsScreenName(): String? = "child_journal"

    override fun getAnalyticsEventName(): String? = "ActivitiesActivity"

    override fun initViews() {
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.onBack() }
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.onBack()
    }

    override fun showActivities(activities: List<Activity>) {
        // Each call sets a new adapter, which replaces all the pages.
        findViewById<ViewPager>(ViewIds.view_pager).adapter = ActivitiesPagerAdapter(supportFragmentManager, activities, this)
    }

    override fun setSaveVisible(visible: Boolean, onClick: () -> Unit) {
        val saveButton = findViewById<TextView>(ViewIds.save_button)
        saveButton.visibility = if (visible) View.VISIBLE else View.GONE
        // Each call replaces the previous listener, so the button runs the latest caller's action,
        // even while hidden.
        saveButton.setOnClickListener { onClick() }
    }
}
