package app.di2

import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import onboarding.AttendedCoursePresenter
import onboarding.AttendedCoursePresenterImpl
import onboarding.AttendedCourseView
import schedulers.SchedulerProvider

/**
 * Builds AttendedCoursePresenterImpl. This is the only factory in the package that needs
 * ContentRepository.
 */
internal class GuardianModuleFactory(private val definition: t7.a_2) :
    (n7.a_2) -> AttendedCoursePresenter {

    /**
     * Each call creates a fresh presenter, because this factory caches nothing between
     * invocations.
     */
    override operator fun invoke(params: n7.a_2): AttendedCoursePresenter {
        val view = params.a<AttendedCourseView>(0)
        val preferenceStore = definition.c().a()
            .j<PreferenceStore>(m7.g_2("", PreferenceStore::class, null, n7.b_2.a()))
        val scheduler = definition.c().a()
            .j<SchedulerProvider>(m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()))
        val contentRepository = definition.c().a()
            .j<ContentRepository>(m7.g_2("", ContentRepository::class, null, n7.b_2.a()))
        return AttendedCoursePresenterImpl(view, preferenceStore, scheduler, contentRepository)
    }
}
