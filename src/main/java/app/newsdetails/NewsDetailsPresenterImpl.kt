/*
 * Presenter for the news details screen: start records the current location in preferences.
 */
package app.newsdetails

import app.learning.db.PreferenceStore
import com.syrinex.model.Newses
import mvp.base.BasePresenter

class NewsDetailsPresenterImpl(private var view: NewsDetailsView, private val preferences: PreferenceStore, override val newses: Newses)
    : BasePresenter<NewsDetailsView, NewsDetailsPresenter>(), NewsDetailsPresenter {
    fun view(): NewsDetailsView {
        return view
    }

    override fun onBackPressed() {
        // Back handling is delegated to the view's navigator under the "back" key.
        view().navigateTo("back");
    }


    override fun start() {
        preferences.setCurrentLocation("news_details_view")
    }
}
