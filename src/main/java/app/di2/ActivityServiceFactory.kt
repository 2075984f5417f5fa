package app.di2

import activities.ActivitiesContainerContract
import activities.ActivitiesContainerPresenter
import activities.ActivitiesContainerView
import app.learning.db.PreferenceStore
import com.syrinex.model.Activities
import schedulers.SchedulerProvider

class ActivityServiceFactory(val module: t7.a_2) : (n7.a_2) -> ActivitiesContainerContract {
    /**
     * Unlike ActivityFactory, Activities comes before SchedulerProvider here, matching
     * ActivitiesContainerPresenter's parameter order; the view is parameter 0.
     */
    override operator fun invoke(it: n7.a_2): ActivitiesContainerContract {
        // 2 lets the null filter argument take its default
        return ActivitiesContainerPresenter(
            it.a(0) as ActivitiesContainerView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", Activities::class, null, n7.b_2.a()), null, 2, null) as Activities,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider
        )
    }
}
