package app.di2

import app.about.AboutPresenter
import app.about.AboutPresenterImpl
import app.about.AboutView
import android.content.Context
import app.learning.db.PreferenceStore

/** Creates an [AboutPresenter] for the view passed as the first parameter. */
internal class SyncProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, AboutPresenter> {

    /**
     * A fresh presenter per call. The preference store, Context and ExternalActions all come from
     * the registry.
     */
    override fun invoke(params: n7.a_2): AboutPresenter {
        val view: AboutView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val context: Context = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
        )
        val externalActions: ExternalActions = m7.f_2.j(
            module.c().a(),
            m7.g_2("", ExternalActions::class, null, n7.b_2.a()), null, 2, null
        )
        // Arguments are positional, so keep them aligned with AboutPresenterImpl's constructor.
        return AboutPresenterImpl(view, preferenceStore, context, externalActions)
    }
}
