/*
 * Assembles the presenter for a RewardsView. The view comes from the call's Arguments, and six
 * collaborators are looked up one after another in the module's instanceRegistry. All seven values
 * are passed positionally to a new RewardsPresenterImpl, which callers see as RewardsPresenter.
 * Each call performs every lookup again, since the factory keeps only the module definition.
 */
package app.wiring

import android.content.Context
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import app.rewards.RewardsPresenter
import app.rewards.RewardsPresenterImpl
import app.rewards.RewardsView
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds RewardsPresenterImpl from the view in params and six looked-up collaborators.
 */
internal class RewardsPresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> RewardsPresenter {

    /**
     * If any lookup fails, invoke ends there and no presenter is built. Values already fetched are
     * only locals and are dropped.
     */
    override operator fun invoke(params: Arguments): RewardsPresenter {
        // Index 0 of params must hold the RewardsView.
        val view = params.get<RewardsView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val context = definition.koinContext.instanceRegistry
            .resolve<Context>(InstanceRequest("", Context::class, null, emptyArguments()))
        // LocaleResolver has no import, so it is a type from this package.
        val localeResolver = definition.koinContext.instanceRegistry
            .resolve<LocaleResolver>(InstanceRequest("", LocaleResolver::class, null, emptyArguments()))
        val courses = definition.koinContext.instanceRegistry
            .resolve<Courses>(InstanceRequest("", Courses::class, null, emptyArguments()))
        val dateBitmapHelper = definition.koinContext.instanceRegistry
            .resolve<DateBitmapHelper>(InstanceRequest("", DateBitmapHelper::class, null, emptyArguments()))
        val schedulerProvider = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        // The lookups above run in the same order as these arguments, so each local maps
        // one-to-one to a constructor slot. Keep both lists aligned when adding one.
        return RewardsPresenterImpl(
            view,
            preferenceStore,
            context,
            localeResolver,
            courses,
            dateBitmapHelper,
            schedulerProvider
        )
    }
}
