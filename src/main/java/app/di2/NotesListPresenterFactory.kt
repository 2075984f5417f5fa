package app.di2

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

    val param1 = params.get(0) as NotesListView


    // Context, PreferenceStore, Notes and DateBitmapHelper go only into the inner
    // NotesListPresenter, never straight into NotesListPresenterImpl.
    val param2 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    ) as Context


    val param3 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val param4 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Notes::class,
        null,
        emptyArguments()
      )
    ) as Notes


    val param5 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    ) as DateBitmapHelper


    // Constructed directly, so each invocation gets a new NotesListPresenter; it needs param2
    // through param5 to exist first.
    val param6 = NotesListPresenter(param2,param3,param4,param5)

    val param7 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        SchedulerProvider::class,
        null,
        emptyArguments()
      )
    ) as SchedulerProvider


    // The inner presenter sits between the view and the SchedulerProvider in the constructor.
    return NotesListPresenterImpl(param1,param6,param7)
  }
}
