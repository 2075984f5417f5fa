/*
 * Course intro screen contract: navigation plus showing a possibly null image URL.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface CourseIntroView: BaseView<CourseIntroPresenter>, Navigator {
    fun showImage(imageUrl: String?)
}
