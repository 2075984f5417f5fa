/*
 * Supplies a NoteEditPresenter built from the NoteView taken from the call plus five collaborators
 * fetched from the module's instanceRegistry. The lookups run one after another in declaration
 * order, which matches the constructor's order. Unlike most factories here, the declared return
 * type is the same class that gets constructed, not a separate interface. A failing lookup ends
 * invoke before the presenter exists.
 */
package app.wiring

import com.syrinex.model.Courses
import com.syrinex.model.Notes
import notes.editor.NoteEditPresenter
import notes.editor.NoteView
import schedulers.SchedulerProvider
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/** Creates a [NoteEditPresenter] for the view passed as the first parameter; other dependencies come from the module's registry. */
internal class NoteEditPresenterFactory(
    private val module: ModuleDefinition,
) : Function1<Arguments, NoteEditPresenter> {

    /**
     * Each call builds a new presenter and caches nothing. The view comes from the call's
     * parameters and every other dependency from the module's registry.
     */
    override fun invoke(params: Arguments): NoteEditPresenter {
        // The typed local makes get's type argument NoteView, and index 0 must hold the view.
        val view: NoteView = params.get(0)
        // Every lookup has the same shape. Only the class literal changes, and it decides which
        // binding is returned.
        val preferenceStore: PreferenceStore = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", PreferenceStore::class, null, emptyArguments())
        )
        val courses: Courses = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Courses::class, null, emptyArguments())
        )
        val notes: Notes = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", Notes::class, null, emptyArguments())
        )
        val schedulerProvider: SchedulerProvider = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", SchedulerProvider::class, null, emptyArguments())
        )
        val dateBitmapHelper: DateBitmapHelper = module.koinContext.instanceRegistry.resolve(
            InstanceRequest("", DateBitmapHelper::class, null, emptyArguments())
        )
        // Arguments are positional, so this order must follow NoteEditPresenter's constructor.
        return NoteEditPresenter(view, preferenceStore, courses, notes, schedulerProvider, dateBitmapHelper)
    }
}
