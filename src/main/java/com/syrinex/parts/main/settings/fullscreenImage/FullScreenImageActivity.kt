/*
 * Shows a pass image full-screen in a zoomable view, handing presenter calls in both directions.
 * onCreate reads the optional "uri" and "image_id" extras and passes each one it finds to the
 * presenter before anything else runs. onResume then calls start() every time the screen comes
 * back. The presenter holds this activity as its PassView, and showPass is the callback that
 * decides what the zoom view shows. The on-screen back button and the system back press both go to
 * onBackClicked.
 */
package com.syrinex.parts.main.settings.fullscreenImage

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jsibbold.zoomage.ZoomageView
import com.syrinex.parts.base.BaseActivity
import com.bumptech.glide.Glide
import org.redcross.babysitting.R
import app.pass.PassPresenter
import app.pass.PassView
import app.wiring.ViewIds
import arguments.Arguments
import app.di.koinContext
import di.instance.InstanceRequest

class FullScreenImageActivity : BaseActivity(), PassView {

    override val layoutResId: Int = R.layout.fullscreen_pass_activity

    // Resolved from the dependency container, with this view passed as parameter.
    val presenter by lazy {
        koinContext.instanceRegistry.resolve<PassPresenter>(InstanceRequest("", PassPresenter::class, null, { Arguments(this) }))
    }

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    override fun getAnalyticsScreenName(): String? = null

    override fun getAnalyticsEventName(): String? = null

    /**
     * A URL wins over a bitmap. If both are given, only the URL is loaded. If both are null, the
     * view is hidden rather than left showing an old image.
     */
    override fun showPass(passBitmap: Bitmap?, url: String?) {
        if (url != null) {
            findViewById<ZoomageView>(ViewIds.zoom_view).visibility = View.VISIBLE
            // Glide loads the image asynchronously and is bound to this activity, so the view
            // fills in after this call returns.
            Glide.with(this)
                .load(url)
                .into(findViewById<ZoomageView>(ViewIds.zoom_view))
        } else if (passBitmap != null) {
            findViewById<ZoomageView>(ViewIds.zoom_view).visibility = View.VISIBLE
            findViewById<ZoomageView>(ViewIds.zoom_view).setImageBitmap(passBitmap)
        } else {
            findViewById<ZoomageView>(ViewIds.zoom_view).visibility = View.GONE
        }
    }

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.onBackClicked() }

        if (intent.hasExtra("uri")) {
            // If both extras are present, the URI is set first and then the image id.
            val uri = intent.getStringExtra("uri")
            if (uri != null) presenter.setPassUri(Uri.parse(uri))
        }

        if (intent.hasExtra("image_id")) {
            // The id arrives as a string. "42" becomes 42L, while a missing or non-numeric value
            // such as "abc" maps to -1 and is skipped, so -1 can never reach the presenter as a
            // real id.
            val id = intent.getStringExtra("image_id")?.toLongOrNull() ?: -1
            if (id != -1L)
                presenter.setImageId(id)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the values set in onCreate are already in place before start.
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.onBackClicked()
    }

}
