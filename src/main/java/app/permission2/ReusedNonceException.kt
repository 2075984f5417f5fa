package app.permission2

/**
 * Thrown when a PermissionNonce is executed a second time.
 */
class ReusedNonceException(msg: String) : Exception(msg)
