/*
 * Exception type holding just a message passed to Exception.
 */
package exceptions

class MissingScopeException(msg: String) : Exception(msg)
