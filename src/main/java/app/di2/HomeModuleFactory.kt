package app.di2

import android.content.Context
import api.ApiService
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import settings.ui.SettingsNavigator
import settings.ui.SettingsPresenter
import settings.ui.SettingsView
import app.support.DateBitmapHelper
import app.update.UpdateManager
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a SettingsPresenter for the view carried in params. Every other collaborator comes from
 * its own lookup through definition, one lookup per type.
 */
internal class HomeModuleFactory(private val definition: ModuleDefinition) :
    (Arguments) -> SettingsNavigator {

    override operator fun invoke(params: Arguments): SettingsNavigator {
        val view = params.a<SettingsView>(0)
        // The lookups differ only in the requested class. The other arguments are identical in
        // every factory of this package.
        val preferences = definition.c().a()
            .j<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val api = definition.c().a()
            .j<ApiService>(InstanceRequest("", ApiService::class, null, emptyArguments()))
        val context = definition.c().a()
            .j<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        val courses = definition.c().a()
            .j<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        val updateManager = definition.c().a()
            .j<UpdateManager>(InstanceRequest("", UpdateManager::class, null, emptyArguments()))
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
