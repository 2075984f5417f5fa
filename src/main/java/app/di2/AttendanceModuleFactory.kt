package app.di2

import android.content.Context
import api.ApiService
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import profile.pass.ProfilePassPresenter
import profile.pass.ProfilePresenter
import profile.pass.ProfileView
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper

/**
 * Builds ProfilePassPresenter for the ProfileView in params. It uses the same collaborator set as
 * HomeModuleFactory except UpdateManager.
 */
internal class AttendanceModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> ProfilePresenter {

    override operator fun invoke(params: n7.a_2): ProfilePresenter {
        val view = params.a<ProfileView>(0)
        val preferenceStore = definition.c().a()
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
        // Arguments run in the same order as HomeModuleFactory's SettingsPresenter call, so the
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
