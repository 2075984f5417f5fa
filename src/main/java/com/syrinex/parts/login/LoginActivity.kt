/*
 * Runs the sign-in screen. It reads an optional source_view extra, hands it to LoginPresenter, and
 * wires buttons, text fields and the keyboard GO action to presenter calls. The presenter answers
 * through the LoginView methods, switching between login and register modes and toggling the skip
 * button, the settings-specific register button, the loading bar and popups. Views are looked up
 * through an id-keyed cache, and the analytics screen name is read from presenter state each time
 * it is requested.
 */
package com.syrinex.parts.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import app.account.TextWatcherAdapter
import app.wiring.ViewIds
import app.dialog.PopupHelper
import auth.signin.LoginPresenter
import auth.signin.LoginView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ChangingStyleEditText
import org.redcross.babysitting.R
import di.instance.InstanceRequest
import arguments.Arguments
import app.di.koinContext

class LoginActivity : BaseActivity(), LoginView {

    // Resolved lazily from the dependency container, with this activity as parameter
    private val presenter: LoginPresenter by lazy {
        koinContext.instanceRegistry.resolve<LoginPresenter>(InstanceRequest("", LoginPresenter::class, null) { Arguments(this) })
    }

    /**
     * Filled lazily by resolveView and kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Shows exactly one of the two register buttons; both lead to openRegistration.
     */
    override fun setSettingsMode(isFromSettings: Boolean) {
        resolveView<TextView>(ViewIds.register_button).visibility = if (isFromSettings) View.GONE else View.VISIBLE
        resolveView<TextView>(ViewIds.register_button_from_settings).visibility = if (isFromSettings) View.VISIBLE else View.GONE
    }

    override val layoutResId: Int get() {
        return R.layout.login_activity
    }

    override fun setSkipVisible(visible: Boolean) {
        resolveView<TextView>(ViewIds.skip_button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Login and register buttons swap visibility and the header title follows the mode. Both this
     * method and setSettingsMode write register_button's visibility, so whichever runs last
     * decides it.
     */
    override fun setLoginMode(enabled: Boolean) {
        if (enabled) {
            resolveView<TextView>(ViewIds.login_button).visibility = View.VISIBLE
            resolveView<TextView>(ViewIds.register_button).visibility = View.GONE
            resolveView<TextView>(ViewIds.header).text = getString(R.string.LOGIN_SIGN_IN_TITLE)
        } else {
            resolveView<TextView>(ViewIds.login_button).visibility = View.GONE
            resolveView<TextView>(ViewIds.register_button).visibility = View.VISIBLE
            resolveView<TextView>(ViewIds.header).text = getString(R.string.LOGIN_TITLE)
        }
    }

    /**
     * The callback is handed to the popup through its named parameter, so PopupHelper decides when
     * it runs.
     */
    override fun showMessageWithAction(message: String, callOnForgotPassword: () -> Unit) {
        PopupHelper.showGreenLoginPopup(
            this,
            message,
            callOnForgotPassword = callOnForgotPassword
        )
    }

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {

    }

    // Looks up a view once and caches it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> resolveView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry counts as a miss, so an id that was not found is searched again on the next
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        // The cast is unchecked: requesting the wrong view type is not caught inside this method.
        return view as T
    }

    override fun hideLoadingBar() {
        resolveView<FrameLayout>(ViewIds.loading_bar).visibility = View.GONE
    }

    override fun showLoadingBar() {
        resolveView<FrameLayout>(ViewIds.loading_bar).visibility = View.VISIBLE
    }

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }

    /**
     * The activity itself serves as the Context the presenter asks for through the view interface.
     */
    override fun getContext(): Context {
        return this
    }

    override fun showMessage(message: String) {
        PopupHelper.showRedButtonPopup(this, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter
            .setSourceView(
                intent
                    .run {
                        // The hasExtra check maps a missing extra to null explicitly.
                        // getStringExtra alone also returns null for an absent key.
                        if (hasExtra("source_view")) getStringExtra("source_view") else null
                    }
            )

        resolveView<TextView>(ViewIds.login_button).setOnClickListener {
            // Focus moves to the holder view before the keyboard is hidden, so neither input keeps
            // focus when logOn runs.
            resolveView<View>(ViewIds.focus_holder).requestFocus()
            hideKeyboard()

            presenter.logOn()
        }

        resolveView<TextView>(ViewIds.register_button).setOnClickListener {
            presenter.openRegistration()
        }

        resolveView<TextView>(ViewIds.register_button_from_settings).setOnClickListener {
            presenter.openRegistration()
        }

        resolveView<TextView>(ViewIds.skip_button).setOnClickListener {
            presenter.skipLogin()
        }

        resolveView<TextView>(ViewIds.data_policy_link).setOnClickListener {
            presenter.navigateToDataPolicy()
        }

        resolveView<TextView>(ViewIds.back_button).setOnClickListener {
            presenter.goBack()
        }

        resolveView<ChangingStyleEditText>(ViewIds.email_input)
            .addTextChangedListener(TextWatcherAdapter { presenter.setEmail(it) })

        with(resolveView<ChangingStyleEditText>(ViewIds.password_input)) {
            addTextChangedListener(TextWatcherAdapter { presenter.setPassword(it) })
            // Only the IME GO action triggers logOn and reports the event as consumed. Returning
            // false for any other action lets the editor's default handling run.
            setOnEditorActionListener { _, actionId, _ ->
                when(actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        presenter.logOn()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    override fun getAnalyticsScreenName(): String? {
        // Evaluated on every call, so the name reflects presenter state at the moment analytics
        // asks, for example onboarding_login when isOnboardingLogin returns true.
        return if (presenter.isOnboardingLogin()) "onboarding_login" else "login"
    }

    override fun getAnalyticsEventName(): String? {
        return "LoginActivity"
    }

    /**
     * Back goes through the presenter, the same path as the back button.
     */
    override fun handleBackPress() {
        presenter.goBack()
    }
}
