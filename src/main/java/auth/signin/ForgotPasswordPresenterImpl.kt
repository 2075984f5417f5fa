/*
 * Keeps the trimmed email typed on the forgot-password screen and shows the reset action only
 * while that email is non-empty. On request it sends the email with the resolved language to the
 * backend, then shows a dialog that leads back on success or a general error otherwise.
 */
package auth.signin

import android.content.Context
import api.SrkApi
import app.wiring.AppConfig
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import com.syrinex.model.ResetPasswordRequestData
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

/**
 * The forgot-password screen's presenter: asks the backend to send the reset mail for the entered
 * email, in the app's language.
 */
class ForgotPasswordPresenterImpl(
    private val view: ForgotPasswordView, private val preferences: PreferenceStore,
    private val api: SrkApi, private val schedulers: SchedulerProvider,
    private val utils: DateBitmapHelper, private val context: Context,
    private val languageInfo: LocaleResolver
) : BasePresenter<ForgotPasswordView, ForgotPasswordPresenter>(), ForgotPasswordPresenter {

    /**
     * Always stored trimmed; while empty, requestReset sends nothing.
     */
    private var email: String = ""

    override fun start() {
        // Starts hidden because no email has been entered yet.
        view.setResetVisible(false)
    }

    override fun setEmail(email: CharSequence) {
        this.email = email.toString().trim()
        view.setResetVisible(this.email.isNotEmpty())
    }

    override fun requestReset() {
        if (email.isEmpty()) return
        // Copied so the request and the dialog keep the address that was sent, even if the field
        // changes before the response arrives.
        val requested = email
        addDisposable {
            // doOnEvent runs on both success and error, so the progress indicator is hidden
            // whichever way the call ends.
            api.forgotPassword(ResetPasswordRequestData(requested, languageInfo.getLanguage()))
                .applyUiSchedulers(schedulers)
                .doOnSubscribe { view.showProgress() }
                .doOnEvent { _, _ -> view.hideProgress() }
                .subscribe({
                    // An unknown email comes back with HTTP 200 and the error status.
                    if (it.status == AppConfig.getSuccessStatus()) {
                        view.showForgotPasswordDialog(requested) { view.navigateTo("back") }
                    } else {
                        view.showGeneralError()
                    }
                }, { view.showGeneralError() })
        }
    }

    override fun goBack() {
        view.navigateTo("back")
    }
}
