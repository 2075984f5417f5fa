/*
 * Chaining interface for the permission builder: set the runtime handler provider, then build the
 * handler.
 */
package app.permissions

import app.permission.PermissionHandler
import app.permission.runtime.RuntimeHandlerProvider

interface PermissionRequestBuilderContract {
  fun build(): PermissionHandler
  fun setRuntimeHandlerProvider(runtimeHandlerProvider: RuntimeHandlerProvider): PermissionRequestBuilderContract
}
