package app.di2

import android.content.Context
import app.pelnotra.PelnoTraPresenter
import app.pelnotra.PelnoTraPresenterImpl
import app.pelnotra.PelnoTraView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates a [PelnoTraPresenter] for the view passed as the first parameter. */
internal class ContextServiceProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, PelnoTraPresenter> {

    /**
     * Builds a new presenter for each view passed in. Nothing is kept between calls.
     */
    override fun invoke(params: n7.a_2): PelnoTraPresenter {
        val view: PelnoTraView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        // The Context is resolved from the registry, not derived from the view, so it is whichever
        // Context the registry binds.
        val context: Context = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        // Context goes third, after the preference store, to match the positional order here.
        return PelnoTraPresenterImpl(view, preferenceStore, context, dateBitmapHelper)
    }
}
