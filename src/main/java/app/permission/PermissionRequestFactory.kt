/*
 * Contract for building a single-use permission request for a handler.
 */
package app.permission

interface PermissionRequestFactory {
    fun createRequest(handler: PermissionHandler, vararg permissions: String): PermissionNonce
}
