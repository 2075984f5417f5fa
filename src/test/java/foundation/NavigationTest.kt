package foundation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.syrinex.SRKApp
import com.syrinex.parts.main.about.AboutActivity
import com.syrinex.parts.onboarding.BabysittingPassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NavigationTest : AppTest() {

    @Test
    fun aKeyOpensItsScreenWithStringExtrasAndBackFinishes() {
        val screen = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        screen.navigateTo("age_confirmation_view", hashMapOf("source_view" to "about_view"))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("com.syrinex.parts.profile.AgeConfirmationActivity", next.component?.className)
        assertEquals("about_view", next.getStringExtra("source_view"))
        screen.navigateTo("back", null)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCameraThumbnailIsKeptAsAFileAndReachesOnImageCropped() {
        val screen = Robolectric.buildActivity(BabysittingPassActivity::class.java).setup().get()
        screen.navigateTo("pass_photo_capture_view", null)
        val camera = shadowOf(screen).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", thumbnail))
        val kept = (RuntimeEnvironment.getApplication() as SRKApp).getPreferences().getPhotoUri()!!
        assertTrue(File(kept.path!!).length() > 0)
    }
}
