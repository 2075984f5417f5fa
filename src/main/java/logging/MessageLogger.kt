/*
 * Logging contract with debug, info and warning levels.
 */
package logging

interface MessageLogger {
    fun logDebug(msg: String)
    fun logInfo(msg: String)
    fun logWarning(msg: String)
}
