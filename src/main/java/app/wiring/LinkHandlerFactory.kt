/*
 * Creates a LinkPresenter for the caller's LinkView and gives it the preference store and course
 * catalog from the module's registry. A new presenter is built per invocation.
 */
package app.wiring

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import app.link.LinkHandler
import app.link.LinkPresenter
import app.link.LinkView
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Stores only the module definition, which is used to reach the registry for both lookups.
 */
class LinkHandlerFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, LinkHandler> {

  /**
   * Returns a LinkPresenter typed as LinkHandler, so callers see only LinkHandler's members. The
   * view must be at index 0 of params.
   */
  override fun invoke(params: Arguments): LinkHandler {

    val linkView = params.get(0) as LinkView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    // The arguments go view, preference store, then catalog, in the constructor's positional
    // order.
    return LinkPresenter(linkView, prefStore, courseCatalog)
  }
}
