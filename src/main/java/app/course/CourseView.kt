/*
 * Lets the presenter set the header text and show the course list.
 */
package app.course

import mvp.base.BaseView
import mvp.base.Navigator

interface CourseView : BaseView<CoursePresenter>, Navigator {
    fun setHeaderTitle(headerLabel : String?)
    fun showCourseList()
}
