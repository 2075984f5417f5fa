/*
 * Presenter for the start screen. Its navigation actions map to route keys. On start, a stored
 * pass photo leads to one of two paths. If there is no auth token and the don't-ask flag is unset,
 * a register-or-login dialog is shown. Otherwise the photo is uploaded, and the returned image id
 * is chained into a request that posts image info. Each request shows progress while it runs and
 * writes the updated user back to preferences.
 */
package onboarding

import api.SrkApi
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import com.syrinex.model.UpdateImageInfoRequestData
import mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.MultipartBody
import schedulers.SchedulerProvider

class EntryPresenterImpl(private var view: EntryView,
                         val preferences: PreferenceStore,
                         val schedulers: SchedulerProvider,
                         val utils: DateBitmapHelper,
                         val webService: SrkApi)
    : BasePresenter<EntryView, EntryPresenter>(),
        EntryPresenter {

    override fun navigateToIntroQuiz() {
        view.navigateTo("intro_quiz_view")
    }

    fun getView(): EntryView = view

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun navigateToMain() {
        view.navigateTo("main_view")
    }

    override fun start() {
        preferences.setCurrentLocation("start_app_view")
        val pass = preferences.getPhotoUri()
        // The dialog appears only when the token is null, a photo URI is stored, and the don't-ask
        // flag is false; for example, token null, photo set and flag false shows it.
        if (preferences.getAuthToken() == null && pass != null && !preferences.isDontAskAboutDataSaving()) {
            // Register leads to age confirmation and login to the login screen, both carrying the
            // source params; closing does nothing, and the tick callback stores the don't-ask
            // choice.
            view.showRegisterOrLoginDialog(
                    { view.navigateTo("age_confirmation_view", getSourceParams()) },
                    { view.navigateTo("login_view", getSourceParams()) },
                    { },
                    { isChecked -> preferences.setDontAskAboutDataSaving(isChecked) })
            // Returning here keeps the upload from running while the dialog path is taken.
            return
        }
        else if (pass != null)
            // Reached when a photo exists and either a token is present or the don't-ask flag is
            // set; the upload still needs a stored user.
            uploadImage { }
    }

    /**
     * Uploads the stored photo, sets the returned imageId on the user, saves the user, then calls
     * refreshImageInfo. When the user or the URI is missing, it calls onNotNeeded instead and
     * sends nothing.
     */
    private fun uploadImage(onNotNeeded: ()->Unit) {
        val uri = preferences.getPhotoUri()
        val user = preferences.getUser()
        if (user == null || uri == null) {
            onNotNeeded.invoke()
            return
        }
        // The form part is named image with file name pass.jpg, and its body is built by the
        // helper from the photo URI.
        val imagePart = MultipartBody.Part.createFormData("image",
                "pass.jpg",
                utils.createJpegRequestBody(MediaType.parse("multipart/form-data"), uri))
        addDisposable {
            // Progress is shown on subscribe and hidden on success or error alike, through
            // doOnEvent.
            webService
                .uploadImage(deviceId = utils.getAndroidId(), image = imagePart)
                .applyUiSchedulers(schedulers)
                .doOnSubscribe { getView().showProgress() }
                .doOnEvent { _, _ -> getView().hideProgress() }
                .subscribe({image ->
                    user.imageId = image.imageId
                    // The user is saved before the second request, so the new imageId stays stored
                    // even if refreshImageInfo fails.
                    preferences.setUser(user)
                    refreshImageInfo(image.imageId)
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Posts the user id with the uploaded image id, then stores the returned container id and
     * asset id on the user. It returns without a request when no user is stored or the id is null.
     */
    private fun refreshImageInfo(imageId: Long?) {
        // The user is read again from preferences rather than passed in by the caller.
        val user = preferences.getUser() ?: return
        if (imageId == null)
            return
        addDisposable {
            webService
                .postCourses(UpdateImageInfoRequestData(userAccountId = user.id, imageAssetId = imageId))
                .applyUiSchedulers(schedulers)
                .doOnSubscribe { getView().showProgress() }
                .doOnEvent { _, _ -> getView().hideProgress() }
                .subscribe({imageInfo ->
                    user.imageContainerId = imageInfo.id
                    user.imageId = imageInfo.imageAssetId
                    preferences.setUser(user)
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * Builds a new map on each call, holding only source_view set to start_app_view to mark the
     * origin screen.
     */
    private fun getSourceParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["source_view"] = "start_app_view"
        return map
    }

}
