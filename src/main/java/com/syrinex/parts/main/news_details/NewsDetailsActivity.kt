/*
 * Shows news items as swipeable pages in a ViewPager, opening at the index passed as a string
 * intent extra. The pages are built from the injected NewsDetailsPresenter's newses list, and both
 * the back key and the on-screen back button call presenter.onBackPressed. The companion exposes
 * the extra's key so callers can store the index under the same name.
 */
package com.syrinex.parts.main.news_details

import android.os.Bundle
import app.newsdetails.NewsDetailsPresenter
import app.newsdetails.NewsDetailsView
import app.newsdetails.NewsPagerAdapter
import com.syrinex.parts.base.BaseActivity
import kotlinx.android.synthetic.main.news_details_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class NewsDetailsActivity : BaseActivity(), NewsDetailsView {
    private val presenter by inject<NewsDetailsPresenter> { parametersOf(this) }

    override val layoutResId: Int = R.layout.news_details_activity

    override fun getAnalyticsScreenName(): String? = "news_overview"
    override fun getAnalyticsEventName(): String? = "NewsDetailsActivity"

    override val isFullScreen: Boolean = true

    override fun initViews() {
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.onBackPressed()
    }

    override fun releaseResources() {

    }

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val selectedNewsIndex = intent.getStringExtra(newsIndexKey)

        // The extra must hold a numeric string. When it is missing, the null falls through to page
        // 0.
        with(selectedNewsIndex?.toInt()) {
            viewPager.adapter = NewsPagerAdapter(supportFragmentManager, presenter.newses)
            viewPager.currentItem = this ?: 0
        }

        // The margin is negative, so adjacent pages overlap the current one by that amount; for
        // example, a 16 px side margin gives a margin of -24 px.
        viewPager.pageMargin = (resources.getDimensionPixelSize(R.dimen.side_margin_main) * -1.5f).toInt()
        // Keeps up to three pages on each side of the current page alive.
        viewPager.offscreenPageLimit = 3

        back_button.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    companion object {
        private var newsIndexKey = "NEWS_INDEX"

        /**
         * Callers use this key when putting the selected index into the intent.
         */
        fun getNewsIndexKey(): String {
            return newsIndexKey
        }

    }


}
