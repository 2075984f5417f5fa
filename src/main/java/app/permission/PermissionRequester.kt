/*
 * Holds the four optional permission callbacks for concrete requesters. Each setter replaces any
 * earlier listener of its kind, and the protected getters let subclasses read them when results
 * arrive.
 */
package app.permission

abstract class PermissionRequester : PermissionHandler {

    private var grantedListener: PermissionHandler.GrantedListener? = null
    private var nonceListener: PermissionHandler.NonceListener? = null
    private var deniedListener: PermissionHandler.DeniedListener? = null
    private var rationaleListener: PermissionHandler.RationaleListener? = null

    override fun setGrantedListener(listener: PermissionHandler.GrantedListener) {
        this.grantedListener = listener
    }

    override fun setNonceListener(listener: PermissionHandler.NonceListener) {
        this.nonceListener = listener
    }

    override fun setDeniedListener(listener: PermissionHandler.DeniedListener) {
        this.deniedListener = listener
    }

    override fun setRationaleListener(listener: PermissionHandler.RationaleListener) {
        this.rationaleListener = listener
    }

    /**
     * These return null for any listener that has not been set, so subclasses must null-check
     * before calling it.
     */
    protected fun getDeniedListener() = deniedListener
    protected fun getGrantedListener() = grantedListener
    protected fun getRationaleListener() = rationaleListener
    protected fun getNonceListener() = nonceListener
}
