/*
 * Drives the rewards screen. start records the current location, wraps the context with the
 * resolved language, and loads all quizzes on the provider's schedulers; it then hands the view an
 * adapter built from them. openQuiz loads one quiz and shows a popup whose message depends on
 * whether that quiz's medal is earned. The popup's solve action leads to the quiz screen of the
 * quiz's course, or to the intro quiz when the quiz is the initial one. Each async load is passed
 * to addDisposable as a function that returns its Disposable.
 */
package app.rewards

import android.content.Context
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applySingleSchedulers
import com.syrinex.model.Courses
import com.syrinex.model.Quiz
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import mvp.base.BasePresenter
import mvp.base.LocaleContextWrapper
import org.redcross.babysitting.R
import schedulers.SchedulerProvider

class RewardsPresenterImpl(
    val view: RewardsView,
    private val preferences: PreferenceStore,
    private var context: Context,
    private val languageInfo: LocaleResolver,
    val courses: Courses,
    private val utils: DateBitmapHelper,
    val schedulers: SchedulerProvider
) : BasePresenter<RewardsView, RewardsPresenter>(), RewardsPresenter {

    override fun onBack() {
        view.navigateTo("back")
    }

    override fun openQuiz(quizId: Long?) {
        // The loader is a () -> Disposable, so the query is subscribed only when it is invoked.
        addDisposable(QuizByIdLoader(quizId))
    }

    override fun start() {
        preferences.setCurrentLocation("rewards_view")
        // QuizLoadedConsumer reads this reassigned context for its strings, so popup messages
        // follow the resolved language only after start has run.
        context = LocaleContextWrapper.wrapWithLanguage(context, languageInfo.getLanguage())

        addDisposable({
            applySingleSchedulers(courses.getAllQuizes(), schedulers).subscribe(object: Consumer<List<Quiz>> {
                override fun accept(quizes: List<Quiz>) {

                    // Each emission builds a new model and adapter; the view acts as navigator, so
                    // tapping a row can open the congratulations popup.
                    val bindingModel = RewardsListModel(quizes, preferences)
                    bindingModel.setNavigationListener(view)
                    view.setAdapter(bindingModel.createAdapter())
                }
            })
        })
    }

    /**
     * Deferred loader that is handed to addDisposable as a function returning a Disposable.
     */
    inner class QuizByIdLoader(private val quizId: Long?) : () -> Disposable {
        override fun invoke(): Disposable {
            return applySingleSchedulers(courses.getQuizById(quizId), schedulers).subscribe(QuizLoadedConsumer())
        }

        inner class QuizLoadedConsumer : Consumer<Quiz?> {
            override fun accept(quiz: Quiz?) {
                quiz?.let {
                    // resolved selects the message text and is also passed as the popup's active
                    // flag and to the solve action; confetti is always false here.
                    val resolved = preferences.isQuizMedalEarned(it.key)
                    view.showQuizPopup(
                        false,
                        it.title,
                        context.getString(if (resolved) R.string.YOU_ANSWERED_ALL_QUESTIONS else R.string.SOLVE_QUIZ),
                        it.imageId,
                        resolved,
                        QuizSelectAction(resolved, quiz),
                        QuizDismissAction(quiz)
                    )
                }
            }

            inner class QuizSelectAction(private val resolved: Boolean, private val quiz: Quiz) : () -> Unit {
                override fun invoke() {
                    openOrLoadQuiz()
                }

                private fun openOrLoadQuiz() {
                    // For a quiz whose medal is earned, the solve action does nothing.
                    if (!resolved) {
                        view.dismissPopup()
                        // The popup is already dismissed before the lookup, so it closes even when
                        // no navigation follows.
                        val course = courses.findCourseWithQuizKey(quiz.key)
                        if (course != null) {
                            courses.currentCourse = course
                            view.navigateTo("quiz_view", hashMapOf("source_view" to "rewards_view"))
                        }
                        else {
                            addDisposable({
                                applySingleSchedulers(courses.getInitialQuiz(), schedulers).subscribe { quizData ->
                                    if (quizData?.key == quiz.key) {
                                        courses.setCurrentCourse(null)
                                        view.navigateTo("intro_quiz_view", hashMapOf("source_view" to "rewards_view"))
                                    }
                                }
                            })
                        }
                    }
                }
            }

            inner class QuizDismissAction(private val quiz: Quiz) : () -> Unit {
                override fun invoke() {
                    onDismissed()
                }

                private fun onDismissed() {
                    // Closing only hides the popup and does not navigate.
                    view.dismissPopup()
                }
            }
        }
    }
}
