package app.di2

import app.account.ProfileFormPresenter
import app.account.ProfileFormView
import app.account.ReportViewModel
import android.content.Context
import api.ApiService
import com.syrinex.model.Courses
import com.syrinex.model.TownLookupTable
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Returns ReportViewModel typed as ProfileFormPresenter. Its argument order differs from the
 * sibling factories: api comes before scheduler, and context comes after townLookupTable.
 */
internal class ReportModuleFactory(private val definition: ModuleDefinition) :
    (Arguments) -> ProfileFormPresenter {

    override operator fun invoke(params: Arguments): ProfileFormPresenter {
        val view = params.a<ProfileFormView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val api = definition.c().a()
            .j<ApiService>(InstanceRequest("", ApiService::class, null, emptyArguments()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val townLookupTable = definition.c().a()
            .j<TownLookupTable>(InstanceRequest("", TownLookupTable::class, null, emptyArguments()))
        val context = definition.c().a()
            .j<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        val courses = definition.c().a()
            .j<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        // Argument order must track ReportViewModel's constructor. It is not the order used
        // elsewhere, so copy it from the constructor rather than from a sibling factory.
        return ReportViewModel(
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
