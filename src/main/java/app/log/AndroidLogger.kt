/*
 * Sends Koin log messages to Android's Log under the fixed tag "KOIN", writing debug and info at
 * info level and warnings at warn level.
 */
package app.log

import android.util.Log
import logging.MessageLogger

class AndroidLogger : MessageLogger {

    private val tag = "KOIN"

    override fun logDebug(msg: String) {
        Log.i(tag, msg)
    }

    override fun logInfo(msg: String) {
        Log.i(tag, msg)
    }

    override fun logWarning(msg: String) {
        Log.w(tag, msg)
    }
}
