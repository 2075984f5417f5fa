/*
 * The view contract for a course title page: two titles, a course image and a quiz progress bar,
 * plus navigation from Navigator.
 */
package app.coursetitlepage

import mvp.base.BaseView
import mvp.base.Navigator

interface CourseTitlePageView : BaseView<CourseTitlePagePresenter>, Navigator {
    fun setTitles(topTitle: String?, bottomTitle: String)
    fun showImage(imageUrl: String?)
    /**
     * Null progress hides the bar; otherwise progress is a fraction from 0 to 1.
     */
    fun setProgress(progress: Float?, label: String?)
}
