/*
 * Builds the add-kid front page presenter on demand. The view comes from argument 0, and
 * PreferenceStore, SchedulerProvider and Courses come from the module's registry each time.
 */
package app.wiring

import guarding.addnewkid.AddKidFrontPagePresenter
import guarding.addnewkid.AddKidFrontPagePresenterImpl
import guarding.addnewkid.AddKidFrontPageView
import com.syrinex.model.Courses
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates an [AddKidFrontPagePresenter] for the view passed as the first parameter. */
internal class AddKidFrontPagePresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, AddKidFrontPagePresenter> {

    /**
     * A new presenter per call, built from the given view plus three dependencies resolved by
     * class.
     */
    override fun invoke(params: Arguments): AddKidFrontPagePresenter {
        val view: AddKidFrontPageView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // This resolves to the AppSchedulers instance registered in ServiceBindings.
        val schedulerProvider: SchedulerProvider = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
        )
        // Courses is provided by coursesModule in AppModules, which builds it from two resolved
        // arguments, so that module must be loaded for this lookup to succeed.
        val courses: Courses = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        // The arguments are passed positionally in the same order they were fetched. If the
        // constructor changes, change both together.
        return AddKidFrontPagePresenterImpl(view, preferenceStore, schedulerProvider, courses)
    }
}
