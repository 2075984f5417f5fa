package app.wiring

import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import onboarding.AttendedCoursePresenter
import onboarding.AttendedCoursePresenterImpl
import onboarding.AttendedCourseView
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds AttendedCoursePresenterImpl. This is the only factory in the package that needs
 * ContentRepository.
 */
internal class AttendedCoursePresenterFactory(private val definition: ModuleDefinition) :
    (Arguments) -> AttendedCoursePresenter {

    /**
     * Each call creates a fresh presenter, because this factory caches nothing between
     * invocations.
     */
    override operator fun invoke(params: Arguments): AttendedCoursePresenter {
        val view = params.get<AttendedCourseView>(0)
        val preferenceStore = definition.koinContext.instanceRegistry
            .resolve<PreferenceStore>(InstanceRequest("", PreferenceStore::class, null, emptyArguments()))
        val scheduler = definition.koinContext.instanceRegistry
            .resolve<SchedulerProvider>(InstanceRequest("", SchedulerProvider::class, null, emptyArguments()))
        val contentRepository = definition.koinContext.instanceRegistry
            .resolve<ContentRepository>(InstanceRequest("", ContentRepository::class, null, emptyArguments()))
        return AttendedCoursePresenterImpl(view, preferenceStore, scheduler, contentRepository)
    }
}
