package app.di2

import notes.NotesPresenterImpl
import notes.SummaryPresenterContract
import notes.SummaryView
import m7.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

class NotesFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, SummaryPresenterContract> {

  /**
   * The view must be at index 0 of params; the cast throws if that slot is null or holds another
   * type.
   */
  override fun invoke(params: Arguments): SummaryPresenterContract {

    val param1 = params.get(0) as SummaryView


    val param2 = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        com.syrinex.model.Notes::class,
        null,
        emptyArguments()
      )
    ) as com.syrinex.model.Notes


    return NotesPresenterImpl(param1, param2)
  }
}
