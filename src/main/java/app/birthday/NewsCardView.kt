/*
 * View contract for a news card: renders date, title and optional HTML, and takes a click
 * callback.
 */
package app.birthday

import mvp.base.BaseView
import mvp.base.Navigator

interface NewsCardView : BaseView<NewsCardPresenter>, Navigator
{
    fun showNewsContent(dateString: String, title: String, html: String?)
    fun setOnClickedListener(onClicked: () -> Unit)
}
