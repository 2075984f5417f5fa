/*
 * Runs a dashboard with two side-by-side pagers: a learning pager of courses and a guarding pager
 * of guarded kids, with a slide switch that fades the guarding pager and its background over the
 * learning one. Page changes, switch gestures, search taps and typed queries go to the injected
 * DashboardPresenter, which calls back through the DashboardView methods to move pagers, show or
 * hide search and set the switch. Between onResume and onPause, a "dataRefreshEvent" broadcast
 * makes both pager adapters redraw. Opening a page records an analytics screen, with one name for
 * index 0 and a shared name for every other index.
 */
package com.syrinex.parts.main

import app.account.TextWatcherAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.Course
import com.syrinex.parts.base.BaseActivity
import app.support.DateBitmapHelper
import app.support.setAnalyticsScreen
import com.syrinex.view.CustomSwitchView
import kotlinx.android.synthetic.main.main_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import app.wiring.PageChangeListener
import app.dashboard.CoursesPagerAdapter
import app.dashboard.DashboardPresenter
import app.dashboard.DashboardView
import app.dashboard.GuardedKidsPagerAdapter

class MainActivity : BaseActivity(), DashboardView {

    /**
     * Resolved colour ints, filled in onCreate and zero before then, so slide blending relies on
     * onCreate having run.
     */
    var defaultBackgroundColor = 0
        private set
    var seaBlueColor = 0
        private set

    private val utils: DateBitmapHelper by inject()

    /**
     * Koin hands this activity to the presenter's factory as its construction parameter.
     */
    val presenter: DashboardPresenter by inject { parametersOf(this@MainActivity) }

    /**
     * Holds a colour resource id, not a resolved colour, and getBackgroundColor returns it
     * unchanged.
     */
    private var backgroundColor = R.color.defaultDashboardBackground

    private val transitionDisabled = true

