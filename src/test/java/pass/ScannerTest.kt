package pass

import accounts.AccountsTest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.craftar.CraftAROnDeviceCollectionManager
import com.craftar.CraftARSDK
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.capture.CaptureActivity
import com.syrinex.parts.splash.SplashActivity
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
class ScannerTest : AccountsTest() {

    private fun elapse(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun withoutResultTheNoResultsPopupScansAnewAndARecognisedItemShowsItsInfoAndOpensItsLink() {
        // The splash loads the content and the scanner's collection.
        preferences.setOnboardingCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { elapse(Duration.ofMillis(100)); splash.next() != null }
        val reference = CraftAROnDeviceCollectionManager.Instance().get("com.example.collection.zip")!!.references.getValue("scan_1")

        val host = open(screen("main.pass.PassActivity")) as BaseActivity
        host.navigateTo("scan_image_view", null)
        val scan = shadowOf(host).nextStartedActivityForResult.intent
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan).setup().get()
        val camera = CraftARSDK.Instance().camera

        elapse(Duration.ofSeconds(11))
        camera.takeFrame(byteArrayOf(1, 2, 3))
        dialog().apply {
            assertEquals(capture.getString(R.string.SCANNER_NO_RESULTS_DESCRIPTION), text(R.id.whiteLoginMessage))
            findViewById<View>(R.id.login_white_popup_close_iv).performClick()
        }
        elapse(Duration.ofMillis(200))

        ShadowDialog.reset()
        camera.takeFrame(reference)
        repeat(3) { elapse(Duration.ofSeconds(8)); camera.takeFrame(reference) }
        dialog().apply {
            assertEquals("Erste Hilfe", text(R.id.message_green_dialog))
            findViewById<TextView>(R.id.button_green_dialog).performClick()
        }
        assertTrue(capture.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        shadowOf(host).receiveResult(scan, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        host.next()!!.let {
            assertEquals("com.syrinex.parts.link.LinkNavigationActivity", it.component?.className)
            assertEquals("dossier/basics", it.getStringExtra("LINK_KEY"))
        }
    }
}
