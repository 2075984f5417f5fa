/*
 * Shows one news item on a card. showNewsItem stores the item, and start formats its date and
 * hands the date, title and HTML to the view. Date-event items also get a click that stores the
 * item's data id as the kid id and opens the calendar events screen. showNewsItem must come before
 * start, or nothing is shown.
 */
package app.birthday

import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.update.NewsItem
import java.text.SimpleDateFormat
import java.util.Date
import mvp.base.BasePresenter

class NewsCardPresenterImpl(    private var view: NewsCardView,
                                   private val preferences: PreferenceStore,
                                   private val utils: DateBitmapHelper
) :
    BasePresenter<NewsCardView, NewsCardPresenter>(),
    NewsCardPresenter {
    private var newsItem: NewsItem? = null
    fun getNewsItem(): NewsItem? {
        return newsItem
    }

    fun getView(): NewsCardView {
        return view
    }

    override fun showNewsItem(newsItem: NewsItem) {
        this.newsItem = newsItem
    }

    /**
     * Does nothing until showNewsItem has given an item.
     */
    override fun start() {
        newsItem?.let {
            val newsDate = utils.parseJsonDate(it.dateTime)

            // No locale is given, so the month name follows the device's default locale, e.g. 05.
            // March 2020 in English.
            val formater = SimpleDateFormat("dd. MMMM yyyy")
            // An unparseable date falls back to the current time, so a date line is always shown.
            val dateString = formater.format(newsDate ?: Date())

            getView().showNewsContent(dateString, it.title, it.html)

            if (newsItem?.category == NewsItem.CATEGORY_DATE_EVENT) {
                getView().setOnClickedListener {
                    // The item is read at click time, so the id stored is the item's id at the
                    // moment of the click.
                    preferences.setKidId(getNewsItem()?.dataId)
                    getView().navigateTo("calendar_events_view")
                }
            }
        }
    }
}
