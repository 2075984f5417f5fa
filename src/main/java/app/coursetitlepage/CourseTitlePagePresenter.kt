/*
 * The contract for a course title page: show a course with localized labels, and open that
 * course's menu.
 */
package app.coursetitlepage

import android.content.Context
import com.syrinex.model.Course
import mvp.base.Presenter

interface CourseTitlePagePresenter : Presenter<CourseTitlePageView> {
    fun openCourseMenu()
    /**
     * Course may be null; the context supplies the localized label strings.
     */
    fun showCourse(course: Course?, localizedContext: Context)
}
