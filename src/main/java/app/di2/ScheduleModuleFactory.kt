package app.di2

import android.content.Context
import com.syrinex.model.Courses
import app.learning.db.PreferenceStore
import app.rewards.RewardsPresenter
import app.rewards.RewardsPresenterImpl
import app.rewards.RewardsView
import schedulers.SchedulerProvider
import app.support.DateBitmapHelper

/**
 * Builds RewardsPresenterImpl from the view in params and six looked-up collaborators.
 */
internal class ScheduleModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> RewardsPresenter {

    override operator fun invoke(params: n7.a_2): RewardsPresenter {
        val view = params.a<RewardsView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val context = definition.c().a()
            .j<Context>(m7.g_2("", Context::class, null, n7.b_2.a()))
        val localeResolver = definition.c().a()
            .j<LocaleResolver>(m7.g_2("", LocaleResolver::class, null, n7.b_2.a()))
        val courses = definition.c().a()
            .j<Courses>(m7.g_2("", Courses::class, null, n7.b_2.a()))
        val dateBitmapHelper = definition.c().a()
            .j<DateBitmapHelper>(m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()))
        val schedulerProvider = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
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
