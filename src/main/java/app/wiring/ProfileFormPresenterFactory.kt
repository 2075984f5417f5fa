/*
 * Assembles the presenter for a ProfileFormView. The view comes from the call's Arguments, and
 * eight collaborators are looked up one by one in the module's instanceRegistry, in the same order
 * as ProfileFormPresenterImpl's parameters. All nine values are then passed positionally into a
 * new ProfileFormPresenterImpl. Every call repeats all eight lookups, because the factory holds
 * only its module definition.
 */
package app.wiring

import app.account.ProfileFormPresenter
import app.account.ProfileFormView
import app.account.ProfileFormPresenterImpl
import android.content.Context
import api.SrkApi
import com.syrinex.model.Courses
import com.syrinex.model.TownLookupTable
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Returns ProfileFormPresenterImpl typed as ProfileFormPresenter. Its argument order differs from the
 * sibling factories: api comes before scheduler, and context comes after townLookupTable.
 */
internal class ProfileFormPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> ProfileFormPresenter {

    /**
     * If a lookup fails, invoke stops before the presenter exists, and the results already fetched
     * are only locals and are dropped.
     */
    override operator fun invoke(params: Arguments): ProfileFormPresenter {
        // The view must be at index 0 of params, and the explicit type argument on get names what
        // is expected there.
        val view = params.get<ProfileFormView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val api = definition.koinContext.instanceRegistry
            .resolve<SrkApi>(InstanceRequest("", SrkApi::class, null, emptyArguments()))
        val scheduler = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val dateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val townLookupTable = definition.koinContext.instanceRegistry
            .resolve<TownLookupTable>(InstanceRequest("", TownLookupTable::class, null, emptyArguments()))
        // Context is resolved by its Android class like every other collaborator, so the presenter
        // receives whichever Context the module binds.
        val context = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // LocaleResolver is used unqualified with no import, so it is a type from this package.
        val localeResolver = definition.koinContext.instanceRegistry
            .resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        val courses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        // Argument order must track ProfileFormPresenterImpl's constructor. It is not the order used
        // elsewhere, so copy it from the constructor rather than from a sibling factory.
        return ProfileFormPresenterImpl(
            view,
            preferenceStore,
            api,
            scheduler,
            dateBitmapHelper,
            townLookupTable,
            context,
            localeResolver,
            courses
        )
    }
}
