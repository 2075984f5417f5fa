/*
 * Makes a favourites presenter from the caller's FavouritesView plus lookups of the preference
 * store and course catalog, creating one new instance per invocation.
 */
package app.wiring

import app.favourites.FavouritesPresenter
import app.favourites.FavouritesPresenterImpl
import app.favourites.FavouritesView
import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Only the module definition is kept; it supplies the registry for both lookups.
 */
class FavouritesPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, FavouritesPresenter> {

  /**
   * Builds a FavouritesPresenterImpl for the FavouritesView at index 0 of params. PreferenceStore
   * must precede Courses to match the constructor's positional parameters.
   */
  override fun invoke(params: Arguments): FavouritesPresenter {

    // The cast throws if slot 0 holds anything but a FavouritesView.
    val favouritesView = params.get(0) as FavouritesView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    )


    // This is fetched after the store, matching its third place in the constructor.
    val courseCatalog: Courses = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    )


    return FavouritesPresenterImpl(favouritesView,prefStore,courseCatalog)
  }
}
