/*
 * Creates the kid menu presenter for the caller's view, drawing preferences, courses, guarded kids
 * and the date helper from the module's registry. Each invocation performs four lookups and
 * returns a new KidMenuPresenterImpl. No state is held between calls beyond the module definition.
 */
package app.wiring

import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.kidmenu.KidMenuPresenter
import app.kidmenu.KidMenuPresenterImpl
import app.kidmenu.KidMenuView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [KidMenuPresenter] for the view passed as the first parameter. */
internal class KidMenuPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, KidMenuPresenter> {

    /**
     * A new presenter per call, combining the given view with four dependencies resolved by class.
     */
    override fun invoke(params: Arguments): KidMenuPresenter {
        // Slot 0 must carry the KidMenuView; the typed get reads it as that type.
        val view: KidMenuView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val courses: Courses = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        // GuardedKids is resolved the same way as the other dependencies and becomes the fourth
        // constructor argument.
        val guardedKids: GuardedKids = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", GuardedKids::class, null, emptyArguments())
        )
        // The date helper is the final lookup and the final argument.
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // Courses comes before GuardedKids here. Keep that positional order in step with the
        // constructor.
        return KidMenuPresenterImpl(view, preferenceStore, courses, guardedKids, dateBitmapHelper)
    }
}
