package app.course

import com.syrinex.model.CourseBean
import com.syrinex.model.KidsAgeGameRanges
import mvp.base.Presenter

interface CoursePresenter : Presenter<CourseView> {
    /**
     * Null until loadCourse runs, or when no course has the given card.
     */
    val course: CourseBean?

    fun openCourseList()

    fun openIntroQuiz()
    fun goBack()

    /**
     * Read from the course model on every access.
     */
    val initialCardId : Long?

    /**
     * Loads the course to show and sets the header title from it.
     * @param contentCardId is the ID of card which a user launched to open this course view or null if course view itself was opened.
     */
    fun loadCourse(contentCardId: Long?, ageDependantGamesKey : KidsAgeGameRanges? = null)

    /**
     * Returns index of card identified by [contentCardId] in paging sequence or null if not found.
     */
    fun getCardIndex(contentCardId : Long) : Int?

    fun getCourseKey(): String?
}
