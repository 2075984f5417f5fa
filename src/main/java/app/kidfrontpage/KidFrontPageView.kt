/*
 * The view contract for a kid's front page: two titles, an age image resource, and navigation.
 */
package app.kidfrontpage

import mvp.base.BaseView
import mvp.base.Navigator

interface KidFrontPageView : BaseView<KidFrontPagePresenter>, Navigator {
    /**
     * The top title carries the formatted age, the bottom title the kid's name.
     */
    fun setTitles(topTitle: String, bottomTitle: String)
    fun setKidImage(imageResourceId: Int)
}
