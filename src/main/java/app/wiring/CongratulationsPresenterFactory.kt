/*
 * Exposes presenter creation as a function type so callers can invoke the factory directly with
 * Arguments.
 */
package app.wiring

import app.learning.db.PreferenceStore
import onboarding.CongratulationsPresenter
import onboarding.CongratulationsPresenterImpl
import onboarding.CongratulationsView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class CongratulationsPresenterFactory(val module: ModuleDefinition) : (Arguments) -> CongratulationsPresenter {
    /**
     * The view is the first caller-supplied parameter; the PreferenceStore comes from the module's
     * resolver.
     */
    override operator fun invoke(it: Arguments): CongratulationsPresenter {
        // Both constructor arguments are evaluated in order, so a bad view cast fails before the
        // registry is queried.
        return CongratulationsPresenterImpl(
            it.get(0) as CongratulationsView,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        )
    }
}
