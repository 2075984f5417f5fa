/*
 * Shows the profile and options screen: login state, profile details, language choice and links to
 * further screens. Each button forwards to the injected navigator, which is restarted on every
 * resume and calls back through setLoggedIn, showProfile, showLanguage and the loading and error
 * methods. Logged-in and logged-out controls are shown as two complementary groups.
 */
package com.syrinex.parts.main.settings

import android.os.Bundle
import android.view.View
import app.dialog.PopupHelper
import app.support.setAnalyticsScreen
import app.ui.makeGone
import app.ui.makeVisible
import com.syrinex.parts.base.BaseActivity
import kotlinx.android.synthetic.main.profile_and_options_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import settings.ui.SettingsNavigator
import settings.ui.SettingsView

class SettingsActivity : BaseActivity(), SettingsView {

    /**
     * Resolved lazily by Koin with this activity as parameter; the click lambdas only use it when
     * invoked.
     */
    val presenter: SettingsNavigator by inject { parametersOf(this) }

    override val layoutResId: Int get() = R.layout.profile_and_options_activity

    /**
     * Returns null because the screen name is set later in setLoggedIn, once the login state is
     * known.
     */
    override fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun getAnalyticsEventName(): String? {
        return null
    }

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    override fun showLoading() {
        loading_bar.makeVisible()
    }

    override fun hideLoading() {
        loading_bar.makeGone()
    }

    fun showProgress(tag: String) {
    }

    fun hideProgress(tag: String) {
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        // The analytics screen name depends on login state, so it is reported each time the state
        // is pushed.
        setAnalyticsScreen(
            if (loggedIn) {
                "user_overview_authorized"
            } else {
                "user_overview_not_authorized"
            }, "SettingsActivity"
        )
        // The two visibilities are always opposite, so exactly one of the two button groups is
        // visible.
        val loggedInVisibility = if (loggedIn) View.VISIBLE else View.GONE
        val loggedOutVisibility = if (loggedIn) View.GONE else View.VISIBLE
        logout_button.visibility = loggedInVisibility
        delete_profile_button.visibility = loggedInVisibility
        profile_container.visibility = loggedInVisibility
        login_button.visibility = loggedOutVisibility
        register_button.visibility = loggedOutVisibility
    }

    override fun showLanguage(currentAppLanguage: String?) {
        // A null language counts as German, while an unknown code leaves all three buttons
        // unchecked.
        language_radio_german.isChecked = (currentAppLanguage == "de" || currentAppLanguage == null)
        language_radio_french.isChecked = currentAppLanguage == "fr"
        language_radio_italian.isChecked = currentAppLanguage == "it"
    }

    override fun showProfile(
        name: String,
        surname: String,
        dobString: String
    ) {
        users_name_label.text = name
        users_surname_label.text = surname
        users_dob_label.text = dobString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_settings_create_profile.setOnClickListener {
            presenter.navigateToCreateProfile()
        }

        register_button.setOnClickListener {
            presenter.navigateToAgeConfirmation()
        }

        login_button.setOnClickListener {
            presenter.navigateToLogin()
        }

        logout_button.setOnClickListener {
            // Logging out is handled by clearing scores and medals in the navigator.
            presenter.clearScoresAndMedals()
        }

        delete_profile_button.setOnClickListener {
            presenter.deleteAccount()
        }

        tv_faqs.setOnClickListener {
            presenter.navigateToAbout()
        }

        tv_dataPolicy.setOnClickListener {
            presenter.navigateToDataPolicy()
        }

        setupCollapsingToolbar(
            backArrow = back_button,
            onBackPressed = { presenter.navigateToMainScreen() },
            appBarLayout = app_bar_layout,
            layoutToolbarContent = toolbar_content,
            layoutNavBack = nav_bar_container,
            toolbar = toolbar
        )

        // Any checked id other than French or Italian maps to "de", matching the fallback in
        // showLanguage.
        rg_settings_languages.setOnCheckedChangeListener { _, checkedId ->
            val lang = when (checkedId) {
                R.id.language_radio_french -> "fr"
                R.id.language_radio_italian -> "it"
                else -> "de"
            }
            presenter.changeLanguage(lang)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes login state, profile and language on every return to this screen.
        presenter.start()
    }

    override fun showDeleteConfirmation(
        onConfirmed: () -> Unit
    ) {
        val message = getString(R.string.USER_PROFILE_DELETE_ALERT)
        val button = getString(R.string.GENERAL_BTN_DELETE)
        // The first lambda handles dismissal and does nothing; onConfirmed runs only when the
        // delete button is pressed.
        PopupHelper.showPurpleButtonPopup(this, message,
            {
                // do nothing
            }, onConfirmed, buttonLabel = button)
    }

    override fun showDeleteError() {
        val message = getString(R.string.GENERAL_ERROR_01)
        PopupHelper.showNormalPopup(this, message)
    }

    override fun showGeneralError() {
        PopupHelper.showNormalPopup(this, getString(R.string.GENERAL_ERROR_01))
    }

    override fun handleBackPress() {
        // Matches the toolbar back arrow, so both paths lead to the main screen.
        presenter.navigateToMainScreen()
    }
}
