/*
 * Logger implementation that can be plugged in wherever output is unwanted.
 */
package logging

// Discards every message
class DefaultMessageLogger : MessageLogger {
    override fun logDebug(msg: String) {
    }

    override fun logInfo(msg: String) {
    }

    override fun logWarning(msg: String) {
    }
}
