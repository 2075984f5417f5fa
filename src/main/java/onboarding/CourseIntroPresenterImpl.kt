/*
 * Presenter for the course intro screen. Its back and quiz actions become route keys on the view.
 * Start loads the initial quiz so its image can be shown. The request runs through
 * applySingleSchedulers with the injected scheduler provider and is registered through
 * addDisposable on the base presenter.
 */
package onboarding

import app.wiring.AppConfig
import app.learning.db.PreferenceStore
import app.support.applySingleSchedulers
import com.syrinex.model.Courses
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class CourseIntroPresenterImpl(private var view: CourseIntroView,
                               private val preferences: PreferenceStore,
                               val courses: Courses,
                               val schedulers: SchedulerProvider)
    : BasePresenter<CourseIntroView, CourseIntroPresenter>(), CourseIntroPresenter {

    override fun goBack() {
        view.navigateTo("back")
    }

    fun getView(): CourseIntroView = view

    override fun navigateToIntroQuiz() {
        view.navigateTo("intro_quiz_view")
    }

    override fun start() {
        // The stored location is the start-app key, the same one EntryPresenterImpl writes, not a
        // key of this screen's own.
        preferences.setCurrentLocation("start_app_view")
        addDisposable {
            // Without an intro quiz in the content the load fails, and no image is shown.
            applySingleSchedulers(courses.getInitialQuiz(),
                schedulers)
                .subscribe({ quiz->
                    val imageUrl = if (quiz?.imageId != null) AppConfig.imageUrl(quiz.imageId) else null
                    // A null quiz or a quiz without an imageId shows a null URL; otherwise
                    // AppConfig builds the URL from the id. Load errors are only printed, and the
                    // view is not told.
                    view.showImage(imageUrl)
                }, { it.printStackTrace() })
        }
    }

}
