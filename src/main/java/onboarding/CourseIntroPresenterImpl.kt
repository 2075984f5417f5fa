package onboarding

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

    override fun getView(): CourseIntroView = view

    override fun navigateToIntroQuiz() {
        view.navigateTo("intro_quiz_view")
    }

    override fun start() {
        // Stores "start_app_view", the same key the entry screen stores.
        preferences.setCurrentLocation("start_app_view")
        addDisposable {
            // Only a success handler is given, so a load error reaches no handler here.
            courses.getInitialQuiz()
                .applySingleSchedulers(schedulers)
                .subscribe { quiz->
                    val imageUrl = if (quiz?.imageId != null) "https://media.example/images/${quiz.imageId}" else null
                    view.showImage(imageUrl)
                }
        }
    }

}
