package app.di2

import api.RemoteApi
import onboarding.EntryPresenter
import onboarding.EntryPresenterImpl
import onboarding.EntryView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates an [EntryPresenter] for the view passed as the first parameter. */
internal class TimetableProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, EntryPresenter> {

    /**
     * A fresh presenter per call. Its four non-view dependencies, including RemoteApi, are all
     * resolved by class from the registry.
     */
    override fun invoke(params: n7.a_2): EntryPresenter {
        val view: EntryView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val schedulerProvider: SchedulerProvider = m7.f_2.j(
            module.c().a(),
            m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        // RemoteApi is fetched last but is also the last constructor argument, so both orders line
        // up.
        val remoteApi: RemoteApi = m7.f_2.j(
            module.c().a(),
            m7.g_2("", RemoteApi::class, null, n7.b_2.a()), null, 2, null
        )
        // Positional arguments must follow EntryPresenterImpl's constructor.
        return EntryPresenterImpl(view, preferenceStore, schedulerProvider, dateBitmapHelper, remoteApi)
    }
}
