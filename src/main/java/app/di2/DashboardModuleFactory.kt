package app.di2

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.Newses
import com.syrinex.parts.main.dashboard.DashboardPresenter
import app.dashboard.DashboardPresenterImpl
import com.syrinex.parts.main.dashboard.DashboardView
import com.syrinex.parts.main.dashboard.NewsListPresenter
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import app.update.UpdateManager

/**
 * Each call builds two presenters: a NewsListPresenter assembled here and the
 * DashboardPresenterImpl that receives it.
 */
internal class DashboardModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> DashboardPresenter {

    override operator fun invoke(params: n7.a_2): DashboardPresenter {
        val view = params.a<DashboardView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
        val courses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
        val context = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        // PreferenceStore, DateBitmapHelper, Newses and Context are each looked up twice, once for
        // NewsListPresenter and once for the outer presenter. The code does not rely on either
        // lookup in a pair returning the same object.
        val newsListPreferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val newses = definition.c().a()
            .j<Newses>(m7.g_2("", Newses::class, null, n7.b_2.a()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        // It must exist before DashboardPresenterImpl is constructed, which takes it as its fifth
        // argument.
        val newsListPresenter = NewsListPresenter(
            context,
            newsListPreferenceStore,
            newses,
            dateBitmapHelper
        )
        val presenterDateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        val presenterNewses = definition.c().a()
            .j<Newses>(m7.g_2("", Newses::class, null, n7.b_2.a()))
        val updateManager = definition.c().a()
            .j<UpdateManager>(m7.g_2("", UpdateManager::class, null, n7.b_2.a()))
        val presenterContext = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(m7.g_2("", LocaleResolver::class, null, n7.b_2.a()))
        // Argument order follows the constructor, with newsListPresenter placed between courses
        // and the second DateBitmapHelper.
        return DashboardPresenterImpl(
            view,
            preferenceStore,
            scheduler,
            courses,
            newsListPresenter,
            presenterDateBitmapHelper,
            presenterNewses,
            updateManager,
            presenterContext,
            localeResolver
        )
    }
}
