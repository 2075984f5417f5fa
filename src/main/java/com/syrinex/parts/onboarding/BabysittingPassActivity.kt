/*
 * An onboarding step where the user picks an existing photo or takes a new one for their pass. The
 * buttons start those actions through the presenter. The cropping result then returns through the
 * two PassPhotoView callbacks: a cropped URI goes back to the presenter, and an error shows a
 * popup. getContext hands the presenter this activity as its Android context.
 */
package com.syrinex.parts.onboarding

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import app.dialog.PopupHelper
import onboarding.PassPhotoPresenter
import onboarding.PassPhotoView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class BabysittingPassActivity: BaseActivity(), PassPhotoView {
    override val layoutResId: Int = R.layout.babysitting_pass_activity

    // Resolved from the dependency container, with this view passed as parameter.
    val presenter by lazy {
        koinContext.instanceRegistry.resolve<PassPhotoPresenter>(InstanceRequest("", PassPhotoPresenter::class, null, { Arguments(this) }))
    }

    override fun getAnalyticsScreenName(): String? = "onboarding_passport"

    override fun getAnalyticsEventName(): String? = "BabysittingPassActivity"

    override fun onImageCropError(exception: Exception) {
        // The popup gets an empty action, so dismissing it only closes it and the user stays on
        // this screen to try again.
        PopupHelper.showNormalPopup(this, "Error occoured while trying to load the image.", {})
    }

    override fun onImageCropped(uri: Uri?) {
        // The URI may be null, and it is forwarded as is, leaving that case to the presenter.
        presenter.onPhotoSelected(uri)
    }

    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {

    }

    override fun getContext(): Context = this

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips the photo step and goes straight to the app start, as the confirmation screen
        // does.
        findViewById<TextView>(ViewIds.start_app_button).setOnClickListener { presenter.navigateToStartApp() }
        findViewById<TextView>(ViewIds.pick_photo_button).setOnClickListener { presenter.pickPhoto() }
        findViewById<TextView>(ViewIds.take_photo_button).setOnClickListener { presenter.openPhotoCapture() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }
}
