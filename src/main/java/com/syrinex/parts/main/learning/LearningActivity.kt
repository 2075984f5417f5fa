/*
 * Shows a course as swipeable pages in a ViewPager, driven by a presenter resolved from the DI
 * container. Intent extras choose the starting card, whether the initial quiz flow replaces that
 * card and disables swiping, and an optional age range for the course. The adapter is attached
 * only when the presenter has a course after loadCourse. Both back paths, the header button and
 * the system back, go to presenter.goBack.
 */
package com.syrinex.parts.main.learning

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.course.CoursePagerAdapter
import app.course.CourseView
import app.course.CoursePresenter
import app.wiring.ViewIds
import di.instance.InstanceRequest
import app.support.setAnalyticsScreen
import arguments.Arguments
import com.syrinex.model.CourseBean
import com.syrinex.model.KidsAgeGameRanges
import com.syrinex.parts.base.BaseActivity
import org.redcross.babysitting.R
import app.di.koinContext

class LearningActivity : BaseActivity(), CourseView {

    // Resolved lazily from the DI container, with this view as its parameter
    val presenter: CoursePresenter by lazy {
        koinContext.instanceRegistry.resolve<CoursePresenter>(
            InstanceRequest("", CoursePresenter::class, null, { Arguments(this) })
        )
    }

    override fun getAnalyticsScreenName(): String?
        = null
    override fun getAnalyticsEventName(): String?
        = null
    override val layoutResId: Int
        get() = R.layout.learning_activity
    override fun isTransitionDisabled(): Boolean
        = true

    override fun setHeaderTitle(headerLabel: String?) {
        this.findViewById<TextView>(ViewIds.header).text = headerLabel
    }

    override fun showCourseList() {
        this.findViewById<TextView>(ViewIds.startQuizButton).visibility = View.VISIBLE
    }

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun onBackPressed() {
        presenter.goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The card id travels as a string and is parsed here; "42" becomes 42L, a present-but-null
        // extra gives null, and a non-numeric string makes toLong throw.
        var cardId: Long? = if (this.intent.hasExtra(learningPageKey)) this.intent.getStringExtra(learningPageKey)?.toLong() else null
        var swipeEnabled = true
        // The initial quiz extra overrides any card id from the intent with the presenter's
        // initial card and locks swiping for the adapter below.
        if (this.intent.hasExtra(initialQuizKey)) {
            cardId = presenter.initialCardId
            presenter.openCourseList()
            swipeEnabled = false
        }

        if (this.intent.hasExtra(ageGameKey)) {
            // The age extra is converted through KidsAgeGameRanges.from only when its string is
            // non-null; otherwise null is passed as the range.
            presenter.loadCourse(cardId, this.intent.getStringExtra(ageGameKey)?.let { KidsAgeGameRanges.from(it) })
        } else {
            presenter.loadCourse(cardId)
        }

        // If loading left no course, no adapter is set and the pager stays empty, though margins
        // and listeners below are still applied.
        presenter.course?.let { courseBean: CourseBean ->
            this.findViewById<ViewPager>(ViewIds.viewPager).adapter = CoursePagerAdapter(supportFragmentManager, courseBean, swipeEnabled)
            cardId?.let {
                // Unknown card ids give a null index, leaving the pager on its first page.
                presenter.getCardIndex(it)?.let {
                    this.findViewById<ViewPager>(ViewIds.viewPager).currentItem = it
                }
            }
        }

        // A negative margin makes neighbouring pages overlap; with a side margin of 16 px the
        // margin is -24 px.
        this.findViewById<ViewPager>(ViewIds.viewPager).pageMargin = -(1.5f * resources.getDimensionPixelSize(R.dimen.side_margin_main)).toInt()
        // Three pages are kept alive on each side of the current one, so nearby cards are not
        // rebuilt when swiping back and forth.
        this.findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = 3

        this.findViewById<TextView>(ViewIds.startQuizButton).setOnClickListener {
            presenter.openIntroQuiz()
        }

        this.findViewById<TextView>(ViewIds.backButton).setOnClickListener {
            presenter.goBack()
        }

        setAnalyticsScreen(this, "dossier_details", presenter.getCourseKey())
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    companion object {
        private val learningPageKey = "learning_page_id"
        private val initialQuizKey = "initial_quiz_key"
        private val ageGameKey = "age_dependant_games_key"

        /**
         * Other screens use these getters to build intents for this activity with the same keys
         * read in onCreate.
         */
        fun getLearningPageKey(): String {
            return learningPageKey
        }

        fun getAgeGameKey(): String {
            return ageGameKey
        }
    }
}
