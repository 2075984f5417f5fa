/*
 * Holds the email, password and source screen from the login screen, and enables the login action
 * only while both fields are filled. On log-on it stores the returned token and user, then loads
 * the user's rewards before navigating. The source screen decides between settings and onboarding
 * modes, is passed on to registration, and is where the screen goes once logged on; without one it
 * goes to the main screen.
 */
package auth.signin

import android.content.Context
import api.SrkApi
import app.wiring.AppConfig
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import com.syrinex.model.Courses
import com.syrinex.model.SignInRequestData
import com.syrinex.model.SignInResponse
import mvp.base.BasePresenter
import org.redcross.babysitting.R
import schedulers.SchedulerProvider

/**
 * The login screen's presenter: logs on with email and password, stores the token and the user,
 * then fetches the user's rewards into the courses.
 */
class LoginPresenterImpl(
    private val view: LoginView, private val preferences: PreferenceStore,
    private val api: SrkApi, private val schedulers: SchedulerProvider,
    private val utils: DateBitmapHelper, private val context: Context,
    private val languageInfo: LocaleResolver, private val courses: Courses
) : BasePresenter<LoginView, LoginPresenter>(), LoginPresenter {

    /**
     * Only "settings_view" puts the screen in settings mode; null or any other source counts as
     * onboarding. For example, "settings_view" turns settings mode on and hides skip.
     */
    private var sourceView: String? = null
    private var email: String = ""
    private var password: String = ""

    /**
     * Without a source view the login is part of the onboarding.
     */
    private val isFromOnboarding: Boolean get() = sourceView != "settings_view"

    /**
     * Null when there is no source, so registration then opens with no extras; otherwise the
     * source is passed on as "source_view".
     */
    private val sourceParams: HashMap<String, String>?
        get() = sourceView?.let { hashMapOf("source_view" to it) }

    override fun start() {
        // Disabled until both email and password are set.
        view.setLoginMode(false)
    }

    override fun setSourceView(sourceView: String?) {
        this.sourceView = sourceView
        view.setSettingsMode(!isFromOnboarding)
        view.setSkipVisible(isFromOnboarding)
    }

    override fun logOn() {
        // A blank email or empty password sends nothing. The email is trimmed only in the request,
        // not in the stored field, and the device's Android id goes along with it.
        if (email.isBlank() || password.isEmpty()) return
        addDisposable {
            // A transport failure shows its localized message, or the general error text when it
            // has none.
            api.logon(SignInRequestData(utils.getAndroidId(), email.trim(), password))
                .applyUiSchedulers(schedulers)
                .doOnSubscribe { view.showLoadingBar() }
                .doOnEvent { _, _ -> view.hideLoadingBar() }
                .subscribe({ onLoggedOn(it) }, { view.showMessage(it.localizedMessage ?: context.getString(R.string.GENERAL_ERROR_01)) })
        }
    }

    private fun onLoggedOn(response: SignInResponse) {
        // A rejected logon comes back with HTTP 200 and the error status.
        if (response.status != AppConfig.getSuccessStatus()) {
            // The message's action leads to the forgot-password screen; the server's status text
            // is preferred over the general error.
            view.showMessageWithAction(response.statusText ?: context.getString(R.string.GENERAL_ERROR_01)) {
                view.navigateTo("forgot_password_view")
            }
            return
        }
        preferences.setAuthToken(response.auth)
        preferences.setUser(response.user)
        addDisposable {
            // Success and failure both navigate, so a rewards call that fails or returns an error
            // status still completes the login, only without stored rewards.
            api.getRewards()
                // The medals are stored before the result comes back to the main thread.
                .doOnSuccess { if (it.status == AppConfig.getSuccessStatus()) courses.setRewardsForQuizes(it.rewardKeys) }
                .applyUiSchedulers(schedulers)
                .subscribe({ view.navigateTo(sourceView ?: "main_view") }, { view.navigateTo(sourceView ?: "main_view") })
        }
    }

    override fun setEmail(email: CharSequence?) {
        this.email = email?.toString() ?: ""
        view.setLoginMode(this.email.isNotBlank() && password.isNotEmpty())
    }

    override fun setPassword(password: CharSequence?) {
        this.password = password?.toString() ?: ""
        view.setLoginMode(email.isNotBlank() && this.password.isNotEmpty())
    }

    override fun openRegistration() {
        view.navigateTo("age_confirmation_view", sourceParams)
    }

    override fun skipLogin() {
        view.navigateTo("main_view")
    }

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun navigateToDataPolicy() {
        view.navigateTo("data_policy_view")
    }

    override fun isOnboardingLogin(): Boolean = isFromOnboarding
}
