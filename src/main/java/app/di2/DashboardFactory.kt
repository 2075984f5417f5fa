package app.di2

import app.calendar.list.CalendarScreen
import app.calendar.list.CalendarView
import app.calendar.list.EventListPresenterImpl
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.google.gson.Gson
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import schedulers.SchedulerProvider

class DashboardFactory(val module: t7.a_2) : (n7.a_2) -> CalendarView {
    /**
     * Returns an EventListPresenterImpl typed as CalendarView. The screen must be passed as
     * parameter 0; the other six arguments resolve by class and must stay in constructor order,
     * since a mismatched cast throws ClassCastException.
     */
    override operator fun invoke(it: n7.a_2): CalendarView {
        // 2 lets the null filter argument take its default
        return EventListPresenterImpl(
            it.a(0) as CalendarScreen,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore,
            m7.f_2.j(module.c().a(), m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null) as SchedulerProvider,
            m7.f_2.j(module.c().a(), m7.g_2("", CalendarEvents::class, null, n7.b_2.a()), null, 2, null) as CalendarEvents,
            m7.f_2.j(module.c().a(), m7.g_2("", Gson::class, null, n7.b_2.a()), null, 2, null) as Gson,
            m7.f_2.j(module.c().a(), m7.g_2("", GuardedKids::class, null, n7.b_2.a()), null, 2, null) as GuardedKids,
            m7.f_2.j(module.c().a(), m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null) as DateBitmapHelper
        )
    }
}
