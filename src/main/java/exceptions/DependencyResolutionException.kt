/*
 * An Exception subclass that keeps only a message string and no cause.
 */
package exceptions

class DependencyResolutionException(msg: String) : Exception(msg)
