/*
 * Drives the password reset screen. Click and text-change listeners pass user input to
 * ForgotPasswordPresenter, and the presenter calls back through the ForgotPasswordView methods to
 * toggle the loading bar, the reset button and popups. Listeners are wired in onCreate, while
 * presenter.start() runs from initViews, whose timing is set by BaseActivity. Every view is
 * fetched through resolveView, which keeps a per-activity map from id to view so that repeated
 * lookups skip findViewById.
 */
package com.syrinex.parts.login

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.account.TextWatcherAdapter
import app.wiring.ViewIds
import app.dialog.PopupHelper
import auth.signin.ForgotPasswordPresenter
import auth.signin.ForgotPasswordView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ChangingStyleEditText
import org.redcross.babysitting.R
import di.instance.InstanceRequest
import arguments.Arguments
import app.di.koinContext

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordView {

    // Resolved lazily from the dependency container, with this activity as parameter
    private val presenter: ForgotPasswordPresenter by lazy {
        koinContext.instanceRegistry.resolve<ForgotPasswordPresenter>(InstanceRequest("", ForgotPasswordPresenter::class, null) { Arguments(this) })
    }

    /**
     * Created on the first resolveView call. Entries are never removed, so the map lives as long
     * as the activity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returned as the background colour resource; nothing in this class reassigns it.
     */
    private var buttonColorRes = R.color.seaBlue

    override val layoutResId: Int get() {
        return R.layout.forgot_password_activity
    }

    override fun getBackgroundColor(): Int {
        return buttonColorRes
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
        // A null entry counts as a miss, so an id whose view was not found is searched again on
        // the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        // The cast is unchecked: requesting the wrong view type is not caught inside this method.
        return view as T
    }

    override fun showProgress() {
        resolveView<FrameLayout>(ViewIds.loading_bar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        resolveView<FrameLayout>(ViewIds.loading_bar).visibility = View.GONE
    }

    override fun onScreenShown(tag: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resolveView<TextView>(ViewIds.reset_password_button).setOnClickListener {
            // Focus moves to the holder view before the keyboard is hidden, so the email field
            // loses focus before the reset request is made.
            resolveView<View>(ViewIds.focus_holder).requestFocus()
            hideKeyboard()

            presenter.requestReset()
        }

        resolveView<TextView>(ViewIds.login_link)
            .run {
                // Wraps the link's current text and underlines all of it, from index 0 to its
                // length, without changing the characters.
                val spannableTitle = SpannableString(text)
                spannableTitle.setSpan(UnderlineSpan(), 0, spannableTitle.length, 0)
                resolveView<TextView>(ViewIds.login_link).text = spannableTitle
            }
        resolveView<TextView>(ViewIds.login_link)
            .setOnClickListener {
                presenter.goBack()
            }

        resolveView<TextView>(ViewIds.back_button)
            .setOnClickListener {
                presenter.goBack()
            }

        resolveView<ChangingStyleEditText>(ViewIds.email_input)
            .addTextChangedListener(TextWatcherAdapter {
                // Every edit is forwarded, so the presenter holds the field's latest contents when
                // requestReset runs.
                presenter.setEmail(it)
            })
    }

    override fun clearErrors() {
    }

    override fun showGeneralError() {
        PopupHelper.showRedButtonPopup(
            this,
            getString(R.string.RESET_PASSWORD_ERROR_MESSAGE)
        )
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun getAnalyticsScreenName(): String? {
        return "reset_password"
    }

    override fun getAnalyticsEventName(): String? {
        return "ForgotPasswordActivity"
    }

    override fun setResetVisible(visible: Boolean) {
        resolveView<TextView>(ViewIds.reset_password_button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showForgotPasswordDialog(
        email: String,
        onClosed: () -> Unit
    ) {
        PopupHelper.showWhiteLoginPopup(
            this,
            getString(R.string.CONFIRM_PASSWORD_RESET_DIALOG_TITLE),
            onClosed,
            getString(R.string.CONFIRM_PASSWORD_RESET_DIALOG_MESSAGE).replace("\$EMAIL_VALUE\$", email)
        )
    }

    /**
     * Back is routed to the presenter rather than finishing directly, so the system back key, the
     * back button and the login link all leave the screen the same way.
     */
    override fun handleBackPress() {
        presenter.goBack()
    }
}
