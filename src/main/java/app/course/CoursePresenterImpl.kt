/*
 * Drives the course screen: loadCourse picks a course and sends its name to the view as the
 * header, and navigation calls reach the view as fixed route strings. The course stays null until
 * loadCourse runs, so getCourseKey returns null before then.
 */
package app.course

import android.content.Context
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import com.syrinex.model.CourseBean
import com.syrinex.model.Courses
import com.syrinex.model.KidsAgeGameRanges
import java.util.Arrays
import mvp.base.BasePresenter
import mvp.base.LocaleContextWrapper
import org.redcross.babysitting.R

class CoursePresenterImpl(
        private var view: CourseView,
        private val preferences: PreferenceStore,
        private val globalCourses: Courses,
        private var context: Context,
        private val languageInfo: LocaleResolver) : BasePresenter<CourseView, CoursePresenter>(), CoursePresenter {

    override var course: CourseBean? = null

    val courseView : CourseView
    get() = view

    override fun openCourseList(){
        courseView.showCourseList()
    }

    override fun openIntroQuiz(){
        courseView.navigateTo("intro_quiz_view")
    }

    override fun goBack() {
        courseView.navigateTo("back")
    }

    override val initialCardId: Long?
        get() = globalCourses.getInitialContentCardId()

    override fun start(){
        preferences.setCurrentLocation("learning_view")
    }

    override fun loadCourse(contentCardId: Long?, ageDependantGamesKey: KidsAgeGameRanges?) {
        // Wrapping the context in the chosen language first makes the child-games title below use
        // that language.
        context = LocaleContextWrapper.wrapWithLanguage(context, languageInfo.getLanguage())
        // An age-range key takes precedence over any card ID; when both are absent, the current
        // course is used.
        course = when {
            ageDependantGamesKey != null -> globalCourses.getCourseBeanForAgeGames(ageDependantGamesKey)?.copy(name = context.getString(R.string.child_games_detail_title))
            // Without a current course, an empty placeholder still sets the header, with a blank
            // name.
            contentCardId == null -> globalCourses.currentCourseBean ?: CourseBean(0, "", -1, Arrays.asList(), "")
            else -> globalCourses.findCourseWithContentCardId(contentCardId)
        }
        course?.let { courseView.setHeaderTitle(it.name) }
    }

    override fun getCardIndex(contentCardId: Long) = globalCourses.getCourseCardBeanIndexById(contentCardId)

    override fun getCourseKey(): String? = course?.key
}
