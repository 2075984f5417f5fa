package app.di2

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.dashboard.SearchPresenter
import courses.CoursesPresenter
import courses.CoursesPresenterImpl
import courses.CoursesView
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider

internal class CoursesModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> CoursesPresenter {

    override operator fun invoke(params: n7.a_2): CoursesPresenter {
        val view = params.a<CoursesView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val courses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
        val guardedKids = definition.c().a()
            .j<GuardedKids>(m7.g_2("", GuardedKids::class, null, n7.b_2.a()))
        val schedulerProvider = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
        val context = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        // This is a second Courses lookup, separate from courses above and handed only to
        // SearchPresenter. Nothing here requires the two to be the same object.
        val searchPresenterCourses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
        // SearchPresenter is constructed here rather than looked up, so every invoke gives
        // CoursesPresenterImpl a new one.
        val searchPresenter = SearchPresenter(context, searchPresenterCourses)
        return CoursesPresenterImpl(
            view,
            preferenceStore,
            courses,
            guardedKids,
            schedulerProvider,
            searchPresenter
        )
    }
}
