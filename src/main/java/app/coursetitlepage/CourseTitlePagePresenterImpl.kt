/*
 * Shows a course's titles, image and quiz progress, and remembers the course. openCourseMenu makes
 * that course current before opening the course menu. Progress is the last quiz score from courses
 * divided by the quiz's total count. start does nothing, so all drawing happens in showCourse.
 */
package app.coursetitlepage

import android.content.Context
import app.wiring.AppConfig
import com.syrinex.model.Course
import com.syrinex.model.Courses
import mvp.base.BasePresenter
import org.redcross.babysitting.R

class CourseTitlePagePresenterImpl(var view: CourseTitlePageView, private val courses: Courses) :
    BasePresenter<CourseTitlePageView, CourseTitlePagePresenter>(), CourseTitlePagePresenter {

    /**
     * The last course shown. It stays null until showCourse receives a non-null course.
     */
    private var course: Course? = null

    private fun showCourseDetails(course: Course?, context: Context) {
        // A null course leaves the view and the stored course unchanged.
        if (course == null) return
        this.course = course
        view.setTitles(course.subName, course.name)
        val imageUrl = AppConfig.imageUrl(course.imageId)
        view.showImage(imageUrl)
        val quiz = course.quiz
        if (quiz != null) {
            val lastQuizScore = courses.getLastQuizScore(quiz.id)
            // A score of 6 with a totalCount of 8 gives 0.75.
            val progress = lastQuizScore.toFloat() / quiz.totalCount
            // A full score shows the all-answered message instead of the count.
            val label = if (lastQuizScore == quiz.totalCount) {
                context.getString(R.string.YOU_ANSWERED_ALL_QUESTIONS)
            } else {
                "$lastQuizScore/${quiz.totalCount} ${context.getString(R.string.LEARNED_CARDS)}"
            }
            // A partial score gives, for example, 0.75 with the label "6/8" followed by the
            // learned-cards string.
            view.setProgress(progress, label)
        } else {
            // Without a quiz, the bar is hidden and the label cleared.
            view.setProgress(null, null)
        }
    }


    override fun openCourseMenu() {
        // This is null if no non-null course was ever shown.
        courses.currentCourse = course
        view.navigateTo("course_menu_page_view")
    }

    /**
     * The context only supplies the label strings; the course is drawn on the constructor's view.
     */
    override fun showCourse(course: Course?, localizedContext: Context) {
        showCourseDetails(course, localizedContext)
    }

    override fun start() {}

}
