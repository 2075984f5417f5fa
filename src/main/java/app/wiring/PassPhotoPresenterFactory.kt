/*
 * Gives a PassPhotoView a new PassPhotoPresenterImpl on each call. The presenter is built from the
 * view in the call's Arguments and one PreferenceStore looked up in the module's instanceRegistry.
 */
package app.wiring

import onboarding.PassPhotoPresenter
import onboarding.PassPhotoPresenterImpl
import onboarding.PassPhotoView
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [PassPhotoPresenter] for the view passed as the first parameter. */
internal class PassPhotoPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, PassPhotoPresenter> {

    /**
     * Returns a fresh presenter per call. Only the preference store is resolved from the registry.
     */
    override fun invoke(params: Arguments): PassPhotoPresenter {
        // Index 0 of params must hold the PassPhotoView, and no other parameter is read.
        val view: PassPhotoView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve<PreferenceStore>(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // The view is passed through exactly as received from the parameters.
        return PassPhotoPresenterImpl(view, preferenceStore)
    }
}
