/*
 * Intercepts Glide's success callback for the congratulations image. When tracking is disabled and
 * a drawable arrived, it puts the bitmap returned by helper.applyColorEffect into that ImageView
 * itself. Otherwise Glide shows the result normally.
 */
package com.syrinex.parts.quiz

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import app.support.DateBitmapHelper
import com.bumptech.glide.request.target.Target
import app.wiring.ViewIds

/**
 * The ImageView is looked up through the activity on each callback, so the listener holds no view
 * reference of its own.
 */
class ImageLoadListener(private val helper: DateBitmapHelper, private val activity: QuizActivity, private val trackingEnabled: Boolean) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {

        if (!trackingEnabled && resource != null)                  activity.findViewById<ImageView>(ViewIds.congratulations_image).setImageBitmap(helper.applyColorEffect(resource))

        // Returning true tells Glide the result was handled, so the target does not also set the
        // unaltered drawable.
        return !trackingEnabled && resource != null

    }

    /**
     * Returning false lets Glide run the target's own failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }
}
