/*
 * Creates the onboarding entry presenter for the caller's view. It pulls preferences, a scheduler
 * provider, the date helper and the SrkApi value from the module's registry. Each invocation makes
 * four lookups and one new EntryPresenterImpl; the factory itself holds only the module
 * definition.
 */
package app.wiring

import api.SrkApi
import onboarding.EntryPresenter
import onboarding.EntryPresenterImpl
import onboarding.EntryView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates an [EntryPresenter] for the view passed as the first parameter. */
internal class EntryPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, EntryPresenter> {

    /**
     * A fresh presenter per call. Its four non-view dependencies, including SrkApi, are all
     * resolved by class from the registry.
     */
    override fun invoke(params: Arguments): EntryPresenter {
        // The caller must put the EntryView in slot 0; nothing else is read from the arguments.
        val view: EntryView = params.get(0)
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve<PreferenceStore>(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        // The scheduler provider lands in the third constructor slot, directly after the
        // preference store.
        val schedulerProvider: SchedulerProvider = module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
            InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
        )
        // The date helper is fourth, just ahead of SrkApi.
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve<DateBitmapHelper>(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // SrkApi is fetched last but is also the last constructor argument, so both orders line
        // up.
        val remoteApi: SrkApi = module.koinContext.instanceRegistry.resolve<SrkApi>(
            InstanceRequest("", SrkApi::class, null, emptyArguments())
        )
        // Positional arguments must follow EntryPresenterImpl's constructor.
        return EntryPresenterImpl(view, preferenceStore, schedulerProvider, dateBitmapHelper, remoteApi)
    }
}
