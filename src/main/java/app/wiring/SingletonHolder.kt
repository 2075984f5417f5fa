/*
 * Keeps one shared instance in the companion object, which is made on the first getOrCreate call
 * and dropped by clear, so the next call builds a new one.
 */
package app.wiring

import android.content.Context

class SingletonHolder private constructor(context: Context) {

    companion object SingletonHolderAccessor {
        private var instance: SingletonHolder? = null

        /**
         * The context is only used when no instance is held; on later calls it is ignored.
         */
        fun getOrCreate(context: Context): SingletonHolder? {
            if (getInstance() == null) {
                setInstance(SingletonHolder(context))
            }
            return getInstance()
        }

        fun getInstance(): SingletonHolder? = instance

        fun setInstance(holder: SingletonHolder?) {
            instance = holder
        }
    }

    fun getSession(): String? = null

    fun clear() {
        // Empties the shared slot even when this object is not the one stored there.
        setInstance(null)
    }

    fun log(line: String) {}
}
