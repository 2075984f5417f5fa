/*
 * Hosts the about screen as a thin view: every click and the system back press are forwarded to an
 * injected AboutPresenter, which receives this activity as its view through Koin parameters. The
 * layout comes from layoutResId, the presenter is started from initViews, and onCreate looks up
 * the toolbar views and attaches click listeners after super.onCreate.
 */
package com.syrinex.parts.main.about

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import app.about.AboutPresenter
import app.about.AboutView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.syrinex.parts.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class AboutActivity : BaseActivity(), AboutView {

	override fun getAnalyticsScreenName(): String? = "impressum"

	override val layoutResId: Int get() = R.layout.about_activity

	/**
	 * Resolved lazily on first access; parametersOf(this) hands this activity to the presenter's
	 * factory as its view.
	 */
	val presenter: AboutPresenter by inject { parametersOf(this) }

	override fun getAnalyticsEventName(): String? {
		return "AboutActivity"
	}

	override fun initViews() {
		presenter.start()
	}

	override fun releaseResources() {
	}

	override fun onScreenShown(tag: String) {
	}

	override fun onScreenHidden(tag: String) {
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val backButton = findViewById<TextView>(R.id.back_button)
		val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
		val toolbarContent = findViewById<RelativeLayout>(R.id.toolbar_content)
		val navBarContainer = findViewById<RelativeLayout>(R.id.nav_bar_container)
		val customToolbar = findViewById<Toolbar>(R.id.toolbar)
		// The toolbar back button and the system back press (handleBackPress) both end in
		// presenter.onBackClicked, so back handling lives in one place.
		setupCollapsingToolbar(
			backButton, { presenter.onBackClicked() },
			appBarLayout, toolbarContent, navBarContainer, customToolbar
		)
		// Logo and text trigger the same presenter action, so either one is a tap target for the
		// developer info.
		findViewById<TextView>(R.id.developer_logo).setOnClickListener { presenter.onDeveloperInfoClicked() }
		findViewById<TextView>(R.id.developer_text).setOnClickListener { presenter.onDeveloperInfoClicked() }
		findViewById<TextView>(R.id.organisation_link).setOnClickListener { presenter.onOrganisationLinkClicked() }
		findViewById<TextView>(R.id.agency_link).setOnClickListener { presenter.onPartnerLinkClicked() }
		findViewById<TextView>(R.id.studio_link).setOnClickListener { presenter.onDesignerLinkClicked() }
	}

	override fun handleBackPress() {
		presenter.onBackClicked()
	}
}
