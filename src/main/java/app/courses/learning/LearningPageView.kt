/*
 * Callbacks the presenter uses to render a course card page, update the favourite icon and hide
 * it, plus navigation from Navigator.
 */
package app.courses.learning

import mvp.base.BaseView
import mvp.base.Navigator

interface LearningPageView : BaseView<LearningPageContract.Presenter>, Navigator {
  fun showContent(
    title: String,
    imageUrl: String?,
    videoUrl: String?,
    text: String,
    isFavourite: Boolean,
    bottomTitle: String?
  )

  fun setFavouriteIcon(isFavourite: Boolean)
  fun hideFavourite()
}
