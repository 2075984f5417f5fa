package app.permission2

/**
 * A permission request that can be run once.
 */
interface PermissionNonce {
    fun execute()
}
