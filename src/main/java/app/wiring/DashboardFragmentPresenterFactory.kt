/*
 * Builds a dashboard presenter for the caller's view and makes twelve registry lookups in a fixed
 * sequence. The Context from the fourth lookup and the next three values go into a
 * NewsListPresenter. Every other lookup, plus that list presenter, goes into the ten-argument
 * DashboardPresenterImpl. The factory stores nothing, so each invocation produces a new pair of
 * presenters.
 */
package app.wiring

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.Newses
import com.syrinex.parts.main.dashboard.DashboardPresenter
import com.syrinex.parts.main.dashboard.DashboardPresenterImpl
import com.syrinex.parts.main.dashboard.DashboardView
import com.syrinex.parts.main.dashboard.NewsListPresenter
import app.learning.db.PreferenceStore
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import app.update.UpdateManager
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Each call builds two presenters: a NewsListPresenter assembled here and the
 * DashboardPresenterImpl that receives it.
 */
internal class DashboardFragmentPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> DashboardPresenter {

    override operator fun invoke(params: Arguments): DashboardPresenter {
        // The typed get reads slot 0 as the DashboardView, so callers must pass it first.
        val view = params.get<DashboardView>(0)
        // This becomes the outer presenter's second argument; the list presenter uses its own
        // lookup below.
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        // The scheduler provider is requested once and passed only to the outer presenter, as its
        // third argument.
        val scheduler = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val courses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        // Although it sits among the outer presenter's lookups, this Context goes only to
        // NewsListPresenter; the outer presenter receives presenterContext instead.
        val context = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // PreferenceStore, DateBitmapHelper, Newses and Context are each looked up twice, once for
        // NewsListPresenter and once for the outer presenter. The code does not rely on either
        // lookup in a pair returning the same object.
        val newsListPreferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        // These Newses are for the list presenter; the outer presenter gets presenterNewses from a
        // later lookup.
        val newses = definition.koinContext.instanceRegistry
            .resolve<Newses>(InstanceRequest("", Newses::class, null, emptyArguments()))
        val dateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        // It must exist before DashboardPresenterImpl is constructed, which takes it as its fifth
        // argument.
        val newsListPresenter = NewsListPresenter(
            context,
            newsListPreferenceStore,
            newses,
            dateBitmapHelper
        )
        // This second DateBitmapHelper and the Newses after it fill the sixth and seventh slots of
        // the outer constructor.
        val presenterDateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val presenterNewses = definition.koinContext.instanceRegistry
            .resolve<Newses>(InstanceRequest("", Newses::class, null, emptyArguments()))
        // UpdateManager is requested only once and used only by the outer presenter.
        val updateManager = definition.koinContext.instanceRegistry
            .resolve<UpdateManager>(InstanceRequest("", UpdateManager::class, null, emptyArguments()))
        val presenterContext = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // This becomes the tenth and last constructor argument.
        val localeResolver = definition.koinContext.instanceRegistry
            .resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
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
