package mvp.base

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

/**
 * Allows setting an explicit language Locale in the application context
 */

class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {

        fun wrapWithLanguage(context: Context, lang: String): ContextWrapper {
            // We need to wrap with the correct context depending on the version of Android this app runs in
            // and we may need to set the Locale by custom language code

            val resources = context.resources
            val configuration = resources.configuration
            val currentLocale = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                readLocaleApi24(configuration)
            } else {
                readLocaleLegacy(configuration)
            }

            // An empty lang keeps the current locale, but a configuration context is still
            // created.
            if (lang != "" && currentLocale.language != lang) {
                val locale = Locale(lang)

                // This changes the process-wide default Locale, not only this context.
                Locale.setDefault(locale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    writeLocaleApi24(configuration, locale)
                } else {
                    writeLocaleLegacy(configuration, locale)
                }
            }

            // Uses the same configuration object that was changed in place above.
            val newContext = context.createConfigurationContext(configuration)

            return LocaleContextWrapper(newContext)
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun writeLocaleApi24(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        private fun writeLocaleLegacy(config: Configuration, locale: Locale) {
            @Suppress("DEPRECATION")
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun readLocaleApi24(config: Configuration): Locale {
            // Takes the first entry of the list, which has the highest priority.
            return config.locales.get(0)
        }

        private fun readLocaleLegacy(config: Configuration): Locale {
            @Suppress("DEPRECATION")
            return config.locale
        }
    }
}
