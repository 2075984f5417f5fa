package app.di2

import onboarding.PassPhotoPresenter
import onboarding.PassPhotoPresenterImpl
import onboarding.PassPhotoView
import app.learning.db.PreferenceStore

/** Creates a [PassPhotoPresenter] for the view passed as the first parameter. */
internal class CourseRepositoryProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, PassPhotoPresenter> {

    /**
     * Returns a fresh presenter per call. Only the preference store is resolved from the registry.
     */
    override fun invoke(params: n7.a_2): PassPhotoPresenter {
        val view: PassPhotoView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        // The view is passed through exactly as received from the parameters.
        return PassPhotoPresenterImpl(view, preferenceStore)
    }
}
