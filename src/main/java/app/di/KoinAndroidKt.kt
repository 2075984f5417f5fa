package app.di

import android.content.ComponentCallbacks
import android.content.Context

fun ComponentCallbacks.startKoinWith(
  context: Context, modules: List<() -> t7.a_2>,
  extraProperties: Map<String, Any> = HashMap(), loadProperties: Boolean = false,
  logger: y7.b_2 = j7.a_2()
) {
  k7.a_2.g.b(logger)
  val koinContext = z7.a_2
  val app = i7.a_2.c(koinContext.f(modules), context)
  // The second setup pass with the context runs only when properties should be loaded or extra
  // properties were passed.
  if (loadProperties || extraProperties.isNotEmpty()) {
    koinContext.h(false, loadProperties, extraProperties)
    i7.a_2.b(app, context)
  }
  koinContext.b(n7.b_2.a())
}

val ComponentCallbacks.koinContext get() = z7.a_2.e() as k7.b_2
