/*
 * Creates the presenter for a SplashView. The view is taken from the call's Arguments, and seven
 * collaborators, a Gson instance among them, are looked up one at a time in the module's
 * instanceRegistry. All eight values go into a new SplashPresenterImpl, which is returned as
 * SplashPresenter. Every call repeats the lookups, because the factory keeps only its module
 * definition.
 */
package app.wiring

import android.content.Context
import app.learning.db.ContentRepository
import app.learning.db.PreferenceStore
import app.splash.SplashPresenter
import app.splash.SplashPresenterImpl
import app.splash.SplashView
import app.support.DateBitmapHelper
import app.update.UpdateManager
import com.google.gson.Gson
import com.syrinex.model.Courses
import di.instance.InstanceRequest
import arguments.emptyArguments
import arguments.Arguments
import app.module.ModuleDefinition

/**
 * Builds the SplashPresenterImpl from one view in params plus seven values requested through
 * the module's resolver.
 */
class SplashPresenterFactory(
  private val moduleDefinition: ModuleDefinition
) : Function1<Arguments, SplashPresenter> {

  /**
   * Each result is cast to the class named in its own request, so a mismatch throws
   * ClassCastException here, before the presenter is built.
   */
  override fun invoke(params: Arguments): SplashPresenter {

    // The as cast throws ClassCastException for anything but a SplashView at index 0, so a wrong
    // view fails before any lookup runs.
    val splashView = params.get(0) as SplashView


    val prefStore: PreferenceStore = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        PreferenceStore::class,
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


    val androidContext: Context = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    )


    val contentRepo: ContentRepository = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        ContentRepository::class,
        null,
        emptyArguments()
      )
    )


    // Gson comes from the registry rather than being created here, so the presenter uses whatever
    // Gson the module binds, with that instance's configuration.
    val jsonParser: Gson = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        Gson::class,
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


    // UpdateManager is looked up last and fills the final constructor slot. A failed lookup here
    // discards the six values fetched before it.
    val updater: UpdateManager = moduleDefinition.koinContext.instanceRegistry.resolve(
      InstanceRequest(
        "",
        UpdateManager::class,
        null,
        emptyArguments()
      )
    )


    // Argument order must match the constructor: view, PreferenceStore, DateBitmapHelper, Context,
    // ContentRepository, Gson, Courses, UpdateManager.
    return SplashPresenterImpl(splashView,prefStore,dateHelper,androidContext,contentRepo,jsonParser,courseCatalog,updater)
  }
}
