/*
 * Declares a single call that runs a permission request.
 */
package app.permission

/**
 * A permission request that can be run once.
 */
interface PermissionNonce {
    fun execute()
}
