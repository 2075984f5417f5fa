package app.di2

import app.learning.db.ContentRepository
import app.support.DateBitmapHelper
import com.syrinex.model.CalendarEvents
import com.syrinex.model.GuardedKids
import com.syrinex.model.Newses

class NewsesFactory(val module: t7.a_2) : (n7.a_2) -> Newses {
    /**
     * Resolves ContentRepository, GuardedKids, CalendarEvents and DateBitmapHelper by class with an
     * empty qualifier, in Newses' constructor order.
     */
    override operator fun invoke(it: n7.a_2): Newses {
        // 2 lets the null filter argument take its default
        return Newses(
            m7.f_2.j(module.c().a(), m7.g_2("", ContentRepository::class, null, n7.b_2.a()), null, 2, null) as ContentRepository,
            m7.f_2.j(module.c().a(), m7.g_2("", GuardedKids::class, null, n7.b_2.a()), null, 2, null) as GuardedKids,
            m7.f_2.j(module.c().a(), m7.g_2("", CalendarEvents::class, null, n7.b_2.a()), null, 2, null) as CalendarEvents,
            m7.f_2.j(module.c().a(), m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null) as DateBitmapHelper
        )
    }
}
