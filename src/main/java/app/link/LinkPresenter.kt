/*
 * Routes a deep-link string of the form "kind/key" to a screen. It splits the link on "/", looks
 * up a course in the shared Courses model, makes a found course the current one, and asks the view
 * to navigate. Only the "quiz" and "dossier" kinds are handled. Any other kind, a null or empty
 * link, or a link without a slash returns without navigating.
 */
package app.link

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import com.syrinex.parts.main.learning.LearningActivity
import mvp.base.BasePresenter

class LinkPresenter(
    val view: LinkView,
    private val preferences: PreferenceStore,
    private val globalCourses: Courses
) : BasePresenter<LinkView, LinkHandler>(), LinkHandler {

    override fun start() {}

    override fun handleLink(link: String?) {
        println("AAA handle link $link")
        if (link.isNullOrEmpty()) return

        // For example, "quiz/abc" gives ["quiz", "abc"], and "dossier/x/y" uses only "x"; segments
        // after the second are ignored.
        val parts = link.split("/")
        // A link with no "/" splits into one element, so stopping here keeps parts[1] from being
        // read out of range.
        if (parts.size < 2) return

        when (parts[0]) {
            "quiz" -> {
                var course = globalCourses.findCourseWithQuizKey(parts[1])
                // Quiz keys may also arrive with a "quiz_" prefix
                if (course == null && parts[1].startsWith("quiz_")) {
                    // The prefixed key is retried only after the full key found nothing; for
                    // example, "quiz_abc" is looked up again as "abc".
                    course = globalCourses.findCourseWithQuizKey(parts[1].substring("quiz_".length))
                }
                if (course != null) {
                    // The quiz screen gets no key in its navigation arguments, so the shared
                    // current course set here is what identifies the quiz.
                    globalCourses.currentCourse = course
                    view.navigateTo("quiz_view")
                }
            }
            "dossier" -> {
                val dossierKey = parts[1]
                // Dossier keys are tried in order: a whole course, then a course bean that has
                // cards, then a single card bean id; if none matches, nothing happens.
                val course = globalCourses.findCourseWithKey(dossierKey)
                if (course != null) {
                    globalCourses.currentCourse = course
                    view.navigateTo("course_menu_page_view")
                } else {
                    val c = globalCourses.findCourseBeanByKey(dossierKey)
                    if (c != null && c.cards.isNotEmpty()) {
                        // Opens the learning screen at the bean's first card, passing its id as a
                        // string; the current course is left unchanged on this path.
                        view.navigateTo("learning_view", hashMapOf(LearningActivity.getLearningPageKey() to c.cards[0].id.toString()))
                    }
                    else {
                        val id = globalCourses.findCourseCardBeanIdByKey(dossierKey)
                        id?.let {
                            view.navigateTo("learning_view", hashMapOf(LearningActivity.getLearningPageKey() to id.toString()))
                        }
                    }
                }
            }
            else -> return
        }
    }
}
