package app.di2

import onboarding.WelcomePresenter
import onboarding.WelcomePresenterImpl
import onboarding.WelcomeView
import app.learning.db.PreferenceStore

/** Creates a [WelcomePresenter] for the view passed as the first parameter. */
internal class ConfigProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, WelcomePresenter> {

    /**
     * Returns a new presenter on each call. Only the preference store is resolved from the
     * registry.
     */
    override fun invoke(params: n7.a_2): WelcomePresenter {
        val view: WelcomeView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        // The view is passed through as received from the parameters.
        return WelcomePresenterImpl(view, preferenceStore)
    }
}
