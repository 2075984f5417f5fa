/*
 * Builds the onboarding course intro presenter. The caller's view comes from the arguments, and
 * three shared services come from the module's instance registry. Nothing is cached, so each
 * invocation yields a separate presenter over whatever the registry returns.
 */
package app.wiring

import com.syrinex.model.Courses
import onboarding.CourseIntroPresenter
import onboarding.CourseIntroPresenterImpl
import onboarding.CourseIntroView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [CourseIntroPresenter] for the view passed as the first parameter. */
internal class CourseIntroPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, CourseIntroPresenter> {

    /**
     * Each call creates a new presenter for the given view. The three other dependencies are
     * resolved by class.
     */
    override fun invoke(params: Arguments): CourseIntroPresenter {
        // The typed get reads slot 0 as a CourseIntroView, so the caller must put the view there.
        val view: CourseIntroView = params.get(0)
        // Every lookup here uses the same request shape and varies only the class, so adding a
        // dependency means copying this pattern.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve<PreferenceStore>(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val courses: Courses = module.koinContext.instanceRegistry.resolve<Courses>(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        val schedulerProvider: SchedulerProvider = module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
            InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
        )
        // Courses precedes the scheduler provider in this positional list, matching the lookup
        // order above.
        return CourseIntroPresenterImpl(view, preferenceStore, courses, schedulerProvider)
    }
}
