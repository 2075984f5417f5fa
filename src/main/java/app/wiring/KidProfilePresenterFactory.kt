/*
 * Builds the kid profile presenter for the caller's view from five registry lookups: the
 * preference store, courses, guarded kids, the date helper and Context. Each invocation runs all
 * five lookups in that order and returns a new KidProfilePresenterImpl. The factory retains only
 * the module definition.
 */
package app.wiring

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.kidprofile.KidProfilePresenter
import app.kidprofile.KidProfilePresenterImpl
import app.kidprofile.KidProfileView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [KidProfilePresenter] for the view passed as the first parameter. */
internal class KidProfilePresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, KidProfilePresenter> {

    /**
     * Each call builds a fresh presenter for the view passed in. Five dependencies, including
     * Context, are resolved from the registry.
     */
    override fun invoke(params: Arguments): KidProfilePresenter {
        // Argument 0 must be the KidProfileView; it is the only value taken from the caller.
        val view: KidProfileView = params.get(0)
        // The preference store is the second argument, following the view.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // Courses precedes GuardedKids, both here and in the constructor call.
        val courses: Courses = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        // Guarded kids fills the fourth argument.
        val guardedKids: GuardedKids = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", GuardedKids::class, null, emptyArguments())
        )
        // The date helper is the fifth constructor argument, immediately before Context.
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // The Context is resolved from the registry, not taken from the view.
        val context: Context = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Context::class, null, emptyArguments())
        )
        // Context is the last positional argument, after the date helper, matching the lookup
        // order above.
        return KidProfilePresenterImpl(view, preferenceStore, courses, guardedKids, dateBitmapHelper, context)
    }
}
