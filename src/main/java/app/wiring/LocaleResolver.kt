/*
 * Chooses the app's language code from three sources in order: a stored preference, then the
 * device language if it is fr, de or it, then de.
 */
package app.wiring

import android.content.Context
import app.learning.db.PreferenceStore
import java.util.Locale

class LocaleResolver(
    private val context: Context,
    private val preferences: PreferenceStore
) {

    companion object LocaleResolverAccessor

    private fun resolveFallbackLocale(): String {
        val systemLanguage = Locale.getDefault().language
        // Example: a device language of en is not in the list, so the result is de.
        return if (getSupportedLanguages().contains(systemLanguage)) {
            systemLanguage
        } else {
            getDefaultLanguage()
        }
    }

    fun getLanguage(): String {
        // Only a null preference falls through to the device language.
        return preferences.getAppLanguage() ?: resolveFallbackLocale()
    }

    fun getDefaultLanguage(): String {
        return "de"
    }

    private fun getSupportedLanguages(): List<String> {
        return arrayListOf(
            "fr", "de", "it"
        )
    }
}
