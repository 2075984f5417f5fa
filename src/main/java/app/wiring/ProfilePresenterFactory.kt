/*
 * Builds the presenter for a ProfileView. The view comes from the call's Arguments, and seven
 * collaborators are looked up in the module's instanceRegistry in constructor order. They are
 * handed positionally to a new ProfilePassPresenter, which callers receive as ProfilePresenter.
 * Nothing is cached, so each call repeats every lookup.
 */
package app.wiring

import android.content.Context
import api.SrkApi
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import profile.pass.ProfilePassPresenter
import profile.pass.ProfilePresenter
import profile.pass.ProfileView
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds ProfilePassPresenter for the ProfileView in params. It uses the same collaborator set as
 * SettingsNavigatorFactory except UpdateManager.
 */
internal class ProfilePresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> ProfilePresenter {

    /**
     * If any of the seven lookups fails, invoke stops before anything is constructed. Partial
     * results are only locals and are discarded.
     */
    override operator fun invoke(params: Arguments): ProfilePresenter {
        // Index 0 of params must hold the ProfileView, and the type argument on get names what is
        // expected there.
        val view = params.get<ProfileView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val dateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val scheduler = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val api = definition.koinContext.instanceRegistry
            .resolve<SrkApi>(InstanceRequest("", SrkApi::class, null, emptyArguments()))
        val context = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        val courses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        // LocaleResolver is used unqualified with no import, so it comes from this package.
        val localeResolver = definition.koinContext.instanceRegistry
            .resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        // Arguments run in the same order as SettingsNavigatorFactory's SettingsPresenter call, so the
        // two constructors line up slot for slot through localeResolver.
        return ProfilePassPresenter(
            view,
            preferenceStore,
            dateBitmapHelper,
            scheduler,
            api,
            context,
            courses,
            localeResolver
        )
    }
}
