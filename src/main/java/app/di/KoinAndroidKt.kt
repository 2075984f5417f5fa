/*
 * Starts the dependency container for an Android component. It sets the logger, loads the module
 * definitions bound to the context, loads properties only when asked to or when extra ones are
 * given, and then creates eager instances with empty arguments. koinContext exposes the shared
 * context from any ComponentCallbacks.
 */
package app.di

import android.content.ComponentCallbacks
import android.content.Context
import app.koin.KoinApplication
import app.koin.KoinContext
import app.log.AndroidLogger
import app.module.ModuleDefinition
import arguments.emptyArguments
import logging.MessageLogger

fun ComponentCallbacks.startKoinWith(
  context: Context, modules: List<() -> ModuleDefinition>,
  extraProperties: Map<String, Any> = HashMap(), loadProperties: Boolean = false,
  logger: MessageLogger = AndroidLogger()
) {
  KoinApplication.logger = logger
  val koinContext = StandAloneContext
  val app = koinContext.loadKoinModules(modules) with context
  if (loadProperties || extraProperties.isNotEmpty()) {
    koinContext.loadProperties(false, loadProperties, extraProperties)
    app.bindAndroidProperties(context)
  }
  koinContext.createEagerInstances(emptyArguments())
}

val ComponentCallbacks.koinContext get() = StandAloneContext.koinContext as KoinContext
