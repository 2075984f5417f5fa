/*
 * Shows a pass image full screen from a URI and an optional remote image id, both set through the
 * setters before start, which reads them once.
 */
package app.pass

import android.net.Uri
import app.wiring.AppConfig
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import mvp.base.BasePresenter

class PassPresenterImpl(private var view: PassView, private val preferences: PreferenceStore, private val utils: DateBitmapHelper) : BasePresenter<PassView, PassPresenter>(), PassPresenter {

    private var passUri: Uri? = null

    private var imageId: Long? = null

    /**
     * An imageId of null or 0 yields no URL, and any other id becomes AppConfig.imageUrl(imageId);
     * the bitmap is decoded from the URI separately.
     */
    private fun loadPass(passUri: Uri?, imageId: Long?) {
        val url = if (imageId != null && imageId != 0L) {
            AppConfig.imageUrl(imageId)
        } else {
            null
        }
        getView().showPass(utils.decodeScaledBitmap(passUri), url)
    }

    fun getView() = view

    override fun setImageId(imageId: Long) {
        this.imageId = imageId
    }

    override fun onBackClicked() {
        getView().navigateTo("back")
    }

    override fun setPassUri(passUri: Uri) {
        this.passUri = passUri
    }

    override fun start() {
        preferences.setCurrentLocation("fullscreen_pass_view")
        // Without an explicit pass, fall back to the stored photo and the user's image.
        if (passUri == null && imageId == null) {
            loadPass(preferences.getPhotoUri(), preferences.getUser()?.imageId)
        } else {
            loadPass(passUri, imageId)
        }
    }

}
