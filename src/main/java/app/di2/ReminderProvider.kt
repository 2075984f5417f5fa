package app.di2

import onboarding.PassConfirmationPresenter
import onboarding.PassConfirmationPresenterImpl
import onboarding.PassConfirmationView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates a [PassConfirmationPresenter] for the view passed as the first parameter. */
internal class ReminderProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, PassConfirmationPresenter> {

    /**
     * Each call returns a fresh presenter bound to the given view. The preference store and date
     * helper are resolved by class.
     */
    override fun invoke(params: n7.a_2): PassConfirmationPresenter {
        val view: PassConfirmationView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        // Keep this argument order in step with PassConfirmationPresenterImpl's constructor.
        return PassConfirmationPresenterImpl(view, preferenceStore, dateBitmapHelper)
    }
}
