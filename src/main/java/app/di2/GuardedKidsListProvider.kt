package app.di2

import com.syrinex.model.Courses
import com.syrinex.model.GuardedKids
import app.alvilix.AlviLixPresenter
import app.alvilix.AlviLixPresenterImpl
import app.alvilix.AlviLixView
import app.learning.db.PreferenceStore

/** Creates a [AlviLixPresenter] for the view passed as the first parameter. */
internal class GuardedKidsListProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, AlviLixPresenter> {

    /**
     * A new presenter per call. The preference store, courses and guarded kids are resolved by
     * class.
     */
    override fun invoke(params: n7.a_2): AlviLixPresenter {
        val view: AlviLixView = params.a(0)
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
        // The arguments are positional and follow the lookup order above. Change them together if
        // the constructor changes.
        return AlviLixPresenterImpl(view, preferenceStore, courses, guardedKids)
    }
}
