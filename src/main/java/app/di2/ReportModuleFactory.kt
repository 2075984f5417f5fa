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

/**
 * Returns ReportViewModel typed as ProfileFormPresenter. Its argument order differs from the
 * sibling factories: api comes before scheduler, and context comes after townLookupTable.
 */
internal class ReportModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> ProfileFormPresenter {

    override operator fun invoke(params: n7.a_2): ProfileFormPresenter {
        val view = params.a<ProfileFormView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val api = definition.c().a()
            .j<ApiService>(m7.g_2("", ApiService::class, null, n7.b_2.a()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        val townLookupTable = definition.c().a()
            .j<TownLookupTable>(m7.g_2("", TownLookupTable::class, null, n7.b_2.a()))
        val context = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(m7.g_2("", LocaleResolver::class, null, n7.b_2.a()))
        val courses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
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
