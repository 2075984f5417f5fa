/*
 * Wires a PassConfirmationView to its presenter. The view comes from the call's Arguments, and
 * PreferenceStore plus DateBitmapHelper come from the module's instanceRegistry, giving a new
 * PassConfirmationPresenterImpl on every call.
 */
package app.wiring

import onboarding.PassConfirmationPresenter
import onboarding.PassConfirmationPresenterImpl
import onboarding.PassConfirmationView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [PassConfirmationPresenter] for the view passed as the first parameter. */
internal class PassConfirmationPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, PassConfirmationPresenter> {

    /**
     * Each call returns a fresh presenter bound to the given view. The preference store and date
     * helper are resolved by class.
     */
    override fun invoke(params: Arguments): PassConfirmationPresenter {
        // The typed local fixes get's type argument, and index 0 must hold the
        // PassConfirmationView.
        val view: PassConfirmationView = params.get(0)
        // Here resolve's type argument is given explicitly, and also through the class literal and
        // the local's type, so all three must agree.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve<PreferenceStore>(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve<DateBitmapHelper>(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // Keep this argument order in step with PassConfirmationPresenterImpl's constructor.
        return PassConfirmationPresenterImpl(view, preferenceStore, dateBitmapHelper)
    }
}
