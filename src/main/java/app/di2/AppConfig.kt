package app.di2

class AppConfig {

    companion object AppConfigAccessor {
        /**
         * No setters exist, so the getters always return these initial values; errorStatus has no
         * getter.
         */
        private var configVersion: String = "srk_v1"
        private var minVersion: Int = 95
        private var successStatus: String = "success"
        private const val errorStatus: String = "error"
        private var platform: String = "android"

        fun getMinVersion(): Int = minVersion

        fun getConfigVersion(): String = configVersion

        fun getPlatform(): String = platform

        fun getSuccessStatus(): String = successStatus
    }
}
