package app.di2

import com.syrinex.model.Courses
import com.syrinex.model.Notes
import notes.editor.NoteEditPresenter
import noteedit.NoteEditPresenterImpl
import notes.editor.NoteView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper

/** Creates a [NoteEditPresenter] for the view passed as the first parameter; other dependencies come from the module's registry. */
internal class CoursesBundleProvider(
    private val module: t7.a_2,
) : Function1<n7.a_2, NoteEditPresenter> {

    /**
     * Each call builds a new presenter and caches nothing. The view comes from the call's
     * parameters and every other dependency from the module's registry.
     */
    override fun invoke(params: n7.a_2): NoteEditPresenter {
        val view: NoteView = params.a(0)
        // Every lookup has the same shape. Only the class literal changes, and it decides which
        // binding is returned.
        val preferenceStore: PreferenceStore = m7.f_2.j(
            module.c().a(),
            m7.g_2("", PreferenceStore::class, null, n7.b_2.a()), null, 2, null
        )
        val courses: Courses = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Courses::class, null, n7.b_2.a()), null, 2, null
        )
        val notes: Notes = m7.f_2.j(
            module.c().a(),
            m7.g_2("", Notes::class, null, n7.b_2.a()), null, 2, null
        )
        val schedulerProvider: SchedulerProvider = m7.f_2.j(
            module.c().a(),
            m7.g_2("", SchedulerProvider::class, null, n7.b_2.a()), null, 2, null
        )
        val dateBitmapHelper: DateBitmapHelper = m7.f_2.j(
            module.c().a(),
            m7.g_2("", DateBitmapHelper::class, null, n7.b_2.a()), null, 2, null
        )
        // Arguments are positional, so this order must follow NoteEditPresenterImpl's constructor.
        return NoteEditPresenterImpl(view, preferenceStore, courses, notes, schedulerProvider, dateBitmapHelper)
    }
}
