/*
 * Drives the dashboard screen. On start it localizes its context, marks onboarding as done, counts
 * earned quiz medals and refreshes the news, pushing each result to the view through the UI
 * schedulers. Click handlers either ask the view to navigate to a named route or open the
 * course-registration link in an external viewer. The view is also handed to the news list
 * presenter as its navigator.
 */
package com.syrinex.parts.main.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applySingleSchedulers
import app.support.applyUiSchedulers
import app.update.UpdateManager
import com.syrinex.model.Courses
import com.syrinex.model.Newses
import java.util.Date
import mvp.base.BasePresenter
import mvp.base.LocaleContextWrapper
import org.redcross.babysitting.R
import schedulers.SchedulerProvider

class DashboardPresenterImpl(
        view: DashboardView,
        private val preferences: PreferenceStore,
        private val schedulers: SchedulerProvider,
        private val courses: Courses,
        private val newsListPresenter: NewsListPresenter,
        val utils: DateBitmapHelper,
        val newses: Newses,
        private val updateModule: UpdateManager,
        context: Context,
        private val languageInfo: LocaleResolver
) : BasePresenter<DashboardView, DashboardPresenter>(),
        DashboardPresenter {

    var view: DashboardView = view
        private set

    /**
     * Reassigned only in start(), where it is replaced by a language-wrapped copy, so anything
     * reading it before start() sees the unwrapped context.
     */
    var context: Context = context
        private set

    /**
     * Errors are only printed, so a failed refresh leaves the news area as it was.
     */
    private fun loadNews() {
        addDisposable {
            // Falls back to the presenter's own context when the view has none.
            newses.refreshNews(view.getContext() ?: this.context)
                    .applyUiSchedulers(schedulers)
                    .subscribe({
                        // The adapter is built only after the refresh succeeds, so it holds the
                        // refreshed items. If today's date cannot be formatted, an empty header is
                        // shown.
                        view.showNews(
                                newsListPresenter.createAdapter(),
                                utils.formatLongDate(Date()) ?: ""
                        )
                    }, { it.printStackTrace() })
        }
    }

    // Counts earned medals against all quizzes: the initial one and one per course.
    private fun loadQuizCounts() {
        // The counters are locals, so each call starts again from zero. For example, an initial
        // quiz with a medal plus three courses, two of which have quizzes and one of those a
        // medal, gives updateMedals(2, 3).
        var numberOfMedals = 0
        var numberOfStages = 0
        addDisposable {
            applySingleSchedulers(courses.getInitialQuiz(),
                    schedulers)
                    .subscribe ({ quiz ->
                        if (quiz != null) {
                            numberOfStages++
                            if (preferences.isQuizMedalEarned(quiz.key)) {
                                numberOfMedals++
                            }
                        }

                        for (course in courses.courses) {
                            val courseQuiz = course.quiz
                            if (courseQuiz != null) {
                                numberOfStages++
                                if (preferences.isQuizMedalEarned(courseQuiz.key)) {
                                    numberOfMedals++
                                }
                            }
                        }
                        view.updateMedals(numberOfMedals, numberOfStages)
                    },
                            {
                                // On failure the view still gets a result, zero of zero, so the
                                // medal display is never left empty.
                                it.printStackTrace()
                                view.updateMedals(0,0)
                            })
        }
    }

    override fun onLearningClicked() {
        view.navigateTo("scan_image_view")
    }

    override fun onNewsClicked() {
        view.navigateTo("emergency_numbers_view")
    }

    override fun onCalendarClicked() {
        view.navigateTo("settings_view")
    }

    override fun onMedalsClicked() {
        view.navigateTo("rewards_view")
    }

    override fun onCoursesClicked() {
        // The link text comes from the wrapped context, so it follows the chosen language once
        // start() has run.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(context.getString(R.string.COURSE_REGISTRATION_URL))
        // NEW_TASK is needed because Android refuses to start an activity from a non-Activity
        // context without it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onSupportClicked() {
        view.navigateTo("pass_view")
    }

    override fun start() {
        // This must come first, because later string lookups use the localized context.
        context = LocaleContextWrapper.wrapWithLanguage(context, languageInfo.getLanguage())
        preferences.setOnboardingCompleted()
        loadQuizCounts()
        // Must run before the news rows can be clicked. Otherwise the news presenter has no
        // navigator and a click only sends the analytics event.
        newsListPresenter.setPresenter(view)
        loadNews()
    }
}
