/*
 * Builds the news adapter from the current news list and fills each row. It formats the item's
 * date, logs an analytics event by category on click, and navigates to the details screen with the
 * row index.
 */
package com.syrinex.parts.main.dashboard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.sendAnalyticsEvent
import com.syrinex.model.Newses
import com.syrinex.model.update.NewsItem
import com.syrinex.parts.main.news_details.NewsDetailsActivity
import java.text.SimpleDateFormat
import java.util.Date
import mvp.base.Navigator

class NewsListPresenter(private val context: Context,
                        private val preferences: PreferenceStore,
                        private val newses: Newses,
                        private val utils: DateBitmapHelper) {
    /**
     * Set by the dashboard; while null, clicks navigate nowhere.
     */
    private var presenter: Navigator? = null

    fun createAdapter(): RecyclerView.Adapter<*> {
        // Copies the list, so later changes in Newses are not seen until a new adapter is created.
        var newsList = ArrayList<NewsItem>()
        newsList.addAll(newses.getNewses())
        return NewsAdapter(this, newsList)
    }

    fun bindNewsItem(position: Int, itemView: NewsItemView, newsItem: NewsItem) {
        itemView.setTitle(newsItem.title)
        itemView.setMessage(newsItem.html)
        // Gives day, full month name and four-digit year in the device's default locale. An
        // unparsable date shows today instead.
        itemView.setDate(SimpleDateFormat("dd. MMMM yyyy").format(utils.parseJsonDate(newsItem.dateTime) ?: Date()))

        itemView.setClickListener(object : NewsClickCallback() {
            override fun onSelected() {
                getContext().sendAnalyticsEvent(
                        "dashboard",
                        when (newsItem.category) {
                            NewsItem.CATEGORY_BIRTHDAY -> "child_birthdate_clicked"
                            NewsItem.CATEGORY_DATE_EVENT -> "news_clicked"
                            NewsItem.CATEGORY_APPOINTMENT -> "child_appointment_clicked"
                            else -> "unknown_clicked"
                        }
                )

                // The position is the index within the getNewses() order that was captured when
                // the adapter was built.
                getPresenter()?.navigateTo("news_details_view", HashMap<String, String>().also {
                    it[NewsDetailsActivity.getNewsIndexKey()] = position.toString()
                })
            }
        }
        )
    }

    fun setPresenter(navigator: Navigator?) {
        presenter = navigator
    }

    fun getPresenter(): Navigator? = presenter

    fun getContext(): Context = context
}
