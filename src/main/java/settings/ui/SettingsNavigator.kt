/*
 * Declares the actions a settings screen can ask of its presenter: account deletion, score
 * clearing, language change and navigation.
 */
package settings.ui

import mvp.base.Presenter

interface SettingsNavigator : Presenter<SettingsView> {
    fun deleteAccount()

    fun clearScoresAndMedals()

    fun navigateToMainScreen()

    fun navigateToLogin()

    fun navigateToAgeConfirmation()

    fun navigateToAbout()

    fun changeLanguage(languageName: String)

    fun navigateToCreateProfile()

    fun navigateToDataPolicy()
}
