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
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

internal class CoursesModuleFactory(private val definition: ModuleDefinition) :
    (Arguments) -> CoursesPresenter {

    override operator fun invoke(params: Arguments): CoursesPresenter {
        val view = params.a<CoursesView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val courses = definition.c().a()
            .j<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        val guardedKids = definition.c().a()
            .j<GuardedKids>(InstanceRequest("", GuardedKids::class, null, emptyArguments()))
        val schedulerProvider = definition.c().a()
            .j<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val context = definition.c().a()
            .j<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // This is a second Courses lookup, separate from courses above and handed only to
        // SearchPresenter. Nothing here requires the two to be the same object.
        val searchPresenterCourses = definition.c().a()
            .j<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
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
