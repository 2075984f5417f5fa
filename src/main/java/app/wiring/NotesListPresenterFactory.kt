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

  override fun invoke(params: Arguments): NotesListPresenterContract {

    val notesListView = params.get(0) as NotesListView


    // Context, PreferenceStore, Notes and DateBitmapHelper go only into the inner
    // NotesListPresenter, never straight into NotesListPresenterImpl.
    val androidContext = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    ) as Context


    val prefStore = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val savedNotes = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Notes::class,
        null,
        emptyArguments()
      )
    ) as Notes


    val dateHelper = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    ) as DateBitmapHelper


    // Constructed directly, so each invocation gets a new NotesListPresenter; it needs androidContext
    // through dateHelper to exist first.
    val innerListPresenter = NotesListPresenter(androidContext,prefStore,savedNotes,dateHelper)

    val rxSchedulers = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        SchedulerProvider::class,
        null,
        emptyArguments()
      )
    ) as SchedulerProvider


    // The inner presenter sits between the view and the SchedulerProvider in the constructor.
    return NotesListPresenterImpl(notesListView,innerListPresenter,rxSchedulers)
  }
}
