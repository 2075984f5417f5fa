/*
 * Presenter contract for a news card given one NewsItem to show.
 */
package app.birthday

import com.syrinex.model.update.NewsItem
import mvp.base.Presenter

interface NewsCardPresenter : Presenter<NewsCardView> {

    fun showNewsItem(newsItem: NewsItem)
}
