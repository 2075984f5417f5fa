/*
 * Presenter contract for the course menu: resume, back and the current course key.
 */
package coursemenu

import mvp.base.Presenter

interface CourseMenuPresenter : Presenter<CourseMenuView> {
    fun onResume()
    fun onBackPressed()
    fun getCurrentCourseKey(): String?
}
