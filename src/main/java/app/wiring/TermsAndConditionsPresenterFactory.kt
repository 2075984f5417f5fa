/*
 * Builds a new terms-and-conditions presenter on each call: the view comes from the call's
 * arguments, while the preference store, scheduler provider and content repository are resolved
 * from the module's instance registry with an empty qualifier and no arguments.
 */
package app.wiring

import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import onboarding.TermsAndConditionsPresenter
import onboarding.TermsAndConditionsPresenterImpl
import onboarding.TermsAndConditionsView
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds TermsAndConditionsPresenterImpl. This is the only factory in the package that needs
 * ContentRepository.
 */
internal class TermsAndConditionsPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> TermsAndConditionsPresenter {

    /**
     * Each call creates a fresh presenter, because this factory caches nothing between
     * invocations.
     */
    override operator fun invoke(params: Arguments): TermsAndConditionsPresenter {
        // The caller must put the view at index 0 of the arguments, and it is handed to the
        // presenter unchanged.
        val view = params.get<TermsAndConditionsView>(0)
        // The three lookups differ only in the requested type, and none uses another's result, so
        // their order does not matter.
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val scheduler = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val contentRepository = definition.koinContext.instanceRegistry
            .resolve<ContentRepository>(InstanceRequest("", ContentRepository::class, null, emptyArguments()))
        return TermsAndConditionsPresenterImpl(view, preferenceStore, scheduler, contentRepository)
    }
}
