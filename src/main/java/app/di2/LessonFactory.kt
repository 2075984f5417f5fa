package app.di2

import app.learning.db.PreferenceStore
import onboarding.CongratulationsPresenter
import onboarding.CongratulationsPresenterImpl
import onboarding.CongratulationsView

class LessonFactory(val module: t7.a_2) : (n7.a_2) -> CongratulationsPresenter {
    /**
     * The view is the first caller-supplied parameter; the PreferenceStore comes from the module's
     * resolver.
     */
    override operator fun invoke(it: n7.a_2): CongratulationsPresenter {
        // 2 lets the null filter argument take its default
        return CongratulationsPresenterImpl(
            it.a(0) as CongratulationsView,
            m7.f_2.j(module.c().a(), m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null) as PreferenceStore
        )
    }
}
