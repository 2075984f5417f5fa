/*
 * Factory for the activities page. CoreBindings registers it under ActivitiesPagePresenter, and
 * each invocation yields a new ActivitiesPagePresenterImpl with lookups done at that moment.
 */
package app.wiring

import app.learning.db.PreferenceStore
import activitypage.ActivitiesPagePresenter
import activitypage.ActivitiesPagePresenterImpl
import activitypage.ActivitiesPageView
import com.syrinex.model.Activities
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class ActivitiesPagePresenterFactory(val module: ModuleDefinition) : (Arguments) -> ActivitiesPagePresenter {
    /**
     * The ActivitiesPageView comes from parameter 0; PreferenceStore, SchedulerProvider and
     * Activities resolve from the module in the constructor's positional order.
     */
    override operator fun invoke(it: Arguments): ActivitiesPagePresenter {
        // The explicit cast of it.get(0) throws ClassCastException when the first argument is not
        // an ActivitiesPageView.
        return ActivitiesPagePresenterImpl(
            it.get(0) as ActivitiesPageView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", SchedulerProvider::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Activities::class, null, emptyArguments()))
        )
    }
}
