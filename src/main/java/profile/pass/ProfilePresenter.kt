/*
 * User actions the profile pass screen forwards: photo capture, picking, deleting, progress and
 * navigation.
 */
package profile.pass

import android.net.Uri
import mvp.base.Presenter

interface ProfilePresenter : Presenter<ProfileView> {

    fun openPassPhotoCapture()

    fun openPickPhoto()

    fun onPhotoSelected(photoUri: Uri?)

    fun showProgress()

    fun hideProgress()

    fun openMainView()

    fun openFullscreenPass()

    fun onDeleteImageClicked()
}
