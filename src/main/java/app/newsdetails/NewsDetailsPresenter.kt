/*
 * Presenter contract exposing its Newses and handling the back press.
 */
package app.newsdetails

import com.syrinex.model.Newses
import mvp.base.Presenter

interface NewsDetailsPresenter: Presenter<NewsDetailsView> {
    val newses: Newses
    fun onBackPressed()
}
