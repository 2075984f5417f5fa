/*
 * A confirmation screen with a toolbar that shows the chosen pass photo and lets the user confirm
 * or close. The presenter is started in initViews and pushes the image back through showPhoto.
 * Confirm moves on to the app start, while close, like the system back press, calls goBack. The
 * photo container is resized to keep the image's proportions.
 */
package com.syrinex.parts.onboarding

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.KeepAspectLayout
import onboarding.PassConfirmationPresenter
import onboarding.PassConfirmationView
import org.redcross.babysitting.R
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class BabysittingPassConfirmationActivity : BaseActivity(), PassConfirmationView {
    override val showsToolbar: Boolean = true
    override val layoutResId: Int = R.layout.babysitting_pass_confirmation_activity
    override fun initViews() {
        presenter.start()
    }

    override fun releaseResources() {
    }

    // Resolved from the dependency container, with this view passed as parameter.
    val presenter by lazy {
        koinContext.instanceRegistry.resolve<PassConfirmationPresenter>(InstanceRequest("", PassConfirmationPresenter::class, null, { Arguments(this) }))
    }

    override fun getAnalyticsScreenName(): String? = null

    override fun getAnalyticsEventName(): String? = null

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close button behaves exactly like the system back press.
        findViewById<TextView>(ViewIds.close_button).setOnClickListener { presenter.goBack() }
        findViewById<TextView>(ViewIds.confirm_button).setOnClickListener { presenter.navigateToStartApp() }
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    /**
     * The bitmap may be null. It is still set, which clears the image view.
     */
    override fun showPhoto(bitmap: Bitmap?) {
        findViewById<ImageView>(ViewIds.photo_view).setImageBitmap(bitmap)
        // The ratio is height over width. A 800×1200 (width×height) bitmap gives 1.5, and a null
        // bitmap falls back to 1f/1f, making the container square.
        findViewById<KeepAspectLayout>(ViewIds.photo_container).aspectRatio = (
            (bitmap?.height?.toFloat() ?: 1f)
                    / (bitmap?.width?.toFloat() ?: 1f)
        )
    }
}
