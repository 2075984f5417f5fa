/*
 * Drives the settings screen through the SettingsView it holds. On start it reads the stored auth
 * token and user to show the profile and login state, and it also shows the current language.
 * Account deletion passes through a confirmation dialog and a network check, then a backend call.
 * A confirmed delete clears scores and medals, which then wipes the stored session. A language
 * change stores the new language and restarts once the update module has initialized, while
 * navigation calls pass a fixed view name to the view.
 */
package settings.ui

import android.content.Context
import api.SrkApi
import app.wiring.AppConfig
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import app.update.UpdateManager
import com.syrinex.model.Courses
import com.syrinex.model.User
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class SettingsPresenter(
    var view: SettingsView, private val preferences: PreferenceStore,
    private val utils: DateBitmapHelper, val schedulers: SchedulerProvider,
    val webService: SrkApi, private val context: Context,
    val courses: Courses, private val languageInfo: LocaleResolver,
    private val updateModule: UpdateManager
) : BasePresenter<SettingsView, SettingsNavigator>(), SettingsNavigator {

    private fun deleteProfile() {
        // Without a connection no request is made and only the general error is shown.
        if (!utils.isNetworkConnected()) {
            view.showGeneralError()
            return
        }
        // A delete the backend confirms clears local scores and medals, which also resets the
        // session; a refused or failed one shows the delete error and keeps the session.
        addDisposable {
            // doOnEvent runs on success and on error alike, so the loading indicator is hidden
            // after either outcome.
            webService.deleteUser()
                .applyUiSchedulers( schedulers)
                .doOnSubscribe { view.showLoading() }
                .doOnEvent { _, _ -> view.hideLoading() }
                .subscribe({ if (it.status == AppConfig.getSuccessStatus()) clearScoresAndMedals() else view.showDeleteError() }, { view.showDeleteError() })
        }
    }

    /**
     * Built fresh on each read, so every navigation that passes it gets its own map naming
     * settings_view as the source.
     */
    private val sourceParams: HashMap<String, String>
        get() {
            val params: HashMap<String, String> = HashMap<String, String>()
            params["source_view"] = "settings_view"
            return params
        }

    /**
     * Nulls the stored user, token and photo; start later treats the null token as logged out.
     */
    private fun resetUserSession() {
        preferences.setUser(null)
        preferences.setAuthToken(null)
        preferences.setPhotoUri(null)
        view.setLoggedIn(false)
    }

    private fun showLanguageName() {
        view.showLanguage(languageInfo.getLanguage())
    }

    override fun deleteAccount() {
        view.showDeleteConfirmation {
            deleteProfile()
        }
    }

    /**
     * The session is reset on success and on failure alike, so a confirmed delete ends logged out
     * even if the local clear fails.
     */
    override fun clearScoresAndMedals() {
        addDisposable {
            courses.clearScoresAndMedals()
                .applyUiSchedulers( schedulers)
                .subscribe({ resetUserSession() }) { resetUserSession() }
        }
    }

    override fun navigateToMainScreen() {
        view.navigateTo("main_view")
    }

    override fun navigateToLogin() {
        view.navigateTo("login_view", sourceParams)
    }

    override fun navigateToAgeConfirmation() {
        view.navigateTo("age_confirmation_view", sourceParams)
    }

    override fun navigateToAbout() {
        view.navigateTo("about_view")
    }

    override fun changeLanguage(languageName: String) {
        // Choosing the language already in use does nothing; otherwise loading stays shown until
        // the update module's callback hides it and requests a restart.
        if (languageName != languageInfo.getLanguage()) {
            view.showLoading()
            preferences.setAppLanguage(languageName)

            updateModule.initialize {
                view.hideLoading()
                view.navigateTo("restart")
            }
        }
    }

    override fun navigateToCreateProfile() {
        view.navigateTo("create_profile_view", sourceParams)
    }

    override fun start() {
        preferences.setCurrentLocation("settings_view")
        // Logged in means only that a stored auth token exists; a missing user falls back to a
        // blank one, so the profile fields come out empty.
        val authToken: String? = preferences.getAuthToken()
        val user: User = preferences.getUser() ?: User(0L, "", "", "", "", "", "")
        view.setLoggedIn(authToken != null)
        if (authToken != null) {
            // If the birthdate cannot be parsed, or formatting yields null, the profile shows an
            // empty birth date.
            val birthDateString: String = utils.formatLongDate(
                utils.parseCompactDate(user.birthdate)?.time
            )?: ""
            view.showProfile(user.firstName ?: "", user.lastName ?: "", birthDateString)
        }
        showLanguageName()
    }

    override fun navigateToDataPolicy() {
        view.navigateTo("data_policy_view")
    }
}
