/*
 * Presenter for the pass confirmation screen. On start it decodes the stored photo and shows it.
 * Going back clears the photo before navigating, so confirming keeps the photo while backing out
 * discards it.
 */
package onboarding

import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import mvp.base.BasePresenter

class PassConfirmationPresenterImpl(private var view: PassConfirmationView,
                                    private val preferences: PreferenceStore,
                                    private val utils: DateBitmapHelper) :
        BasePresenter<PassConfirmationView, PassConfirmationPresenter>(), PassConfirmationPresenter  {

    fun getView(): PassConfirmationView = view

    override fun navigateToStartApp() {
        view.navigateTo("start_app_view")
    }

    override fun start() {
        preferences.setCurrentLocation("baby_sitting_pass_confirmation_view")
        // The helper decodes the stored URI to a scaled bitmap; the view accepts a null bitmap.
        view.showPhoto(utils.decodeScaledBitmap(preferences.getPhotoUri()))
    }

    override fun goBack() {
        // With the URI cleared, EntryPresenterImpl finds no photo, so it neither shows the dialog
        // nor uploads.
        preferences.setPhotoUri(null)
        view.navigateTo("back")
    }
}
