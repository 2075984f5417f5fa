/*
 * Exercises the pass screen's photo flow. pickPhoto drives the overlay and answers the gallery
 * request with a JPEG written to the cache dir. The picked photo is kept in preferences, uploaded,
 * and tied to the signed-in user's courses on the server. With no kept photo the pass falls back
 * to the server image, and delete removes it. Tests must wait for the user's imageContainerId
 * before changing preferences, because the upload finishes asynchronously. Offline and signed-out
 * runs check the error dialog and the route to login, and the full-screen viewer is checked for
 * each of its three sources.
 */
package pass

import accounts.AccountsTest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.ImageView
import com.jsibbold.zoomage.ZoomageView
import com.syrinex.parts.main.pass.PassActivity
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PassTest : AccountsTest() {

    // The dashboard's tile: "pass_view" without extras.
    private fun openPass() = open(screen("main.pass.PassActivity"))

    /**
     * Each call overwrites the same cache file with a 30×40 bitmap compressed as JPEG at quality
     * 90, then returns a file URI to it.
     */
    private fun photo(): Uri {
        val file = File(app.cacheDir, "pass.jpg")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** Opens the overlay, picks a photo from the gallery and hands it back to the pass. */
    private fun pickPhoto(pass: Activity): Uri {
        pass.click(R.id.overlay_button)
        assertTrue(pass.visible(R.id.pass_overlay))
        pass.click(R.id.gallery_button)
        // The gallery request is the intent the pass starts next; receiveResult below needs that
        // same intent to match the pending request.
        val gallery = pass.next()!!
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        // The overlay must already be closed once the gallery has been opened.
        assertFalse(pass.visible(R.id.pass_overlay))
        return photo().also {
            shadowOf(pass).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(it))
            idle()
        }
    }

    @Test
    fun aNewPhotoIsKeptUploadedAndLinkedToTheSignedInUserThenShownFullScreen() {
        signedIn()
        val pass = openPass()
        // Before any photo is picked, the certificate image stays hidden.
        assertFalse(pass.visible(R.id.certificate_image_view))

        // The URI handed back by the gallery is exactly the one kept in preferences.
        assertEquals(pickPhoto(pass), preferences.getPhotoUri())
        assertTrue(pass.visible(R.id.certificate_image_view))
        // The upload runs asynchronously; a container id on the stored user is the sign that it
        // has finished.
        waitUntil { preferences.getUser()!!.imageContainerId != null }
        val user = preferences.getUser()!!
        // The server must return exactly one course for the user, carrying the uploaded image's
        // asset id.
        assertEquals(listOf(user.imageId), api.getCourses(user.id).blockingGet().map { it.imageAssetId })

        pass.click(R.id.certificate_image_view)
        assertEquals("com.syrinex.parts.main.settings.fullscreenImage.FullScreenImageActivity", pass.next()?.component?.className)
    }

    @Test
    fun withoutTheKeptPhotoThePassShowsTheServerImageAndDeleteRemovesIt() {
        signedIn()
        pickPhoto(openPass())
        waitUntil { preferences.getUser()!!.imageContainerId != null }
        // Clearing the kept photo makes the freshly opened pass load the server image instead.
        preferences.setPhotoUri(null)

        val pass = openPass()
        // The drawable only appears once the server image has loaded.
        waitUntil { pass.findViewById<ImageView>(R.id.certificate_image_view).drawable != null }
        pass.click(R.id.delete_button)
        // Delete clears imageId on the stored user, after which the server returns no courses for
        // that user.
        waitUntil { preferences.getUser()!!.imageId == null }
        assertEquals(emptyList<Any>(), api.getCourses(preferences.getUser()!!.id).blockingGet().toList())
        assertFalse(pass.visible(R.id.certificate_image_view))
    }

    @Test
    fun aPassShownWithoutAnImageShowsTheServerImageOnceTheUserHasOne() {
        signedIn()
        // Built through its controller so the same screen can be paused and resumed.
        val controller = Robolectric.buildActivity(PassActivity::class.java, screen("main.pass.PassActivity")).setup()
        val pass = controller.get()
        assertFalse(pass.visible(R.id.certificate_image_view))
        // The user gains an image id only after the screen is shown; only the pause and resume
        // make the pass look again.
        preferences.setUser(preferences.getUser()!!.apply { imageId = 5 })
        controller.pause().resume()
        waitUntil { pass.findViewById<ImageView>(R.id.certificate_image_view).drawable != null }
        assertTrue(pass.visible(R.id.certificate_image_view))
    }

    @Test
    fun offlineTheDeleteKeepsTheServerImageShowsTheErrorAndClosesTheOverlay() {
        signedIn()
        preferences.setUser(preferences.getUser()!!.apply { imageId = 5 })
        // With no active network, delete must keep the stored imageId, show the general error in
        // the dialog and still close the overlay.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val pass = openPass()
        pass.click(R.id.overlay_button)
        assertTrue(pass.visible(R.id.pass_overlay))
        pass.click(R.id.delete_button)
        assertEquals(pass.getString(R.string.GENERAL_ERROR_01), dialog().text(R.id.whiteLoginMessage))
        assertFalse(pass.visible(R.id.pass_overlay))
        assertEquals(5L, preferences.getUser()!!.imageId)
    }

    @Test
    fun signedOutANewPhotoIsKeptAndTheRegisterOrLoginDialogLeadsToLogin() {
        // No signedIn call is made here, so the photo is only kept locally and a register-or-login
        // dialog follows.
        val pass = openPass()
        pickPhoto(pass)
        assertNotNull(preferences.getPhotoUri())
        // Tapping login in that dialog starts the login screen with "settings_view" as its source.
        dialog().findViewById<android.view.View>(R.id.gdpr_login_tv).performClick()
        idle()
        pass.next()!!.let {
            assertEquals("com.syrinex.parts.login.LoginActivity", it.component?.className)
            assertEquals("settings_view", it.getStringExtra("source_view"))
        }
    }

    @Test
    fun fullScreenShowsTheUriOrTheServerImageOfImageIdElseTheKeptPhoto() {
        // Opens the viewer with String extras and waits until its zoom view holds a drawable, so a
        // source that loads nothing makes the wait fail.
        fun fullScreen(vararg extras: Pair<String, String>): Activity =
            open(screen("main.settings.fullscreenImage.FullScreenImageActivity", *extras)).also { image ->
                waitUntil { image.findViewById<ZoomageView>(R.id.zoom_view).drawable != null }
            }
        fullScreen("uri" to photo().toString())

        // Uploads the photo straight through the API as the "image" form field; the returned id is
        // then passed on as the image_id extra.
        val part = MultipartBody.Part.createFormData("image", "pass.jpg", RequestBody.create(MediaType.parse("image/jpeg"), File(photo().path!!)))
        val imageId = api.uploadImage(deviceId = "test-device", image = part).blockingGet().imageId!!
        // navigateTo hands its extras on as Strings.
        fullScreen("image_id" to imageId.toString())

        // Called with no extras, the viewer falls back to the photo kept in preferences; its back
        // button finishes it.
        preferences.setPhotoUri(photo())
        val image = fullScreen()
        image.click(R.id.back_button)
        assertTrue(image.isFinishing)
    }
}
