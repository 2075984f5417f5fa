/*
 * Turns the inputs checked by PermissionRequestBuilder.build into a DefaultPermissionHandler,
 * taking the runtime handler from the given provider.
 */
package app.permissions

import android.content.Context
import app.permission.PermissionHandler
import app.permission.runtime.DefaultPermissionHandler
import app.permission.runtime.RuntimeHandlerProvider
import app.permission.PermissionRequestFactory

class ContextPermissionRequestBuilder(
  private val context: Context
) : PermissionRequestBuilder() {
  override fun createRequest(
    permissions: Array<out String>,
    nonceGenerator: PermissionRequestFactory,
    runtimeHandlerProvider: RuntimeHandlerProvider
  ): PermissionHandler = runtimeHandlerProvider
    .runtimeHandler
    .let { DefaultPermissionHandler(permissions, nonceGenerator, it) }
}
