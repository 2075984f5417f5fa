/*
 * Holds fixed app settings in a companion object, where several properties are second names for
 * the same values, and builds backend URLs from a base that a system property can override.
 */
package app.wiring

import android.os.Build

class AppConfig {

    companion object AppConfigAccessor {
        val configVersion: String = "srk_v1"
        val minVersion: Int = 95
        private var successStatus: String = "success"
        private const val errorStatus: String = "error"
        val platform: String = "android"

        val accessor: AppConfigAccessor get() = this
        val instance = AppConfig()
        /**
         * Reads minVersion, so it is 95.
         */
        val festivalId: Int get() = minVersion
        val updateFormat: String get() = configVersion
        val platformVersion: String get() = Build.VERSION.RELEASE

        /** The backend's base URL: the system property backend.url, or the URL the app names. */
        val baseUrl: String get() = System.getProperty("backend.url", "https://backend.example/")

        /**
         * String concatenation turns id 7 into baseUrl followed by images/7, and a null id into
         * images/null.
         */
        fun imageUrl(id: Any?): String = baseUrl + "images/" + id

        fun getSuccessStatus(): String = successStatus
    }

    /**
     * Widens festivalId to Long, giving 95.
     */
    fun currentFestivalId(): Long = festivalId.toLong()
}
