/*
 * Holds a provider's result together with its created flag.
 */
package di.instance

data class Instance<T>(val value: T, val created: Boolean)
