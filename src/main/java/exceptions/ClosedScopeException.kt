/*
 * Exception that carries only a message and adds no state of its own.
 */
package exceptions

class ClosedScopeException(msg: String) : Exception(msg)
