/*
 * Drives the profile pass screen: showing the pass photo, picking or capturing a new one,
 * uploading it and deleting it. The photo URI and the user record live in PreferenceStore, and
 * server replies update the user's image fields there. A selected photo is shown locally at once,
 * then uploaded in two steps: uploadImage returns an image id, and postCourses links that id to
 * the account. Without a user, a registration or login offer is shown instead.
 */
package profile.pass

import android.content.Context
import android.net.Uri
import api.SrkApi
import app.wiring.AppConfig
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import com.syrinex.model.Courses
import com.syrinex.model.UpdateImageInfoRequestData
import io.reactivex.functions.Consumer
import mvp.base.BasePresenter
import okhttp3.MediaType
import okhttp3.MultipartBody
import schedulers.SchedulerProvider

class ProfilePassPresenter(private val view: ProfileView,
                           val preferences: PreferenceStore,
                           val utils: DateBitmapHelper,
                           val schedulers: SchedulerProvider,
                           val webService: SrkApi,
                           private val context: Context,
                           private val courses: Courses,
                           private val languageInfo: LocaleResolver) :
        BasePresenter<ProfileView, ProfilePresenter>(),
        ProfilePresenter {

    /**
     * The local photo is cleared before the server image, so it is gone even if the server call
     * fails or the device is offline.
     */
    override fun onDeleteImageClicked() {
        preferences.setPhotoUri(null)

        deleteProfileImage()
    }

    override fun hideProgress() {
        view.setProgressVisible(false)
    }

    override fun showProgress() {
        view.setProgressVisible(true)
    }

    override fun openMainView() {
        view.navigateTo("main_view")
    }

    override fun openFullscreenPass() {
        view.navigateTo("fullscreen_pass_view")
    }

    override fun openPickPhoto() {
        view.navigateTo("pick_photo_view")

        hideProgress()
    }

    override fun openPassPhotoCapture() {
        view.navigateTo("pass_photo_capture_view")

        hideProgress()
    }

    /**
     * Shows the local bitmap with no URL, so the view uses the device photo while the upload runs.
     */
    override fun onPhotoSelected(photoUri: Uri?) {
        preferences.setPhotoUri(photoUri)

        view.showPassImage(utils.decodeScaledBitmap(photoUri), null)

        hideProgress()

        uploadPassPhoto()
    }

    /**
     * Logged-in state depends only on a stored auth token; the image uses the local photo and the
     * server image id.
     */
    override fun start() {
        preferences.setCurrentLocation("settings_view")

        val token = preferences.getAuthToken()
        val user = preferences.getUser()

        view.setLoggedIn(token != null)

        showPassImage(preferences.getPhotoUri(), user?.imageId)
    }

    private fun deleteProfileImage() {
        val user = preferences.getUser()

        val imageId = user?.imageId

        // With no user or no server image id there is nothing to delete remotely, so only the view
        // is cleared.
        if (imageId == null || user == null) {
            showPassImage(null, null)
        } else {
            // While offline, the server image stays and an error is shown.
            if (!utils.isNetworkConnected()) {
                view.showGeneralError()
                hideProgress()

                return
            }

            addDisposable {
                // The server image is removed with deleteCourse; on success both image fields of
                // the stored user are cleared and saved.
                webService.deleteCourse(imageId)
                        .applyUiSchedulers(schedulers)
                        .subscribe(
                                Consumer {
                                    user.imageId = null
                                    user.imageContainerId = null

                                    preferences.setUser(user)

                                    showPassImage(null, null)
                                },
                                Consumer {
                                    it.printStackTrace()

                                    view.showImageLoadError()
                                }
                        )
            }
        }

        // Runs right after subscribing, so progress hides before the delete request finishes.
        hideProgress()
    }

    /**
     * Tells the login and registration screens they were opened from settings_view.
     */
    private fun createSourceParams(): HashMap<String, String> {
        val hashMap = hashMapOf<String, String>()

        hashMap["source_view"] = "settings_view"

        return hashMap
    }

    /**
     * An id of null or 0L gives no URL; any other id, e.g. 42L, becomes AppConfig.imageUrl(42L).
     */
    private fun showPassImage(photoUri: Uri?, imageId: Long?) {
        view.showPassImage(utils.decodeScaledBitmap(photoUri), if (imageId == null || imageId == 0L) {
            null
        } else {
            AppConfig.imageUrl(imageId)
        })
    }

    /**
     * Second upload step: posts the account id with the new image id, then stores the returned
     * container id and image id. It is skipped when either value is missing.
     */
    private fun updateImageInfo(imageId: Long?) {
        val user = preferences.getUser()

        if (imageId != null && user != null) {
            addDisposable {
                webService.postCourses(UpdateImageInfoRequestData(userAccountId = user.id, imageAssetId = imageId))
                        .applyUiSchedulers(schedulers)
                        .subscribe(
                                Consumer {
                                    user.imageContainerId = it.id
                                    user.imageId = it.imageAssetId

                                    preferences.setUser(user)
                                },
                                Consumer {
                                    it.printStackTrace()
                                    view.showImageLoadError()
                                }
                        )
            }
        }
    }

    private fun uploadPassPhoto() {
        val photo = preferences.getPhotoUri()
        val user = preferences.getUser()

        if (user != null && photo != null) {
            val imageBody = utils.createJpegRequestBody(MediaType.parse("multipart/form-data"), photo)
            // The photo is sent as the form field "image" with the file name pass.jpg.
            val imagePart = MultipartBody.Part.createFormData("image", "pass.jpg", imageBody)

            addDisposable {
                webService.uploadImage(deviceId = utils.getAndroidId(), image = imagePart)
                        .applyUiSchedulers(schedulers)
                        .subscribe(
                                Consumer {
                                    // The server image id is saved before the link call, so it
                                    // stays even if that call fails.
                                    user.imageId = it.imageId

                                    preferences.setUser(user)

                                    updateImageInfo(it.imageId)
                                },
                                Consumer {
                                    it.printStackTrace()
                                    view.showImageLoadError()
                                }
                        )
            }
        } else if (photo != null && !preferences.isDontAskAboutDataSaving()) {
            // Only a logged-out user with a photo is asked, and only while the stored don't-ask
            // flag is false; the offline choice stores the flag it is given.
            view.showRegisterOrLoginDialog(
                    onRegistrationChosen = { view.navigateTo("create_profile_view", createSourceParams()) },
                    onLogInChosen = { view.navigateTo("login_view", createSourceParams()) },
                    onPassClosed = {},
                    onSaveDataOfflineChosen = { preferences.setDontAskAboutDataSaving(it) }
            )
        }
    }
}
