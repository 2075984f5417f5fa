/*
 * Builds the presenter for a NotesListView in two layers. First a NotesListPresenter is made from
 * Context, PreferenceStore, Notes and DateBitmapHelper, all looked up in the module's
 * instanceRegistry. That inner presenter then goes, with the view from the call and a
 * SchedulerProvider, into NotesListPresenterImpl, which is returned as NotesListPresenterContract.
 * Both layers are created anew on every call.
 */
package app.wiring

import android.content.Context
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.Notes
import notes.NotesListPresenter
import notes.NotesListPresenterContract
import notes.NotesListPresenterImpl
import notes.NotesListView
import schedulers.SchedulerProvider
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds a NotesListPresenterImpl whose data dependencies are wrapped in an inner
 * NotesListPresenter.
 */
class NotesListPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, NotesListPresenterContract> {

  /**
   * The return type is NotesListPresenterContract, so callers never see the inner
   * NotesListPresenter.
   */
  override fun invoke(params: Arguments): NotesListPresenterContract {

    // The cast throws ClassCastException if index 0 is not a NotesListView, and nothing is looked
    // up before it.
    val notesListView = params.get(0) as NotesListView


    // Context, PreferenceStore, Notes and DateBitmapHelper go only into the inner
    // NotesListPresenter, never straight into NotesListPresenterImpl.
    val androidContext: Context = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    )


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    val savedNotes: Notes = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Notes::class,
        null,
        emptyArguments()
      )
    )


    val dateHelper: DateBitmapHelper = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    )


    // Constructed directly, so each invocation gets a new NotesListPresenter; it needs androidContext
    // through dateHelper to exist first.
    val innerListPresenter = NotesListPresenter(androidContext,prefStore,savedNotes,dateHelper)

    // SchedulerProvider is fetched after the inner presenter is built, since only the outer
    // presenter takes it.
    val rxSchedulers: SchedulerProvider = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        SchedulerProvider::class,
        null,
        emptyArguments()
      )
    )


    // The inner presenter sits between the view and the SchedulerProvider in the constructor.
    return NotesListPresenterImpl(notesListView,innerListPresenter,rxSchedulers)
  }
}
