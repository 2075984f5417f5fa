package app.di2

import android.content.Context
import app.emergency.EmergencyNumbersListPresenter
import app.emergency.EmergencyNumbersPresenter
import app.emergency.EmergencyNumbersPresenterImpl
import app.emergency.EmergencyNumbersView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates an [EmergencyNumbersPresenter], with its list presenter, for the view passed as the first parameter. */
internal class NotificationProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, EmergencyNumbersPresenter> {

    /**
     * Builds two objects per call: a list presenter and the presenter that wraps it. Neither is
     * cached.
     */
    override fun invoke(params: n7.a_2): EmergencyNumbersPresenter {
        val view: EmergencyNumbersView = params.a(0)
        val context: Context = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Context::class, null, n7.b_2.a()), null, 2, null
        )
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        val externalActions: ExternalActions = m7.f_2.j(
            module.c().a(),
            m7.g_2("", ExternalActions::class, null, n7.b_2.a()), null, 2, null
        )
        // The list presenter is constructed directly rather than resolved, so every call makes its
        // own and hands it to the new presenter.
        val listPresenter = EmergencyNumbersListPresenter(context, preferenceStore, dateBitmapHelper, externalActions)
        // PreferenceStore is looked up a second time instead of reusing preferenceStore. Whether
        // both refer to one instance depends on how the registry binds that class.
        val presenterPreferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        return EmergencyNumbersPresenterImpl(view, listPresenter, presenterPreferenceStore)
    }
}
