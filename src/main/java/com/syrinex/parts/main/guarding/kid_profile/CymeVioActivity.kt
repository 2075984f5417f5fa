/*
 * Shows one child's profile with back, edit and delete actions, each forwarded to a
 * KidProfilePresenter. The presenter is started from initViews, not from onResume as on the kid
 * menu screen. The screen's content arrives through showKidProfile, which fills the labels.
 * confirmDelete asks the user before running the callback it is given.
 */
package com.syrinex.parts.main.guarding.kid_profile

import android.os.Bundle
import android.widget.TextView
import app.wiring.ViewIds
import app.dialog.PopupHelper
import app.ui.getStringWithName
import com.syrinex.parts.base.BaseActivity
import org.redcross.babysitting.R
import app.kidprofile.KidProfilePresenter
import app.kidprofile.KidProfileView
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class CymeVioActivity : BaseActivity(), KidProfileView {

    // Resolved lazily from the injection container, with this activity passed as its parameter
    private val presenter: KidProfilePresenter by lazy {
        koinContext.instanceRegistry.resolve<KidProfilePresenter>(
            InstanceRequest("", KidProfilePresenter::class, null, { Arguments(this) })
        )
    }

    override val layoutResId: Int get() {
        return R.layout.kid_profile_activity
    }

    override fun initViews() {
        presenter.start()
    }

    override fun showKidProfile(kidsName: String, kidsBirthDate: String, kidsGender: String) {
        findViewById<TextView>(ViewIds.kids_name_label).text = kidsName
        // The header is the child's name, a single space, and then the localized CHILD_PROFILE
        // text.
        findViewById<TextView>(ViewIds.header).text = kidsName + " " + getString(R.string.CHILD_PROFILE)
        findViewById<TextView>(ViewIds.kids_dob_label).text = kidsBirthDate
        findViewById<TextView>(ViewIds.kids_gender_label).text = kidsGender
    }

    override fun confirmDelete(kidsName: String, onConfirmed: () -> Unit) {
        // The message puts the child's name into CHILD_DELETE_PROFILE_BTN. A no-op lambda and
        // onConfirmed are passed as the two actions, so only the second one has an effect. The red
        // button is labelled with GENERAL_BTN_DELETE.
        PopupHelper.showRedButtonPopup(this, getStringWithName(R.string.CHILD_DELETE_PROFILE_BTN, kidsName), {}, onConfirmed, getString(R.string.GENERAL_BTN_DELETE))
    }

    override fun releaseResources() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        findViewById<TextView>(ViewIds.back_button).setOnClickListener {
            presenter.goBack()
        }

        findViewById<TextView>(ViewIds.edit_button).setOnClickListener {
            presenter.editKid()
        }

        // Nothing is deleted here. The click only reaches presenter.deleteKid, and confirmDelete
        // is how the view asks the user before any onConfirmed callback runs.
        findViewById<TextView>(ViewIds.delete_button).setOnClickListener {
            presenter.deleteKid()
        }

    }

    override fun getAnalyticsScreenName(): String
        = "child_profile"

    override fun getAnalyticsEventName(): String
        = "CymeVioActivity"

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    /**
     * The system back press and back_button both go to presenter.goBack.
     */
    override fun handleBackPress() {
        presenter.goBack()
    }

}
