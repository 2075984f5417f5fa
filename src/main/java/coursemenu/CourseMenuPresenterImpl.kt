/*
 * Drives the course menu. start wires the list presenter to the view and hands the view its
 * adapter. Each resume reads the current course from Courses, sets the header to its name and
 * rebuilds the rows.
 */
package coursemenu

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import mvp.base.BasePresenter

/**
 * Shows the current course: its name as the header and its rows in the list.
 */
class CourseMenuPresenterImpl(
    private val view: CourseMenuView,
    private val preferences: PreferenceStore,
    private val listPresenter: CourseMenuListPresenter,
    private val courses: Courses
) : BasePresenter<CourseMenuView, CourseMenuPresenter>(), CourseMenuPresenter {

    override fun start() {
        // The view doubles as the navigator, so row taps navigate through it.
        listPresenter.setPresenter(view)
        view.setAdapter(listPresenter.adapter)
    }

    /**
     * Rows are rebuilt on every resume, so favourites set on a card show when the user comes back.
     */
    override fun onResume() {
        preferences.setCurrentLocation("course_menu_page_view")
        val course = courses.currentCourse
        view.setHeaderLabel(course?.name)
        listPresenter.setCourse(course)
    }

    override fun onBackPressed() {
        view.navigateTo("back")
    }

    override fun getCurrentCourseKey(): String? = courses.currentCourse?.key
}
