/*
 * Builds the kid profile edit presenter. The view arrives from the caller, and the preference
 * store, courses and guarded kids are each fetched from the module's registry by class. Every
 * invocation repeats the three lookups and yields a new presenter.
 */
package app.wiring

import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.kidprofileedit.KidProfileEditPresenter
import app.kidprofileedit.KidProfileEditPresenterImpl
import app.kidprofileedit.KidProfileEditView
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [KidProfileEditPresenter] for the view passed as the first parameter. */
internal class KidProfileEditPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, KidProfileEditPresenter> {

    /**
     * A new presenter per call. The preference store, courses and guarded kids are resolved by
     * class.
     */
    override fun invoke(params: Arguments): KidProfileEditPresenter {
        // The caller must place the KidProfileEditView at index 0 of the arguments.
        val view: KidProfileEditView = params.get(0)
        // This is the second argument to the presenter, directly after the view.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val courses: Courses = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        // Unlike the kid menu and kid profile factories, this one fetches no date helper or
        // Context after this lookup.
        val guardedKids: GuardedKids = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", GuardedKids::class, null, emptyArguments())
        )
        // The arguments are positional and follow the lookup order above. Change them together if
        // the constructor changes.
        return KidProfileEditPresenterImpl(view, preferenceStore, courses, guardedKids)
    }
}
