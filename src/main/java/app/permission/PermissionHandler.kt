/*
 * Contract for a permission flow: callers register callbacks for the granted, nonce, denied and
 * rationale outcomes, then trigger it with start or requestPermissions. Each callback receives the
 * permission names involved.
 */
package app.permission

interface PermissionHandler {

    fun start()

    fun requestPermissions(permissions: Array<out String>)

    fun setGrantedListener(listener: GrantedListener)

    fun setNonceListener(listener: NonceListener)

    fun setDeniedListener(listener: DeniedListener)

    fun setRationaleListener(listener: RationaleListener)

    interface GrantedListener {
        fun onGranted(permissions: Array<String>)
    }

    interface RationaleListener {
        fun onRationale(permissions: Array<String>)
    }

    interface NonceListener {
        fun onNonceResult(permissions: Array<String>, nonce: PermissionNonce)
    }

    interface DeniedListener {
        fun onDenied(permissions: Array<String>)
    }
}
