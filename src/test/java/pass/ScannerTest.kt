/*
 * Drives the scanner from the main screen, whose learning item starts it for a result. The test
 * feeds frames to the SDK camera by hand and advances the looper's clock instead of waiting.
 * Frames that match nothing, once ten seconds have passed, bring up a no-results popup. Frames of
 * a known reference bring up the item's info, whose button finishes the scanner with a link result
 * for main to open. dialog waits for the latest dialog and then clears the record, so each call
 * sees only the next one.
 */
package pass

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.craftar.CraftAROnDeviceCollectionManager
import com.craftar.CraftARSDK
import com.syrinex.parts.main.capture.CaptureActivity
import mainscreen.MainTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The scanner's clock is the looper's, so ten seconds pass without waiting.
@Config(instrumentedPackages = ["com.syrinex.parts.main.capture"])
@RunWith(RobolectricTestRunner::class)
class ScannerTest : MainTest() {

    /**
     * Runs whatever falls due on the main looper within the given span of its clock.
     */
    private fun elapse(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    private fun dialog(): Dialog {
        waitUntil { ShadowDialog.getLatestDialog() != null }
        // The reset ensures the next call waits for a new dialog instead of returning this one
        // again.
        return ShadowDialog.getLatestDialog().also { ShadowDialog.reset() }
    }

    @Test
    fun withoutResultTheNoResultsPopupScansAnewAndARecognisedItemShowsItsInfoAndItsLinkOpens() {
        // The splash has loaded the content and the scanner's collection.
        val main = startApp()
        // The reference comes from the collection the splash has loaded; feeding it as a frame
        // lets the camera match it.
        val reference = CraftAROnDeviceCollectionManager.Instance().get("com.example.collection.zip")!!.references.getValue("scan_1")
        click(main.page(R.id.viewPagerLearning, 0).findViewById(R.id.learning_item))
        // The intent main started for a result; it is reused later to hand the scanner's result
        // back.
        val scan = shadowOf(main).nextStartedActivityForResult.intent
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan).setup().get()
        val camera = CraftARSDK.Instance().camera

        // Eleven seconds passes the ten-second limit, so the next frame that matches nothing shows
        // the no-results popup.
        elapse(Duration.ofSeconds(11))
        camera.takeFrame(byteArrayOf(1, 2, 3))
        dialog().apply {
            assertEquals(capture.getString(R.string.SCANNER_NO_RESULTS_DESCRIPTION), findViewById<TextView>(R.id.whiteLoginMessage).text.toString())
            findViewById<View>(R.id.login_white_popup_close_iv).performClick()
        }
        // After the popup closes, a short elapse lets scanning resume before frames are fed again.
        elapse(Duration.ofMillis(200))

        camera.takeFrame(reference)
        // Four reference frames in all, eight seconds apart, are fed before the info dialog is
        // expected.
        repeat(3) { elapse(Duration.ofSeconds(8)); camera.takeFrame(reference) }
        dialog().apply {
            assertEquals("Erste Hilfe", findViewById<TextView>(R.id.message_green_dialog).text.toString())
            findViewById<TextView>(R.id.button_green_dialog).performClick()
        }
        assertTrue(capture.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        // Main receives the scanner's result code and intent against the request it made, then
        // starts the link it carries.
        shadowOf(main).receiveResult(scan, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        started(main).let {
            assertEquals("com.syrinex.parts.link.LinkNavigationActivity", it.component?.className)
            assertEquals("dossier/basics", it.getStringExtra("LINK_KEY"))
            // The link leads to the course's menu.
            assertEquals("com.syrinex.parts.main.course_menu_page.CourseMenuActivity", started(open(it)).component?.className)
        }
    }

    @Test
    fun aScannerLeftAndReturnedToScansOn() {
        val main = startApp()
        click(main.page(R.id.viewPagerLearning, 0).findViewById(R.id.learning_item))
        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        // A pause and resume must not stop the scanner: unmatched frames still lead to the
        // no-results popup.
        scanner.pause().resume()
        elapse(Duration.ofSeconds(11))
        CraftARSDK.Instance().camera.takeFrame(byteArrayOf(1, 2, 3))
        assertEquals(scanner.get().getString(R.string.SCANNER_NO_RESULTS_DESCRIPTION), dialog().findViewById<TextView>(R.id.whiteLoginMessage).text.toString())
    }
}
