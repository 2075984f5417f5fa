/*
 * Runs an on-device image recognition camera screen: the CraftAR SDK delivers search results to
 * searchResults, which smooths them into per-item scores over time and opens the matching info
 * item once one score reaches 1. The finder is started in onPostCreate and onResume and stopped in
 * onPause, on scan failure and when an item opens; scheduleRescan restarts it after a popup.
 * lastPreviewTime drives a 10 s no-match timeout, while the scores map and lastResultTime carry
 * state between result batches. When the user confirms an item, its subtitle or link is returned
 * to the caller under getTagLinkKey() and the activity finishes.
 */
package com.syrinex.parts.main.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.TextView
import com.craftar.CraftARActivity
import com.craftar.CraftARError
import com.craftar.CraftAROnDeviceIR
import com.craftar.CraftARResult
import com.craftar.CraftARSDK
import com.craftar.CraftARSearchResponseHandler
import app.wiring.LocaleResolver
import schedulers.SchedulerProvider
import app.learning.db.ContentRepository
import app.wiring.AppConfig
import app.dialog.PopupHelper
import mvp.base.LocaleContextWrapper
import org.koin.android.ext.android.inject
import org.redcross.babysitting.R
import app.support.applySingleSchedulers
import app.support.setAnalyticsScreen
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CaptureActivity : CraftARActivity(), CraftARSearchResponseHandler {

    var sdk: CraftARSDK? = null
    private var onDeviceIr: CraftAROnDeviceIR? = null

    private val languageInfo: LocaleResolver by inject()
    val schedulers: SchedulerProvider by inject()
    val database: ContentRepository by inject()

    private var lastPreviewTime = System.currentTimeMillis()
    var lastResultTime: Long? = null
    /**
     * Maps item name to a confidence in 0..1; cleared once an item reaches 1.
     */
    private val scores = HashMap<String, Float>()
    private val handler = Handler()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLanguage(newBase, languageInfo.getLanguage()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<TextView>(R.id.back_button).setOnClickListener { onBackPressed() }
    }

    override fun onPause() {
        super.onPause()
        sdk?.stopFinder()
    }

    /**
     * Stops camera and finder so no further results arrive while the popup is shown; the popup's
     * action restarts scanning.
     */
    private fun onScanFailed() {
        setAnalyticsScreen(context = this, screen = "scanning_failed", analyticsName = "CaptureActivity")
        sdk?.camera?.stopCapture()
        sdk?.stopFinder()
        PopupHelper.showGreenLoginPopup(
            this,
            getString(R.string.SCANNER_NO_RESULTS_DESCRIPTION),
            { scheduleRescan() }
        )
    }

    /**
     * lastPreviewTime is reset at once so the timeout counts from now; after 100 ms lastResultTime
     * is cleared so the next batch becomes the new reference time, and camera and finder are
     * restarted.
     */
    private fun scheduleRescan() {
        lastPreviewTime = System.currentTimeMillis()
        handler.postDelayed({
            setAnalyticsScreen(context = this, screen = "scanning_mode", analyticsName = "CaptureActivity")
            lastResultTime = null
            sdk?.camera?.restartCapture()
            sdk?.startFinder()
        }, 100)
    }

    /**
     * The SDK is initialised and capture started before the on-device search controller is
     * attached, and this activity is registered as response handler before startFinder, so results
     * reach searchResults.
     */
    override fun onPostCreate() {
        val root = layoutInflater.inflate(R.layout.activity_capture, null)
        setContentView(root)

        sdk = CraftARSDK.Instance()
        sdk?.let {
            it.init(applicationContext)
            it.startCapture(this)

            onDeviceIr = CraftAROnDeviceIR.Instance()
            onDeviceIr!!.setCraftARSearchResponseHandler(this)
            it.setSearchController(onDeviceIr!!.getSearchController())
            it.startFinder()
        }
    }

    override fun onCameraOpenFailed() {
    }

    override fun searchResults(results: ArrayList<CraftARResult>?, serverTimestamp: Long, count: Int) {
        val curTime = System.currentTimeMillis()
        // lastPreviewTime is reset on preview start, on rescan and on each confident match, so 10
        // s without any of these ends the scan.
        if (abs(curTime - lastPreviewTime) > scanTimeoutMillis) {
            onScanFailed()
            return
        }
        // The first batch after a (re)scan only records a reference time and is otherwise
        // discarded.
        if (lastResultTime == null) {
            lastResultTime = System.currentTimeMillis()
            return
        }
        // All scores decay with time; a confident match raises the score of its item.
        val decay = abs(curTime - (lastResultTime ?: 0L)) * 0.00001f
        for (key in scores.keys) scores[key] = max(0f, (scores[key] ?: 0f) - decay)
        results?.let {
            val matches = mutableListOf<CraftARResult>()
            // Only results scoring above 30 count; when several qualify, the highest score wins.
            for (res in it) if (res.score > 30) matches.add(res)
            if (matches.isNotEmpty()) {
                val bestMatchName = if (matches.size > 1) {
                    val sorted =
                        matches.sortedWith(kotlin.Comparator { o1, o2 ->
                            compareValues(
                                o2.score,
                                o1.score
                            )
                        })
                    println("SSS tag0 " + sorted[0].score + "  " + sorted[0].item.getItemName())
                    sorted[0].item.getItemName()
                } else
                    matches[0].item.getItemName()
                bestMatchName?.let {
                    // Clamped to 1 so that the exact equality test below can be reached.
                    scores[it] = min(1f, (scores[it] ?: 0f) + 4f * decay)
                    lastPreviewTime = System.currentTimeMillis()
                }
            }
        }
        var bestScoreValue = 0f
        var bestScoreName: String? = null
        for (e in scores.entries) if (e.value > bestScoreValue) {
            bestScoreValue = e.value
            bestScoreName = e.key
        }
        // Below 0.2 no name is kept, but the focus view still shows the raw best value.
        if (bestScoreValue < 0.2f) bestScoreName = null
        findViewById<FocusView>(R.id.focus_view).setDetected(bestScoreValue)
        // Only a score clamped to exactly 1 opens an item; clearing the map first means later
        // batches start from zero.
        if (bestScoreValue == 1f) {
            scores.clear()
            bestScoreName?.let { openInfoItem(it) }
        }
    }

    /**
     * Stops the finder, loads the item by key through the injected scheduler provider and shows
     * its popup; a missing item or a load error finishes the activity without setting a result.
     */
    fun openInfoItem(tag: String) {
        setAnalyticsScreen(context = this, screen = "scanning_mode", analyticsName = "CaptureActivity")
        sdk?.stopFinder()
        applySingleSchedulers(database.getInfoItemByKey(tag), schedulers).subscribe({
            it?.let {
                PopupHelper.showGreenPopup(
                    this,
                    it.title,
                    { ->
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(
                                getTagLinkKey(),
                                if (it.subtitle
                                        .isNullOrEmpty()
                                ) it.link else it.subtitle
                            )
                        )
                        finish()
                    }, null,
                    this.getString(R.string.GO_TO_DOSSIER_BUTTON),
                    { scheduleRescan() },
                    AppConfig.imageUrl(it.imageId)
                )

            } ?: run {
                finish()
            }
        }, {
            it.printStackTrace()
            finish()
        })
    }

    override fun searchFailed(error: CraftARError?, statusCode: Int) {
    }

    override fun onResume() {
        super.onResume()
        setAnalyticsScreen(context = this, screen = "scanning_mode", analyticsName = "CaptureActivity")
        // The finder stopped in onPause searches again.
        sdk?.startFinder()
    }

    companion object {
        private var TAG_LINK_KEY = "tag_link"
        fun getTagLinkKey(): String {
            return TAG_LINK_KEY
        }

        private const val scanTimeoutMillis = 10 * 1000L
    }

    override fun onPreviewStarted(previewWidth: Int, previewHeight: Int) {
        lastPreviewTime = System.currentTimeMillis()
    }
}
