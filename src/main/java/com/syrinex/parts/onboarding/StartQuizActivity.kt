/*
 * Shows the screen that introduces the quiz. It wires the start and back buttons to a presenter
 * resolved lazily from the DI container with this activity as argument, and the presenter is
 * started in initViews. The presenter pushes an image URL back through showImage, which Glide
 * loads into the quiz image view. No analytics names are reported.
 */
package com.syrinex.parts.onboarding

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import com.bumptech.glide.Glide
import onboarding.CourseIntroPresenter
import onboarding.CourseIntroView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class StartQuizActivity : BaseActivity(), CourseIntroView {

    // Resolved on first use from the DI container, with this activity as parameter
    private val presenter: CourseIntroPresenter by lazy {
        koinContext.instanceRegistry.resolve<CourseIntroPresenter>(InstanceRequest("", CourseIntroPresenter::class, null) { Arguments(this) })
    }

    override val layoutResId: Int
        get() = R.layout.quiz_start_activity

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun getAnalyticsEventName(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.start_quiz_button).setOnClickListener { presenter.navigateToIntroQuiz() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
    }

    /**
     * Loads the image only when the URL is non-null and the activity is not finishing. In every
     * other case no request is made and the image view keeps its current content. The request is
     * tied to this activity through Glide.with.
     */
    override fun showImage(url: String?) {
        if (url != null && !isFinishing) {
            Glide.with(this).load(url).into(findViewById<ImageView>(ViewIds.quiz_image))
        }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
