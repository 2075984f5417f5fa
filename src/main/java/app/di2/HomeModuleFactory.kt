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

/**
 * Builds a SettingsPresenter for the view carried in params. Every other collaborator comes from
 * its own lookup through definition, one lookup per type.
 */
internal class HomeModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> SettingsNavigator {

    override operator fun invoke(params: n7.a_2): SettingsNavigator {
        val view = params.a<SettingsView>(0)
        // The lookups differ only in the requested class. The other arguments are identical in
        // every factory of this package.
        val preferences = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
        val api = definition.c().a()
            .j<ApiService>(m7.g_2("", ApiService::class, null, n7.b_2.a()))
        val context = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        val courses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(m7.g_2("", LocaleResolver::class, null, n7.b_2.a()))
        val updateManager = definition.c().a()
            .j<UpdateManager>(m7.g_2("", UpdateManager::class, null, n7.b_2.a()))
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
