package app.pelnotra

import mvp.base.BaseView
import mvp.base.Navigator

interface PelnoTraView : BaseView<PelnoTraPresenter>, Navigator {
    /**
     * The top title carries the formatted age, the bottom title the kid's name.
     */
    fun setTitles(topTitle: String, bottomTitle: String)
    fun setKidImage(imageResourceId: Int)
}
