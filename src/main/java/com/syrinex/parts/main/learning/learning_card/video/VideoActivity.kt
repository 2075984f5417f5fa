/*
 * Plays a video whose URI arrives in the "video_uri" intent extra in a VideoView with standard
 * media controls, and switches the requested screen orientation to match the video's shape when
 * the player reports info. Both the back key and the cancel button go to the injected
 * NavigationPresenter, which receives this activity as its view and is started from initViews. The
 * screen and event names return null; a single analytics event records the viewed URI instead.
 */
package com.syrinex.parts.main.learning.learning_card.video

import app.support.sendAnalyticsEvent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import app.presenter.NavigationPresenter
import app.presenter.NavigationView
import com.syrinex.parts.base.BaseActivity
import kotlinx.android.synthetic.main.video_activity.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class VideoActivity: BaseActivity(), NavigationView {
    /**
     * The presenter is created lazily by Koin on first use, with this activity passed in as its
     * view.
     */
    private val presenter by inject<NavigationPresenter> { parametersOf(this) }

    override val layoutResId: Int = R.layout.video_activity

    override fun getAnalyticsScreenName(): String? = null
    override fun getAnalyticsEventName(): String? = null

    override val autoRotate = true

    override fun initViews() {
        presenter.start()
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    override fun releaseResources() {

    }

    override fun onScreenShown(tag: String) {

    }

    override fun onScreenHidden(tag: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("video_uri")) {
            val uriString = intent.getStringExtra("video_uri")

            // If the extra is missing or null, no player is set up and nothing plays, but the
            // cancel button below is still wired.
            uriString?.let {
                val mediaController = MediaController(this)
                mediaController.setAnchorView(video_view)
                video_view.setMediaController(mediaController)
                video_view.setVideoURI(Uri.parse(it))

                // Turn the screen to match the video's aspect ratio
                video_view.setOnInfoListener { mediaPlayer, _, _ ->
                    when {
                        // A portrait video, such as 720x1280, forces portrait only when the screen
                        // is currently landscape. A square video matches neither branch, so the
                        // orientation is left as it is.
                        mediaPlayer.videoWidth < mediaPlayer.videoHeight -> {
                            if (isActivityLandscape()) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                        }
                        mediaPlayer.videoWidth > mediaPlayer.videoHeight -> {
                            if (!isActivityLandscape()) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            }
                        }
                    }

                    // Returning false reports the info event as not handled.
                    false
                }

                // The URI is cut to at most 99 characters for the event value; shorter URIs pass
                // through unchanged.
                sendAnalyticsEvent("dossier_page_viewed", "video_viewed", it.take(99))
                video_view.start()
            }
        }

        btCancel.setOnClickListener {
            presenter.goBack()
        }
    }

    /**
     * Reads the current configuration each time it is called, so the listener always sees the
     * orientation in effect at that moment.
     */
    private fun isActivityLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

}
