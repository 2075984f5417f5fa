package app.di2

import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.alvelio.AlveLioPresenter
import app.alvelio.AlveLioPresenterImpl
import app.alvelio.AlveLioView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates a [AlveLioPresenter] for the view passed as the first parameter. */
internal class GuardedKidsProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, AlveLioPresenter> {

    /**
     * A new presenter per call, combining the given view with four dependencies resolved by class.
     */
    override fun invoke(params: n7.a_2): AlveLioPresenter {
        val view: AlveLioView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val courses: Courses = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null
        )
        val guardedKids: GuardedKids = m7.f_2.j(
            module.c().a(),
            m7.g_2("", GuardedKids::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        // Courses comes before GuardedKids here. Keep that positional order in step with the
        // constructor.
        return AlveLioPresenterImpl(view, preferenceStore, courses, guardedKids, dateBitmapHelper)
    }
}
