/*
 * Runs the pass screen as the ProfileView for a presenter that holds the logic. onCreate routes
 * each tap to the presenter, hides the progress overlay and sets up the collapsing toolbar. On
 * every resume presenter.start runs. The presenter then drives the screen through showPassImage,
 * setProgressVisible, the error and login dialogs, and setLoggedIn, which reports the analytics
 * screen.
 */
package com.syrinex.parts.main.pass

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.wiring.ViewIds
import app.dialog.PopupHelper
import app.support.setAnalyticsScreen
import app.ui.makeGone
import app.ui.makeVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.KeepAspectLayout
import com.syrinex.view.StateableAppBarLayout
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R
import profile.pass.ProfilePresenter
import profile.pass.ProfileView

class PassActivity : BaseActivity(), ProfileView {

    val presenter: ProfilePresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay_button shows this overlay through the presenter, and tapping the overlay
        // itself hides it again, so both directions pass through the presenter.
        findViewById<FrameLayout>(ViewIds.pass_overlay).setOnClickListener {
            presenter.hideProgress()
        }
        findViewById<ImageView>(ViewIds.camera_button).setOnClickListener {
            presenter.openPassPhotoCapture()
        }
        findViewById<ImageView>(ViewIds.gallery_button).setOnClickListener {
            presenter.openPickPhoto()
        }
        // The icons repeat the actions of the camera and gallery buttons, so either view starts
        // the same capture or pick flow.
        findViewById<ImageView>(ViewIds.camera_icon).setOnClickListener { presenter.openPassPhotoCapture() }
        findViewById<ImageView>(ViewIds.gallery_icon).setOnClickListener { presenter.openPickPhoto() }
        findViewById<ImageView>(ViewIds.delete_button).setOnClickListener {
            presenter.onDeleteImageClicked()
        }
        findViewById<TextView>(ViewIds.overlay_button).setOnClickListener {
            presenter.showProgress()
        }
        findViewById<ImageView>(ViewIds.certificate_image_view).setOnClickListener {
            presenter.openFullscreenPass()
        }
        // The overlay starts hidden before onResume calls presenter.start, which may show it
        // again.
        setProgressVisible(false)
        val backButton = findViewById<TextView>(ViewIds.back_button)
        val appBarLayout = findViewById<StateableAppBarLayout>(ViewIds.app_bar_layout)
        val toolbarContentView = findViewById<RelativeLayout>(ViewIds.toolbar_content)
        val navBarContainerView = findViewById<RelativeLayout>(ViewIds.nav_bar_container)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        // The back button opens the main view, the same action as handleBackPress.
        setupCollapsingToolbar(
            backButton,
            { presenter.openMainView() },
            appBarLayout,
            toolbarContentView,
            navBarContainerView,
            toolbar
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.start()
    }

    override fun setProgressVisible(visible: Boolean) {
        // GONE also removes the overlay from layout, not only from sight.
        findViewById<FrameLayout>(ViewIds.pass_overlay).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun showImageLoadError() {
        PopupHelper.showNormalPopup(this, getString(R.string.GENERAL_ERROR_01))
    }

    override val layoutResId: Int get() = R.layout.pass_activity

    override fun initViews() {
    }

    /**
     * The bitmap takes priority, then the url, and with neither the image view is removed.
     */
    override fun showPassImage(passBitmap: Bitmap?, url: String?) {
        if (passBitmap != null) {
            findViewById<ImageView>(ViewIds.certificate_image_view).makeVisible()
            findViewById<ImageView>(ViewIds.certificate_image_view).setImageBitmap(passBitmap)
            // toFloat avoids integer division: for a 800×1200 bitmap the ratio is 1200 / 800 =
            // 1.5, while integer division would give 1.
            findViewById<KeepAspectLayout>(ViewIds.aspect_layout).aspectRatio =
                passBitmap.height.toFloat() / passBitmap.width
        } else if (url != null) {
            findViewById<ImageView>(ViewIds.certificate_image_view).makeVisible()
            // Glide ties the load to this activity's lifecycle. The aspect ratio and bitmap are
            // set only in onResourceReady, so until then the view is visible but shows nothing
            // new. No failure callback is overridden here.
            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The ratio is set before the bitmap, so the layout takes its new size as
                        // the image arrives.
                        findViewById<KeepAspectLayout>(ViewIds.aspect_layout).aspectRatio =
                            resource.height.toFloat() / resource.width
                        findViewById<ImageView>(ViewIds.certificate_image_view).setImageBitmap(resource)
                    }
                })
        } else {
            findViewById<ImageView>(ViewIds.certificate_image_view).makeGone()
        }
    }

    override fun releaseResources() {
    }

    override fun getAnalyticsEventName(): String? = null

    override fun getAnalyticsScreenName(): String? = null

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun handleBackPress() {
        // The system back press calls the presenter instead of finishing the activity, so the
        // presenter chooses where to go.
        presenter.openMainView()
    }

    override fun onImageCropped(imageUri: Uri?) {
        // The cropped uri can be null, and the presenter receives it unchanged.
        presenter.onPhotoSelected(imageUri)
    }

    override fun showRegisterOrLoginDialog(onRegistrationChosen: () -> Unit, onLogInChosen: () -> Unit,
                                           onPassClosed: () -> Unit, onSaveDataOfflineChosen: (Boolean) -> Unit) {
        // All four callbacks are forwarded as given, and the popup decides which of them runs.
        PopupHelper.showDataAlert(this, onRegistrationChosen, onLogInChosen, onPassClosed, onSaveDataOfflineChosen)
    }

    override fun showGeneralError() {
        PopupHelper.showNormalPopup(this, getString(R.string.GENERAL_ERROR_01))
    }

    override fun setLoggedIn(loggedIn: Boolean) {
        // The analytics screen is reported only when the presenter calls setLoggedIn, with a name
        // that depends on the login state.
        setAnalyticsScreen(
            if (loggedIn) "user_overview_authorized" else "user_overview_not_authorized",
            "PassActivity"
        )
    }

}
