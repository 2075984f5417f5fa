/*
 * An Exception subclass that passes just its message to Exception.
 */
package exceptions

class InstanceCreationException(msg: String) : Exception(msg)
