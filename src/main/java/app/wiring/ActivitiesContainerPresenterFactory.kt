/*
 * Creates the container presenter, typed as ActivitiesContainerContract, from the view at argument
 * 0 and three dependencies resolved from the registry on every call.
 */
package app.wiring

import activities.ActivitiesContainerContract
import activities.ActivitiesContainerPresenter
import activities.ActivitiesContainerView
import app.learning.db.PreferenceStore
import com.syrinex.model.Activities
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Holds nothing but the module reference, so one factory instance can serve any number of
 * requests.
 */
class ActivitiesContainerPresenterFactory(val module: ModuleDefinition) : (Arguments) -> ActivitiesContainerContract {
    /**
     * Unlike ActivitiesPagePresenterFactory, Activities comes before SchedulerProvider here, matching
     * ActivitiesContainerPresenter's parameter order; the view is parameter 0.
     */
    override operator fun invoke(it: Arguments): ActivitiesContainerContract {
        // Activities comes from activitiesModule in AppModules, which resolves three constructor
        // arguments of its own, so a first request here may also build that Activities instance.
        return ActivitiesContainerPresenter(
            it.get(0) as ActivitiesContainerView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Activities::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        )
    }
}
