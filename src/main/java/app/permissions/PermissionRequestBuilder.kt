/*
 * Collects the permissions and a runtime handler provider through chained setters. build then
 * checks them and hands construction to a subclass's createRequest.
 */
package app.permissions

import app.permission.PermissionHandler
import app.permission.runtime.RuntimeHandlerProvider
import app.permission.PermissionRequestFactory
import app.permission.PermissionRequestFactoryImpl

abstract class PermissionRequestBuilder : PermissionRequestBuilderContract {
  private var permissions: Array<out String>? = null
  private var nonceGenerator: PermissionRequestFactory? = null
  private var runtimeHandlerProvider: RuntimeHandlerProvider? = null

  /**
   * Throws IllegalArgumentException when the permissions are unset or empty, or when no provider
   * is set; a missing factory falls back to PermissionRequestFactoryImpl.
   */
  override fun build(): PermissionHandler {
    // The local copy of the mutable field lets the null and empty checks smart-cast it.
    val permissions = permissions
    if (permissions == null || permissions.isEmpty())
      throw IllegalArgumentException("You have to specify at least one permission.")
    val nonceGenerator = nonceGenerator ?: PermissionRequestFactoryImpl()
    val runtimeHandlerProvider = runtimeHandlerProvider
      ?: throw IllegalArgumentException("A runtime handler is necessary to request the permissions.")
    return createRequest(permissions, nonceGenerator, runtimeHandlerProvider)
  }

  override fun setRuntimeHandlerProvider(
    runtimeHandlerProvider: RuntimeHandlerProvider
  ) : PermissionRequestBuilderContract = this.apply { this.runtimeHandlerProvider = runtimeHandlerProvider }

  protected abstract fun createRequest(
    permissions: Array<out String>,
    nonceGenerator: PermissionRequestFactory,
    runtimeHandlerProvider: RuntimeHandlerProvider
  ): PermissionHandler

  /**
   * Each call replaces any earlier list. The result is typed as the contract, which has no
   * setPermissions, so in a chain this call must come before setRuntimeHandlerProvider and build.
   */
  fun setPermissions(vararg permissions: String): PermissionRequestBuilderContract =
    this.apply { this.permissions = permissions }
}
