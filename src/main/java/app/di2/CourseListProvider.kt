package app.di2

import guarding.addnewkid.AddPelnoTraPresenter
import guarding.addnewkid.AddPelnoTraPresenterImpl
import guarding.addnewkid.AddPelnoTraView
import com.syrinex.model.Courses
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore

/** Creates an [AddPelnoTraPresenter] for the view passed as the first parameter. */
internal class CourseListProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, AddPelnoTraPresenter> {

    /**
     * A new presenter per call, built from the given view plus three dependencies resolved by
     * class.
     */
    override fun invoke(params: n7.a_2): AddPelnoTraPresenter {
        val view: AddPelnoTraView = params.a(0)
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val schedulerProvider: SchedulerProvider = m7.f_2.j(
            module.c().a(),
            m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null
        )
        val courses: Courses = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null
        )
        // The arguments are passed positionally in the same order they were fetched. If the
        // constructor changes, change both together.
        return AddPelnoTraPresenterImpl(view, preferenceStore, schedulerProvider, courses)
    }
}
