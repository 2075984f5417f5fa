package org.koin.android.ext.android

import android.content.ComponentCallbacks
import app.di.koinContext
import arguments.Arguments
import arguments.emptyArguments
import di.scope.Scope
import di.instance.InstanceRequest

/**
 * Resolves T from the app's container on first use.
 */
inline fun <reified T : Any> ComponentCallbacks.inject(
    name: String = "",
    scope: Scope? = null,
    noinline parameters: () -> Arguments = emptyArguments()
): Lazy<T> = lazy { koinContext.instanceRegistry.resolve<T>(InstanceRequest(name, T::class, scope, parameters)) }
