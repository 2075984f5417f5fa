/*
 * Keeps the card and flags from setPageData and turns them into view calls. start derives the
 * image and video URLs and renders the page, and the play and favourite actions work on the same
 * card. Favourite state is held by Courses and read again after every toggle.
 */
package app.courses.learning

import app.wiring.AppConfig
import com.syrinex.model.CourseCardBean
import com.syrinex.model.Courses
import mvp.base.BasePresenter

class LearningPagePresenterImpl(
  val view: LearningPageView,
  private val courses: Courses
) : BasePresenter<LearningPageView, LearningPageContract.Presenter>(), LearningPageContract.Presenter {
  private var courseCard: CourseCardBean? = null
  private var fromFavourites = false
  /**
   * Stays true until setPageData replaces it.
   */
  private var favouritesVisible = true

  override fun start() {
    courseCard?.let { courseCard ->
      // An image id of 0 means the card has no image
      val imageUrl = courseCard.imageId?.takeIf { it != 0L }
        ?.let { AppConfig.imageUrl(courseCard.imageId) }
      // A video URL exists only for cards of type "video" with a non-empty link; any other type
      // gives null.
      val videoUrl = courseCard.takeIf { it.type == "video" }
        ?.link?.takeIf { it.isNotEmpty() }?.let { courseCard.link }

      view.showContent(
        courseCard.subtitle,
        imageUrl,
        videoUrl,
        courseCard.text,
        courses.isFavourite(courseCard),
        if (fromFavourites) courseCard.title else null
      )

      if (!favouritesVisible)
        view.hideFavourite()
    }
  }

  /**
   * Stores the negated current state, then re-reads it so the icon shows what Courses actually
   * holds.
   */
  override fun toggleFavourite() = courses.setFavourite(
    courseCard,
    !courses.isFavourite(courseCard)
  ).also {
    view.setFavouriteIcon(courses.isFavourite(courseCard))
  }

  override fun onPlayClicked() {
    // Navigates to "video_view" with the link under "video_uri"; a non-video card or an empty link
    // does nothing.
    courseCard?.takeIf { it.type == "video" }
      ?.link?.takeIf { it.isNotEmpty() }?.also {
        val data = hashMapOf("video_uri" to it)
        view.navigateTo("video_view", data)
      }
  }

  override fun setPageData(
    courseCardBean: CourseCardBean?,
    fromFavourites: Boolean,
    favsVisible: Boolean
  ) {
    this.courseCard = courseCardBean
    this.fromFavourites = fromFavourites
    this.favouritesVisible = favsVisible
  }
}
