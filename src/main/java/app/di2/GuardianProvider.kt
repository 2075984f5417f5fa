package app.di2

import android.content.Context
import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.cymevio.CymeVioPresenter
import app.cymevio.CymeVioPresenterImpl
import app.cymevio.CymeVioView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates a [CymeVioPresenter] for the view passed as the first parameter. */
internal class GuardianProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, CymeVioPresenter> {

    /**
     * Each call builds a fresh presenter for the view passed in. Five dependencies, including
     * Context, are resolved from the registry.
     */
    override fun invoke(params: n7.a_2): CymeVioPresenter {
        val view: CymeVioView = params.a(0)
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
        // The Context is resolved from the registry, not taken from the view.
        val context: Context = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
        )
        // Context is the last positional argument, after the date helper, matching the lookup
        // order above.
        return CymeVioPresenterImpl(view, preferenceStore, courses, guardedKids, dateBitmapHelper, context)
    }
}