    /**
     * Only redraws both pagers; broadcasts sent while the activity is paused are not received,
     * because the receiver exists only between onResume and onPause.
     */
    private val dataRefreshBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewPagerLearning.adapter?.notifyDataSetChanged()
            viewPagerGuarding.adapter?.notifyDataSetChanged()
        }
    }

    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun getAnalyticsEventName(): String? {
        return null
    }

    override fun getBackgroundColor() = backgroundColor

    override fun handleBackPress() {
        presenter.onBackgroundClicked()
    }

    override fun isTransitionDisabled() = transitionDisabled

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun initViews() {
    }

    override val layoutResId get() = R.layout.main_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        defaultBackgroundColor = ContextCompat.getColor(this, R.color.defaultDashboardBackground)
        seaBlueColor = ContextCompat.getColor(this, R.color.seaBlue)

        // The receiver in this activity is registered only in onResume, so it does not receive
        // this broadcast, which is sent during creation.
        val intent = Intent().apply {
            action = "dataRefreshEvent"
        }
        this.sendBroadcast(intent)
        /**
         * The pager of the courses' title pages.
         */
        viewPagerLearning.adapter = CoursesPagerAdapter(supportFragmentManager)
        /**
         * The pager of the kids' front pages.
         */
        viewPagerGuarding.adapter =
            GuardedKidsPagerAdapter(supportFragmentManager, presenter.getGuardedKids())

        // Negative margin pulls neighbouring pages closer so they overlap; for example, a 16 px
        // side margin gives 16 * -1.5 = -24 px.
        viewPagerLearning.pageMargin = (resources.getDimensionPixelSize(R.dimen.side_margin_main)
                * (-1.5).toFloat()).toInt()
        // Keeps three pages on each side of the current one alive, so short swipes do not recreate
        // their fragments.
        viewPagerLearning.offscreenPageLimit = 3

        viewPagerGuarding.pageMargin = (resources.getDimensionPixelSize(R.dimen.side_margin_main)
                * (-1.5).toFloat()).toInt()
        viewPagerGuarding.offscreenPageLimit = 3

        // Each selection tells the presenter first, then records the analytics screen for that
        // position.
        viewPagerLearning.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onCourseSwitchChanged(position)
                openLearningPage(position)
            }
        })

        viewPagerGuarding.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onGuardedKidSwitchChanged(position)
                openGuardingPage(position)
            }
        })

        // Custom manager so that smooth scrolls in the search list bring the target row to the
        // top.
        recycler_view_search.layoutManager = SnappingLinearLayoutManager(
            this, RecyclerView.VERTICAL,
            false
        )

        search_container.setOnClickListener { presenter.onGuardedKidsTabSelected() }
        search_box.addTextChangedListener(TextWatcherAdapter {
            presenter.onSearchQueryChanged(it)
        })

        dashboardSwitcher.setListener(object : CustomSwitchView.SwitchListener {
            override fun onLongPress() {
                showFirstLaunchHint()
                presenter.onGuardingModeToggled()
            }

            // Both pagers are made visible on every call, then progress sets the guarding layers'
            // alpha and the blend factor for the status bar colour; at exactly 0 the guarding
            // layers are removed from layout so only the learning pager remains.
            override fun onSlide(progress: Float) {
                viewPagerGuarding.visibility = View.VISIBLE
                viewPagerLearning.visibility = View.VISIBLE
                guarding_bg.visibility = View.VISIBLE

                viewPagerGuarding.alpha = progress
                guarding_bg.alpha = progress

                window.statusBarColor =
                    utils.blendColors(seaBlueColor, defaultBackgroundColor, progress)

                if (progress == 0f) {
                    viewPagerGuarding.visibility = View.GONE
                    guarding_bg.visibility = View.GONE
                }
            }

            // The left item maps to guarded kids and the right item to courses.
            override fun onSelectionChanged(leftItemSelected: Boolean) {
                if (leftItemSelected) {
                    presenter.onGuardedKidsSwitchOn()
                } else {
                    presenter.onCoursesSwitchOn()
                }
            }
        })
    }

    /**
     * Must stay paired with the registration in onResume, because unregistering a receiver that is
     * not registered throws IllegalArgumentException.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(dataRefreshBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only after the first creation.
        presenter.start()

        // Create a new IntentFilter with a specific action to listen for
        val filter = IntentFilter("dataRefreshEvent")

        // Register the receiver
        registerReceiver(dataRefreshBroadcastReceiver, filter)
    }

    /**
     * Sends only the chosen pager back to its first page; the other pager keeps its position.
     */
    override fun setGuardingMode(isGuardingMode: Boolean) {
        val index = 0
        if (isGuardingMode) {
            viewPagerGuarding.currentItem = index
        } else {
            viewPagerLearning.currentItem = index
        }
    }

    /**
     * Clears any earlier query, then focuses the box and opens the keyboard on it.
     */
    override fun showCoursesPage() {
        search_box.setText(null)
        search_box.requestFocus()
        search_container.visibility = View.VISIBLE
        showKeyboard(search_box)
    }

    override fun showEmptySearchResults() {
        search_results_container.visibility = View.GONE
    }

    override fun showSearchResults() {
        search_results_container.visibility = View.VISIBLE
    }

    /**
     * Notifying after assignment makes a reused adapter redraw with its current data.
     */
    override fun setSearchAdapter(searchAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        recycler_view_search.adapter = searchAdapter
        searchAdapter.notifyDataSetChanged()
    }

    /**
     * Assumes the pager still holds the CoursesPagerAdapter from onCreate; any other adapter
     * throws ClassCastException here.
     */
    override fun showLearningItems(courses: List<Course>) {
        (viewPagerLearning.adapter as CoursesPagerAdapter).setCourses(courses)
    }

    override fun showFirstLaunchHint() {
        longPressInfo.visibility = View.GONE
    }

    override fun showGuardedKidsPage() {
        hideKeyboard(search_box)
        search_container.visibility = View.GONE
    }

    /**
     * Opens and moves the guarding pager, animates from the default colour to sea blue, and moves
     * the switch to the right item only when setSwitchButton is true.
     */
    override fun showCoursesSwitch(setSwitchButton: Boolean, selectedCourseIndex: Int) {
        openGuardingPage(selectedCourseIndex)
        viewPagerGuarding.currentItem = selectedCourseIndex
        animateBackgroundColor(
            ContextCompat.getColor(this, R.color.defaultDashboardBackground),
            ContextCompat.getColor(this, R.color.seaBlue)
        )

        if (setSwitchButton) {
            dashboardSwitcher.setLeftSelected(false, false)
        }
    }

    /**
     * Mirrors showCoursesSwitch: it moves the learning pager, animates from sea blue to the
     * default colour, and selects the left switch item.
     */
    override fun showGuardedKidsSwitch(setSwitchButton: Boolean, selectedCourseIndex: Int) {
        openLearningPage(selectedCourseIndex)
        viewPagerLearning.currentItem = selectedCourseIndex
        animateBackgroundColor(
            ContextCompat.getColor(this, R.color.seaBlue),
            ContextCompat.getColor(this, R.color.defaultDashboardBackground)
        )

        if (setSwitchButton) {
            dashboardSwitcher.setLeftSelected(true, false)
        }
    }

    override fun releaseResources() {
    }

    private fun animateBackgroundColor(colorFrom: Int, colorTo: Int) {
        // ArgbEvaluator interpolates each colour channel separately over the 250 ms run.
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        animator.duration = 250

        animator.addUpdateListener { _ ->
        }
        animator.start()
    }

    /**
     * Index 0 records the dashboard screen, and every other index records the same "main_learning"
     * pair, so pages after the first share one name.
     */
    private fun openLearningPage(selectedCourseIndex: Int) {
        setAnalyticsScreen(
            this, when (selectedCourseIndex) {
                0 -> "dashboard_learning"
                else -> "main_learning"
            }, when (selectedCourseIndex) {
                0 -> "DashboardFragment"
                else -> "EltaFenFragment"
            }
        )
    }

    /**
     * Same mapping as openLearningPage, using the guarding names.
     */
    private fun openGuardingPage(selectedCourseIndex: Int) {
        setAnalyticsScreen(
            this, when (selectedCourseIndex) {
                0 -> "dashboard_guarding"
                else -> "main_guarding"
            }, when (selectedCourseIndex) {
                0 -> "DashboardFragment"
                else -> "PelnoTraFragment"
            }
        )
    }

    /**
     * Asks the presenter to treat the courses tab as selected.
     */
    fun refreshPresenter() {
        presenter.onCoursesTabSelected()
    }
}
