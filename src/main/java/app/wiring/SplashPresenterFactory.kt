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

    val splashView = params.get(0) as SplashView


    val prefStore = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        PreferenceStore::class,
        null,
        emptyArguments()
      )
    ) as PreferenceStore


    val dateHelper = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        DateBitmapHelper::class,
        null,
        emptyArguments()
      )
    ) as DateBitmapHelper


    val androidContext = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Context::class,
        null,
        emptyArguments()
      )
    ) as Context


    val contentRepo = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        ContentRepository::class,
        null,
        emptyArguments()
      )
    ) as ContentRepository


    val jsonParser = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Gson::class,
        null,
        emptyArguments()
      )
    ) as Gson


    val courseCatalog = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        Courses::class,
        null,
        emptyArguments()
      )
    ) as Courses


    val updater = moduleDefinition.koinContext.instanceRegistry.resolve<Any>(
      InstanceRequest(
        "",
        UpdateManager::class,
        null,
        emptyArguments()
      )
    ) as UpdateManager


    // Argument order must match the constructor: view, PreferenceStore, DateBitmapHelper, Context,
    // ContentRepository, Gson, Courses, UpdateManager.
    return SplashPresenterImpl(splashView,prefStore,dateHelper,androidContext,contentRepo,jsonParser,courseCatalog,updater)
  }
}
