/*
 * Runs the account form in two modes: start picks edit mode only when both a stored auth token and
 * a stored user exist, and then prefills the fields from that user. The on...Changed handlers keep
 * the latest field values, and once a submit has set checked, each handler re-marks its own field
 * on the view. Submit validates every field together. In edit mode it sends an update and closes.
 * Otherwise a SignUpTask registers, its success stores the returned token, and the same update
 * request then runs before navigating on. Both requests report on UI schedulers and show the
 * progress view while they run.
 */
package app.account

import android.content.Context
import android.util.Patterns
import api.SrkApi
import app.wiring.AppConfig
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import com.syrinex.model.Courses
import com.syrinex.model.SignUpRequestData
import com.syrinex.model.SignUpResponse
import com.syrinex.model.TownLookupTable
import com.syrinex.model.UpdateUserRequestData
import com.syrinex.model.UserResponse
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import java.util.Calendar
import mvp.base.BasePresenter
import org.redcross.babysitting.R
import schedulers.SchedulerProvider

/**
 * The profile form's presenter: signs a new user up and stores the profile, or, when a user is
 * signed in, saves the changed profile.
 */
class ProfileFormPresenterImpl(
    private val view: ProfileFormView, private val preferences: PreferenceStore,
    private val webService: SrkApi, private val schedulerProvider: SchedulerProvider,
    private val utils: DateBitmapHelper, private val towns: TownLookupTable,
    private val context: Context, private val languageInfo: LocaleResolver,
    private val courses: Courses
) : BasePresenter<ProfileFormView, ProfileFormPresenter>(), ProfileFormPresenter {

    /**
     * Shared by both request chains. It is shown at subscription and hidden on success or error.
     */
    private val loadingView = object {
        fun show() = view.showProgress()
        fun hide() = view.hideProgress()
    }

    /**
     * True when a token and a stored user both exist at start. The form then edits that user, and
     * the two password checks always pass.
     */
    private var updateMode = false
    /**
     * Stays false until the first submit. After that, every field change re-marks that field's
     * validity on the view.
     */
    private var checked = false
    /**
     * Set by setSourceView. After a successful sign-up this screen is opened, or main_view when it
     * was never set.
     */
    private var sourceView: String? = null
    /**
     * The latest field values. Text fields are trimmed, but the passwords are kept exactly as
     * typed.
     */
    private var name = ""
    private var surname = ""
    private var email = ""
    private var zipCode = ""
    private var password = ""
    private var confirmPassword = ""
    /**
     * Null until a date is picked or a stored user's birthdate is parsed. validate rejects null.
     */
    private var birthDate: Calendar? = null

    override fun start() {
        val user = preferences.getUser()
        // A token without a user, or a user without a token, counts as sign-up mode.
        updateMode = preferences.getAuthToken() != null && user != null
        view.setUpdateMode(updateMode)
        view.showPasswordStrength(PasswordStrength.NONE)
        // Sign-up mode leaves every field at its default.
        if (user == null || !updateMode) return
        name = user.firstName ?: ""
        surname = user.lastName ?: ""
        email = user.email ?: ""
        zipCode = user.zipCode ?: ""
        // If parsing gives null, the birth-date check fails on submit until a date is picked.
        birthDate = utils.parseCompactDate(user.birthdate)
        view.fillForm(name, surname, email, zipCode, birthDate)
        view.showTown(towns[zipCode])
    }

    override fun setSourceView(sourceView: String) {
        this.sourceView = sourceView
    }

    override fun onBack() {
        view.navigateTo("back")
    }

    /**
     * Validity is shown only after the first submit, so a fresh empty form does not start out
     * marked invalid.
     */
    override fun onNameChanged(name: CharSequence) {
        this.name = name.toString().trim()
        if (checked) view.setNameValid(this.name.isNotEmpty())
    }

    override fun onSurnameChanged(surname: CharSequence) {
        this.surname = surname.toString().trim()
        if (checked) view.setSurnameValid(this.surname.isNotEmpty())
    }

    override fun onEmailChanged(email: CharSequence) {
        this.email = email.toString().trim()
        if (checked) view.setEmailValid(isEmailValid())
    }

    /**
     * The field holds a zip code. The town label follows every edit, and validity means the zip
     * code is a key of towns.
     */
    override fun onAddressChanged(address: CharSequence) {
        zipCode = address.toString().trim()
        view.showTown(towns[zipCode])
        if (checked) view.setTownValid(towns.containsKey(zipCode))
    }

    override fun onCityClicked() {
        view.hideSoftKeyboard()
    }

    /**
     * Strength is shown on every change, even before any submit. The length check waits for
     * checked, like the other fields.
     */
    override fun onPasswordChanged(password: CharSequence) {
        this.password = password.toString()
        view.showPasswordStrength(strengthOf(this.password))
        if (checked) view.setPasswordValid(this.password.length >= MIN_PASSWORD_LENGTH)
    }

    /**
     * Compared with the password as it stands now. Editing the first password later does not
     * recheck this field.
     */
    override fun onConfirmPasswordChanged(password: CharSequence) {
        confirmPassword = password.toString()
        if (checked) view.setPasswordConfirmValid(confirmPassword == this.password)
    }

    override fun onPasswordFocused() {
        view.scrollToBottom()
    }

    /**
     * A picked date is marked valid at once, because validate only requires it to be non-null.
     */
    override fun onBirthDateClicked() {
        view.showDatePicker(birthDate, {
            birthDate = it
            view.setBirthDate(it)
            view.setBirthDateValid(true)
            view.focusForm()
        }, System.currentTimeMillis())
    }

    override fun onSubmitClicked() {
        view.hideSoftKeyboard()
        view.focusForm()
        // validate marks every field before returning, so all errors appear together.
        if (!validate()) return
        if (updateMode) {
            // Edit mode saves and closes. Sign-up first registers and then saves the profile
            // through this same updateUser.
            updateUser { view.close() }
        } else {
            // The task captures the field values as they are at this moment.
            addDisposable(SignUpTask(name, surname, email, zipCode, password, confirmPassword, birthDate))
        }
    }

    /**
     * Marks every field with its state; the passwords count only when signing up.
     */
    private fun validate(): Boolean {
        // checked is set first, so later edits keep revalidating even when this submit fails.
        checked = true
        // listOf evaluates all seven checks before all() reads them, so every field gets marked.
        // An && chain would stop at the first failure.
        val results = listOf(
            name.isNotEmpty().also { view.setNameValid(it) },
            surname.isNotEmpty().also { view.setSurnameValid(it) },
            isEmailValid().also { view.setEmailValid(it) },
            towns.containsKey(zipCode).also { view.setTownValid(it) },
            (birthDate != null).also { view.setBirthDateValid(it) },
            (updateMode || password.length >= MIN_PASSWORD_LENGTH).also { view.setPasswordValid(it) },
            (updateMode || confirmPassword == password).also { view.setPasswordConfirmValid(it) }
        )
        return results.all { it }
    }

    /**
     * Uses Android's built-in email pattern. An empty string fails.
     */
    private fun isEmailValid() = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Counts four character kinds: lower case, upper case, digit and other. For example,
     * "abcdefg1" has 8 characters and two kinds, giving OK. "Abcdef1!" has all four kinds, giving
     * STRONG. "abc" is WEAK by length.
     */
    private fun strengthOf(password: String): PasswordStrength {
        if (password.isEmpty()) return PasswordStrength.NONE
        val kinds = listOf("[a-z]", "[A-Z]", "[0-9]", "[^a-zA-Z0-9]").count { Regex(it).containsMatchIn(password) }
        return when {
            // A short password is WEAK whatever mix of characters it has.
            password.length < MIN_PASSWORD_LENGTH || kinds < 2 -> PasswordStrength.WEAK
            kinds < 3 -> PasswordStrength.OK
            else -> PasswordStrength.STRONG
        }
    }

    /**
     * The sign-up gave a token: with it the profile is stored on the backend and then here.
     */
    private fun handleSignUpResponse(
        response: SignUpResponse, firstName: String, email: String, zipCode: String,
        password: String, confirmPassword: String, birthday: Calendar?
    ) {
        // A non-success status shows its status text and stores nothing.
        if (response.status != AppConfig.getSuccessStatus()) {
            showError(response.statusText)
            return
        }
        // The token is stored first, and then the profile entered in the form is sent as an
        // update.
        preferences.setAuthToken(response.auth)
        // On success this opens the screen set by setSourceView, or main_view.
        updateUser { view.navigateTo(sourceView ?: "main_view") }
    }

    private fun updateUser(onSaved: () -> Unit) {
        // A null birth date is sent as an empty string, and so is a town name missing for the zip
        // code.
        val request = UpdateUserRequestData(
            name, surname, birthDate?.let { utils.formatCalendarCompact(it) } ?: "", email, zipCode, towns[zipCode] ?: ""
        )
        // doOnEvent fires on success and on error alike, so progress always hides. An error shows
        // its localized message, or the general error when that message is null.
        addDisposable {
            webService.updateUser(request)
                .applyUiSchedulers(schedulerProvider)
                .doOnSubscribe { loadingView.show() }
                .doOnEvent { _, _ -> loadingView.hide() }
                .subscribe({ onUserUpdated(it, onSaved) }, { showError(it.localizedMessage) })
        }
    }

    /**
     * Success needs both the success status and a user. The user is stored locally before onSaved
     * navigates or closes.
     */
    private fun onUserUpdated(response: UserResponse, onSaved: () -> Unit) {
        val user = response.user
        if (response.status != AppConfig.getSuccessStatus() || user == null) {
            showError(response.statusText)
            return
        }
        preferences.setUser(user)
        onSaved()
    }

    /**
     * A null message falls back to the general error string.
     */
    private fun showError(message: String?) {
        view.showError(message ?: context.getString(R.string.GENERAL_ERROR_01))
    }

    /**
     * Each invoke starts a fresh sign-up request; the returned Disposable is the caller's handle
     * to cancel it.
     */
    private inner class SignUpTask(
        private val firstName: String,
        private val lastName: String,
        private val email: String,
        private val zipCode: String,
        private val password: String,
        private val confirmPassword: String,
        private val birthday: Calendar?
    ) : () -> Disposable {

        override fun invoke(): Disposable {
            // Only the device key, email and password go into the request; the other fields are
            // kept for the success handler.
            val observable = webService
                .signUp(
                    SignUpRequestData(
                        utils.getAndroidId(), email, password
                    )
                )
                .applyUiSchedulers(schedulerProvider)
                .doOnSubscribe(ShowProgressCallback())
                .doOnEvent(HideProgressCallback())
            // doOnEvent runs before these consumers, so the progress view is already hidden when a
            // result or error is handled.
            return observable.subscribe(
                SignUpSuccessConsumer(),
                SignUpErrorConsumer()
            )
        }

        /**
         * Runs at subscription, before the request is sent.
         */
        private inner class ShowProgressCallback : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                loadingView.show()
            }
        }

        /**
         * Hands the response to handleSignUpResponse, which checks the status before storing
         * anything.
         */
        private inner class SignUpSuccessConsumer : Consumer<SignUpResponse> {
            override fun accept(response: SignUpResponse) {
                handleSignUpResponse(
                    response,
                    firstName,
                    email, zipCode, password, confirmPassword, birthday
                )
            }
        }

        /**
         * Only thrown failures land here. A non-success status arrives as a normal response in the
         * success consumer.
         */
        private inner class SignUpErrorConsumer : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                showError(throwable.localizedMessage)
            }
        }

        // Called on success and on error alike, so either argument may be null.
        private inner class HideProgressCallback :
            BiConsumer<SignUpResponse?, Throwable?> {
            override fun accept(response: SignUpResponse?, throwable: Throwable?) {
                loadingView.hide()
            }
        }
    }

    companion object {
        /**
         * The minimum password length, used both by validation and by the strength rating.
         */
        const val MIN_PASSWORD_LENGTH = 8
    }
}
