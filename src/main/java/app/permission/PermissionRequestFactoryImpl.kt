/*
 * Builds each permission request as a new PermissionRequest that runs only once.
 */
package app.permission

class PermissionRequestFactoryImpl : PermissionRequestFactory {

    override fun createRequest(handler: PermissionHandler, vararg permissions: String): PermissionNonce =
            PermissionRequest(handler, permissions)
}
