/*
 * Two factory functions build objects from the module's instance registry, resolving each
 * dependency by type with an empty name, no scope and empty parameters. NotesFactory passes a
 * resolved PreferenceStore and Gson to Notes. SummaryPresenterFactory resolves Notes the same way,
 * so it uses whatever definition the registry holds for Notes, and pairs it with the caller's view
 * in a NotesPresenterImpl.
 */
package app.wiring

import app.learning.db.PreferenceStore
import com.google.gson.Gson
import com.syrinex.model.Notes
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition
import notes.NotesPresenterImpl
import notes.SummaryPresenterContract
import notes.SummaryView

class NotesFactory(val module: ModuleDefinition) : (Arguments) -> Notes {
    override operator fun invoke(it: Arguments): Notes {
        return Notes(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", PreferenceStore::class, null, emptyArguments())),
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", Gson::class, null, emptyArguments()))
        )
    }
}

/**
 * Builds the notes summary presenter for the view passed at index 0.
 */
class SummaryPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, SummaryPresenterContract> {

  override fun invoke(params: Arguments): SummaryPresenterContract {

    // A value at index 0 that is not a SummaryView makes this cast throw before anything is
    // resolved.
    val summaryView = params.get(0) as SummaryView


    val savedNotes: com.syrinex.model.Notes = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        com.syrinex.model.Notes::class,
        null,
        emptyArguments()
      )
    )


    return NotesPresenterImpl(summaryView, savedNotes)
  }
}
