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
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds ProfilePassPresenter for the ProfileView in params. It uses the same collaborator set as
 * HomeModuleFactory except UpdateManager.
 */
internal class AttendanceModuleFactory(private val definition: ModuleDefinition) :
    (Arguments) -> ProfilePresenter {

    override operator fun invoke(params: Arguments): ProfilePresenter {
        val view = params.a<ProfileView>(0)
        val preferenceStore = definition.c().a()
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
