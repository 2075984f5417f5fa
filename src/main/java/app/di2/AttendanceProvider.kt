package app.di2

import com.syrinex.model.Courses
import onboarding.CourseIntroPresenter
import onboarding.CourseIntroPresenterImpl
import onboarding.CourseIntroView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore

/** Creates a [CourseIntroPresenter] for the view passed as the first parameter. */
internal class AttendanceProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, CourseIntroPresenter> {

    /**
     * Each call creates a new presenter for the given view. The three other dependencies are
     * resolved by class.
     */
    override fun invoke(params: n7.a_2): CourseIntroPresenter {
        val view: CourseIntroView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val courses: Courses = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null
        )
        val schedulerProvider: SchedulerProvider = m7.f_2.j(
            module.c().a(),
            m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null
        )
        // Courses precedes the scheduler provider in this positional list, matching the lookup
        // order above.
        return CourseIntroPresenterImpl(view, preferenceStore, courses, schedulerProvider)
    }
}
