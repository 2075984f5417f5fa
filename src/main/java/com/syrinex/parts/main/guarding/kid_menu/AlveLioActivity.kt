/*
 * Shows the menu for one child and sends every user action to a KidMenuPresenter. onCreate wires
 * the six option buttons and the collapsing toolbar's back control to presenter calls. onResume
 * calls presenter.start(). The view-side setters write the child's name, the age label and the
 * visibility of the games and favourites buttons into views that are looked up by id on each call.
 * The click lambdas only capture the lazy presenter, so it is first resolved in onResume or on the
 * first click, after onCreate has finished.
 */
package com.syrinex.parts.main.guarding.kid_menu

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.wiring.ViewIds
import com.google.android.material.appbar.AppBarLayout
import com.syrinex.parts.base.BaseActivity
import org.redcross.babysitting.R
import app.kidmenu.KidMenuPresenter
import app.kidmenu.KidMenuView
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class AlveLioActivity : BaseActivity(), KidMenuView {

    // Resolved lazily from the injection container, with this activity passed as its parameter
    private val presenter: KidMenuPresenter by lazy {
        koinContext.instanceRegistry.resolve<KidMenuPresenter>(
            InstanceRequest("", KidMenuPresenter::class, null, { Arguments(this) })
        )
    }

    override val layoutResId: Int get() {
        return R.layout.kid_menu_activity
    }

    override fun initViews() {
    }

    override fun getContext(): Context
        = this

    override fun releaseResources() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each listener only forwards to the presenter, and the navigation itself is decided
        // there.
        findViewById<TextView>(ViewIds.activities_button).setOnClickListener {
            presenter.openActivities()
        }

        findViewById<TextView>(ViewIds.calendar_button).setOnClickListener {
            presenter.openCalendarEvents()
        }

        // This button opens learning content, and its text is overwritten by setAgeLabel, so the
        // layout's own label is not what the user finally sees.
        findViewById<TextView>(ViewIds.specific_age_button).setOnClickListener {
            presenter.openLearning()
        }

        findViewById<TextView>(ViewIds.games_button).setOnClickListener {
            presenter.openGames()
        }

        findViewById<TextView>(ViewIds.my_favourites_button).setOnClickListener {
            presenter.openFavourites()
        }

        findViewById<TextView>(ViewIds.kid_profile_button).setOnClickListener {
            presenter.showKidProfile()
        }

        val textBack = findViewById<TextView>(ViewIds.back_button)
        val appbar = findViewById<AppBarLayout>(ViewIds.app_bar_layout)
        val toolbarContentView = findViewById<RelativeLayout>(ViewIds.toolbar_content)
        val navBarContainerView = findViewById<RelativeLayout>(ViewIds.nav_bar_container)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)

        // The back control in the collapsing toolbar calls the same presenter.goBack as the system
        // back press, so both exits behave the same.
        setupCollapsingToolbar(textBack, { presenter.goBack() }, appbar, toolbarContentView, navBarContainerView, toolbar)
    }

    /**
     * The analytics screen name is a fixed snake_case key, while the event name is the class name
     * string.
     */
    override fun getAnalyticsScreenName(): String
        = "child_overview"

    override fun getAnalyticsEventName(): String
        = "AlveLioActivity"

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }

    /**
     * start() runs on every resume, not once, so whatever it applies to the view is applied again
     * each time the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    /**
     * The same name goes into both the expanded and the collapsed header, so it shows whichever
     * state the toolbar is in.
     */
    override fun setKidName(name: String) {
        findViewById<TextView>(ViewIds.header).text = name
        findViewById<TextView>(ViewIds.header_collapsed).text = name
    }

    override fun setAgeLabel(ageLabel: String) {
        findViewById<TextView>(ViewIds.specific_age_button).text = ageLabel
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden button leaves no empty gap in the menu.
     */
    override fun setGamesVisible(visible: Boolean) {
        findViewById<TextView>(ViewIds.games_button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * "Enabled" is turned into visibility, so disabled favourites are removed from the menu rather
     * than greyed out.
     */
    override fun setFavouritesEnabled(enabled: Boolean) {
        findViewById<TextView>(ViewIds.my_favourites_button).visibility = if (enabled) View.VISIBLE else View.GONE
    }

}
