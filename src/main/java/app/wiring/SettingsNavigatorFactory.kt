/*
 * Builds the presenter for a SettingsView. The view is the one value taken from the call. Eight
 * collaborators, UpdateManager among them, are looked up in the module's instanceRegistry in the
 * order SettingsPresenter's constructor takes them. A new SettingsPresenter is then returned as a
 * SettingsNavigator. The factory stores none of the results, so each invocation fetches everything
 * again.
 */
package app.wiring

import android.content.Context
import api.SrkApi
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import settings.ui.SettingsNavigator
import settings.ui.SettingsPresenter
import settings.ui.SettingsView
import app.support.DateBitmapHelper
import app.update.UpdateManager
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a SettingsPresenter for the view carried in params. Every other collaborator comes from
 * its own lookup through definition, one lookup per type.
 */
internal class SettingsNavigatorFactory(private val definition: ModuleDefinition) :
    (Arguments) -> SettingsNavigator {

    /**
     * The declared result is SettingsNavigator while the object built is a SettingsPresenter, so
     * SettingsPresenter must be usable as a SettingsNavigator. Callers see only the navigator
     * type.
     */
    override operator fun invoke(params: Arguments): SettingsNavigator {
        // Index 0 of params must hold the SettingsView, and it is read before any lookup.
        val view = params.get<SettingsView>(0)
        // The lookups differ only in the requested class. The other arguments are identical in
        // every factory of this package.
        val preferences = definition.koinContext.instanceRegistry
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
        // LocaleResolver is used unqualified with no import, so it is a type from this package.
        val localeResolver = definition.koinContext.instanceRegistry
            .resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        // UpdateManager is also looked up by SplashPresenterFactory. Here it fills the
        // constructor's final slot, after localeResolver.
        val updateManager = definition.koinContext.instanceRegistry
            .resolve<UpdateManager>(InstanceRequest("", UpdateManager::class, null, emptyArguments()))
        // Positional arguments follow the constructor's parameter order. A new dependency needs
        // both a lookup above and a matching slot here.
        return SettingsPresenter(
            view,
            preferences,
            dateBitmapHelper,
            scheduler,
            api,
            context,
            courses,
            localeResolver,
            updateManager
        )
    }
}
