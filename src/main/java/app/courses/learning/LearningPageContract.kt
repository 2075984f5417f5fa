/*
 * Declares the presenter actions a learning page calls: receiving its card data, starting video
 * playback and flipping the favourite state.
 */
package app.courses.learning

import com.syrinex.model.CourseCardBean

interface LearningPageContract {
  interface Presenter : mvp.base.Presenter<LearningPageView> {
    fun setPageData(courseCardBean: CourseCardBean?, fromFavourites: Boolean, favsVisible: Boolean)
    fun onPlayClicked()
    fun toggleFavourite()
  }
}
