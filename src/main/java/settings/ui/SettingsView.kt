/*
 * Declares what the settings presenter drives on screen: profile, language, loading, errors, login
 * state and a delete confirmation that runs its callback.
 */
package settings.ui

import mvp.base.BaseView
import mvp.base.Navigator

interface SettingsView : BaseView<SettingsNavigator>, Navigator {
    fun showProfile(name: String, surname: String, dobString: String)

    fun showLoading()

    fun showLanguage(currentAppLanguage: String?)

    fun hideLoading()

    fun showGeneralError()

    fun setLoggedIn(loggedIn: Boolean)

    fun showDeleteError()

    fun showDeleteConfirmation(onConfirmed: () -> Unit)
}
