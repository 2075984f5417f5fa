/*
 * Turns call arguments into a welcome presenter: the view is taken from the first argument and the
 * preference store from the module's instance registry.
 */
package app.wiring

import onboarding.WelcomePresenter
import onboarding.WelcomePresenterImpl
import onboarding.WelcomeView
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [WelcomePresenter] for the view passed as the first parameter. */
internal class WelcomePresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, WelcomePresenter> {

    /**
     * Returns a new presenter on each call. Only the preference store is resolved from the
     * registry.
     */
    override fun invoke(params: Arguments): WelcomePresenter {
        // The view must be at index 0, and the declared type makes the lookup expect a
        // WelcomeView.
        val view: WelcomeView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve<PreferenceStore>(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // The view is passed through as received from the parameters.
        return WelcomePresenterImpl(view, preferenceStore)
    }
}
