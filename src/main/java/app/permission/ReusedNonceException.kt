/*
 * Thrown when a single-use permission request is executed a second time.
 */
package app.permission

class ReusedNonceException(msg: String) : Exception(msg)
