/*
 * A profile form screen that serves both registration and profile editing, acting as the passive
 * view for a presenter that receives this activity as its view. Field edits, focus changes, blurs,
 * clicks and keyboard actions are sent as presenter callbacks, and the presenter answers through
 * the ProfileFormView methods here to mark fields invalid, fill values, show the date picker,
 * toggle progress and switch layouts. Both password fields share one error label, which is
 * recomputed whenever either field's validity changes or either field loses focus.
 * presenter.start() runs from initViews.
 */
package com.syrinex.parts.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import app.account.PasswordStrength
import app.account.ProfileFormPresenter
import app.account.ProfileFormView
import app.account.TextWatcherAdapter
import app.dialog.PopupHelper
import app.support.setAnalyticsScreen
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ChangingStyleEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.create_profile_activity.*
import kotlinx.android.synthetic.main.town_code_edittext.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class CreateProfileActivity : BaseActivity(), ProfileFormView {
    /**
     * Koin's inject is lazy, so the presenter is built on first access, with this activity passed
     * as its parameter.
     */
    val presenter: ProfileFormPresenter by inject { parametersOf(this) }

    override val layoutResId get() = R.layout.create_profile_activity

    override fun initViews() {
        presenter.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setSourceView is called only when the extra exists and its value is non-null.
        if (intent.hasExtra("source_view")) {
            val sourceView = intent.getStringExtra("source_view")
            sourceView?.let { presenter.setSourceView(it) }
        }

        // Both buttons call the same submit handler; setUpdateMode shows save_button only in
        // update mode.
        register_button.setOnClickListener {
            presenter.onSubmitClicked()
        }

        save_button.setOnClickListener {
            presenter.onSubmitClicked()
        }

        name.addTextChangedListener(TextWatcherAdapter { presenter.onNameChanged(it) })
        nameL.addTextChangedListener(TextWatcherAdapter { presenter.onSurnameChanged(it) })
        address.addTextChangedListener(TextWatcherAdapter { presenter.onEmailChanged(it) })
        // address_edit is a compound view, so it uses its own addTextWatcher rather than the
        // EditText method.
        address_edit.addTextWatcher(TextWatcherAdapter { presenter.onAddressChanged(it) })
        // Tapping the town label moves focus to the code field inside the same compound view.
        address_edit.town_label.setOnClickListener {
            address_edit.plz_edit.requestFocus()
        }
        passwordEdit.addTextChangedListener(TextWatcherAdapter { presenter.onPasswordChanged(it) })
        // Focus on either password field notifies the presenter, and blur refreshes the shared
        // error label, so the label reflects each field's error state once it is left.
        passwordEdit.setOnFocused(object : ChangingStyleEditText.OnFocusedListener {
            override fun onFocused() {
                presenter.onPasswordFocused()
            }
        })
        passwordEdit.setOnBlurred(object : ChangingStyleEditText.OnBlurredListener {
            override fun onBlurred() = updatePasswordError()
        })
        passwordConfirmEdit.setOnFocused(object : ChangingStyleEditText.OnFocusedListener {
            override fun onFocused() {
                presenter.onPasswordFocused()
            }
        })
        passwordConfirmEdit.setOnBlurred(object : ChangingStyleEditText.OnBlurredListener {
            override fun onBlurred() = updatePasswordError()
        })
        passwordConfirmEdit.addTextChangedListener(TextWatcherAdapter { presenter.onConfirmPasswordChanged(it) })
        // The GO key on the confirm field submits the form and consumes the event; any other
        // action returns false, leaving default handling in place.
        passwordConfirmEdit.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO -> {
                    presenter.onSubmitClicked()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }

        // The keyboard is disabled because the date is only entered through the picker, which the
        // button click and focus both open.
        birthDate.setKeyboardDisabled(true)
        button.setOnClickListener {
            dismissKeyboard()
            presenter.onBirthDateClicked()
        }

        birthDate.setOnFocused(object : ChangingStyleEditText.OnFocusedListener {
            override fun onFocused() {
                // The keyboard is hidden before the picker opens so it does not stay over the
                // dialog.
                hideKeyboard(birthDate)
                presenter.onBirthDateClicked()
            }
        })

        with(back_button) {
            // Back navigation from the collapsing toolbar goes to the presenter, the same path
            // handleBackPress uses.
            val toolbarCallback: () -> Unit = { presenter.onBack() }
            this@CreateProfileActivity.setupCollapsingToolbar(
                this,
                toolbarCallback,
                app_bar_layout,
                toolbar_content,
                nav_bar_container,
                toolbar
            )
        }
    }

    /**
     * The length error takes priority over the mismatch error: if both fields are in error, the
     * length message is shown. The label is hidden only when neither field is in error.
     */
    private fun updatePasswordError() {
        if (passwordEdit.hasError() || passwordConfirmEdit.hasError()) {
            password_error.setVisibility(View.VISIBLE)
            password_error.setText(
                when {
                    passwordEdit.hasError() -> R.string.ERROR_WRONG_PASSWORD_LENGTH
                    else -> R.string.PASSWORD_REPEAT_ERROR
                }
            )
        } else {
            password_error.setVisibility(View.GONE)
        }
    }

    override fun hideSoftKeyboard() = hideKeyboard()

    override fun close() = finish()

    override fun handleBackPress() {
        presenter.onBack()
    }

    override fun getContext(): Context = this

    override fun setNameValid(valid: Boolean) {
        // The view's setError takes an "in error" flag, so the validity flag is inverted; the same
        // pattern applies to the other set*Valid methods.
        name.setError(!valid)
    }

    override fun setPasswordValid(valid: Boolean) {
        passwordEdit.setError(!valid)
        // The label is refreshed right away, so presenter validation appears without waiting for a
        // blur.
        updatePasswordError()
    }

    override fun setPasswordConfirmValid(valid: Boolean) {
        passwordConfirmEdit.setError(!valid)
        updatePasswordError()
    }

    override fun setEmailValid(valid: Boolean) {
        address.setError(!valid)
    }

    override fun setTownValid(valid: Boolean) {
        address_edit.setError(!valid)
    }

    override fun setBirthDateValid(valid: Boolean) {
        birthDate.setError(!valid)
    }

    override fun setSurnameValid(valid: Boolean) {
        nameL.setError(!valid)
    }

    override fun showTown(town: String?) {
        address_edit.setTown(town)
    }

    /**
     * A null date clears the field; otherwise the date is shown as a dot-separated two-digit day,
     * two-digit month and four-digit year.
     */
    override fun setBirthDate(date: Calendar?) {
        if (date == null) {
            birthDate.setText(null)
        } else {
            val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            birthDate.setText(format.format(date.time))
        }
    }

    /**
     * Update mode hides the password fields and info label, shows save_button and picks a
     * different title and analytics screen name; registration mode does the reverse.
     */
    override fun setUpdateMode(isUpdateMode: Boolean) {
        setAnalyticsScreen(
            if (isUpdateMode) "user_profile" else "registration_details",
            CLASS_NAME
        )

        passwords_container.setVisibility(if (isUpdateMode) View.GONE else View.VISIBLE)
        info_label.setVisibility(if (isUpdateMode) View.GONE else View.VISIBLE)
        save_button.setVisibility(if (isUpdateMode) View.VISIBLE else View.GONE)
        toolbarTitle.setText(if (isUpdateMode) R.string.USER_PROFILE_TITLE_TOP else R.string.REGISTER_TITLE)
    }

    /**
     * The three segments fill from left to right. WEAK colours one segment, OK two and STRONG
     * three. Any other value greys all three and clears the label.
     */
    override fun showPasswordStrength(strength: PasswordStrength) {
        when (strength) {
            PasswordStrength.WEAK -> {
                seg1.setBackgroundColor(ContextCompat.getColor(this, R.color.seaBlue))
                seg2.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                seg3.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                password_strength_label.setText(getString(R.string.PASSWORD_STRENGTH_WEAK))
            }
            PasswordStrength.OK -> {
                seg1.setBackgroundColor(ContextCompat.getColor(this, R.color.seaBlue))
                seg2.setBackgroundColor(ContextCompat.getColor(this, R.color.purple))
                seg3.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                password_strength_label.setText(getString(R.string.PASSWORD_STRENGTH_MODERATE))
            }
            PasswordStrength.STRONG -> {
                seg1.setBackgroundColor(ContextCompat.getColor(this, R.color.seaBlue))
                seg2.setBackgroundColor(ContextCompat.getColor(this, R.color.purple))
                seg3.setBackgroundColor(ContextCompat.getColor(this, R.color.purple_dark))
                password_strength_label.setText(getString(R.string.PASSWORD_STRENGTH_STRONG))
            }
            else -> {
                seg1.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                seg2.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                seg3.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
                password_strength_label.setText("")
            }
        }
    }

    override fun showError(message: String) {
        PopupHelper.showGreenLoginPopup(this, message)
    }

    override fun scrollToBottom() {
        // The layout flings with a velocity of 3000 only after a 500 ms delay, letting pending
        // layout changes settle first.
        layout.postDelayed({ layout.fling(3_000) }, 500)
    }

    override fun focusForm() {
        focusGuard.requestFocus()
    }

    override fun showDatePicker(date: Calendar?, onDatePicked: (Calendar) -> Unit, maxDate: Long) {
        // With no existing date, the picker opens at the current time; maxDate is passed through
        // unchanged.
        val dateToLoad: Calendar = date ?: Calendar.getInstance()
        PopupHelper.showDatePicker(this, dateToLoad, null, maxDate, onDatePicked)
    }

    override fun hideProgress() {
        loading_bar.setVisibility(View.GONE)
    }

    /**
     * The parameter name shadows the name view, so this.name is needed. The city goes to setCode,
     * not setTown, and the birth date uses setBirthDate so formatting stays identical.
     */
    override fun fillForm(name: String?, surname: String?, email: String?, city: String?, birthDate: Calendar?) {
        this.name.setText(name)
        nameL.setText(surname)
        address.setText(email)
        address_edit.setCode(city)
        setBirthDate(birthDate)
    }

    /**
     * Both analytics names return null; the screen name is set in setUpdateMode instead.
     */
    override fun getAnalyticsScreenName(): String? = null

    override fun getAnalyticsEventName(): String? = null

    /**
     * The lifecycle hooks below have empty bodies.
     */
    override fun releaseResources() {
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun showProgress() {
        loading_bar.setVisibility(View.VISIBLE)
    }

    companion object {
        /**
         * Passed to setAnalyticsScreen alongside the screen name.
         */
        const val CLASS_NAME = "CreateProfileActivity"
    }
}
