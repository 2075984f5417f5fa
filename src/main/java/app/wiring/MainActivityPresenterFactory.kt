/*
 * Turns a call's Arguments into a DashboardPresenterImpl bound to the DashboardView passed in. The
 * module definition held by the factory supplies every other collaborator, each looked up in its
 * instanceRegistry by class. A SearchPresenter is built on the spot from a Context and a Courses
 * and handed in last. Nothing is cached between calls, so each invocation repeats every lookup and
 * returns a new presenter.
 */
package app.wiring

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.dashboard.SearchPresenter
import app.dashboard.DashboardPresenter
import app.dashboard.DashboardPresenterImpl
import app.dashboard.DashboardView
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * As a (Arguments) -> DashboardPresenter function type, an instance can go wherever such a builder
 * is expected, and callers see only the DashboardPresenter interface.
 */
internal class MainActivityPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> DashboardPresenter {

    override operator fun invoke(params: Arguments): DashboardPresenter {
        // The view must be at index 0 of params. It is the only value taken from the call rather
        // than from the registry.
        val view = params.get<DashboardView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val courses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        val guardedKids = definition.koinContext.instanceRegistry
            .resolve<GuardedKids>(InstanceRequest("", GuardedKids::class, null, emptyArguments()))
        val schedulerProvider = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val context = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // This is a second Courses lookup, separate from courses above and handed only to
        // SearchPresenter. Nothing here requires the two to be the same object.
        val searchPresenterCourses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        // SearchPresenter is constructed here rather than looked up, so every invoke gives
        // DashboardPresenterImpl a new one.
        val searchPresenter = SearchPresenter(context, searchPresenterCourses)
        // Positional arguments must follow DashboardPresenterImpl's constructor order, with the
        // SearchPresenter last.
        return DashboardPresenterImpl(
            view,
            preferenceStore,
            courses,
            guardedKids,
            schedulerProvider,
            searchPresenter
        )
    }
}
