package app.di2

import app.learning.db.PreferenceStore
import activitypage.ActivitiesPagePresenter
import activitypage.ActivitiesPagePresenterImpl
import activitypage.ActivitiesPageView
import com.syrinex.model.Activities
import schedulers.SchedulerProvider

class ActivityFactory(val module: t7.a_2) : (n7.a_2) -> ActivitiesPagePresenter {
    /**
     * The ActivitiesPageView comes from parameter 0; PreferenceStore, SchedulerProvider and
     * Activities resolve from the module in the constructor's positional order.
     */
    override operator fun invoke(it: n7.a_2): ActivitiesPagePresenter {
        // 2 lets the null filter argument take its default
        return ActivitiesPagePresenterImpl(
            it.a(0) as ActivitiesPageView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider,
            m7.f_2.j(module.c().a(), m7.g_2("", Activities::class, null, n7.b_2.a()), null, 2, null) as Activities
        )
    }
}
