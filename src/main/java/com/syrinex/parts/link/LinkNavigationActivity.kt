/*
 * Receives a link string through its launching intent and passes it to a lazily resolved
 * LinkHandler as soon as the activity is created. The activity itself only supplies a layout,
 * reports no analytics names and closes on back press.
 */
package com.syrinex.parts.link

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.link.LinkHandler
import app.link.LinkView
import com.syrinex.parts.base.BaseActivity
import org.redcross.babysitting.R
import di.instance.InstanceRequest
import arguments.Arguments
import app.di.koinContext

class LinkNavigationActivity : BaseActivity(), LinkView {

    companion object {

        fun newIntent(context: Context, link: String?) =
            Intent(context, LinkNavigationActivity::class.java)
                .apply {
                    // The extra may hold null; onCreate reads it back under the same literal key,
                    // so the two strings must stay in step.
                    putExtra("LINK_KEY", link)
                }
    }

    // Resolved lazily from the dependency container, with this activity as parameter
    private val presenter: LinkHandler by lazy {
        koinContext.instanceRegistry.resolve<LinkHandler>(InstanceRequest("", LinkHandler::class, null) { Arguments(this) })
    }

    override val layoutResId: Int get() {
        return R.layout.standalone_navigation_activity
    }

    override fun initViews() {

    }

    override fun releaseResources() {

    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val link = intent.getStringExtra("LINK_KEY")

        // This is the first use of presenter in this class, so the LinkHandler is resolved here,
        // after super.onCreate has run.
        presenter.handleLink(link)
    }

    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun getAnalyticsEventName(): String? {
        return null
    }

    override fun handleBackPress() {
        finish()
    }
}
