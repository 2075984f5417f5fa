/*
 * A one-shot permission request: the first execute asks the handler for the permissions, and any
 * later call throws ReusedNonceException.
 */
package app.permission

class PermissionRequest(private val handler: PermissionHandler, private val permissions: Array<out String>) : PermissionNonce {

    private var used = false

    override fun execute() {
        if (used) {
            throw ReusedNonceException("This nonce was used before.")
        } else {
            used = true
            handler.requestPermissions(permissions)
        }
    }
}
