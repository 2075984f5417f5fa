/*
 * Presenter for the pass photo screen. Capture and pick each record the photo source in
 * preferences before navigating. onPhotoSelected stores the URI, sends an analytics event and
 * moves to the confirmation screen.
 */
package onboarding

import android.net.Uri
import app.learning.db.PreferenceStore
import app.support.sendAnalyticsEvent
import mvp.base.BasePresenter

class PassPhotoPresenterImpl(private var view: PassPhotoView,
                             private val preferences: PreferenceStore)
    : BasePresenter<PassPhotoView, PassPhotoPresenter>(), PassPhotoPresenter {


    fun getView(): PassPhotoView = view

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun openPhotoCapture() {
        // True marks camera capture; pickPhoto stores false for the same flag.
        preferences.setBabysittingPassFromCamera(true)
        view.navigateTo("pass_photo_capture_view")
    }

    override fun onPhotoSelected(uri: Uri?) {
        // The URI is stored even when null, and the confirmation screen then decodes whatever is
        // stored.
        preferences.setPhotoUri(uri)
        // The event is sent only when the view returns a context.
        view.getContext()?.sendAnalyticsEvent("passport_photographed")
        view.navigateTo("baby_sitting_pass_confirmation_view")
    }

    override fun pickPhoto() {
        preferences.setBabysittingPassFromCamera(false)
        view.navigateTo("pick_photo_view")
    }

    override fun start() {
        // Clears any earlier photo on each start, so the flow begins with no stored photo.
        preferences.setPhotoUri(null)
        preferences.setCurrentLocation("baby_sitting_pass_view")
    }

    override fun navigateToStartApp() {
        view.navigateTo("start_app_view")
    }

}
