/*
 * Actions of the pass photo screen: navigation, capturing or picking a photo, and receiving the
 * chosen URI.
 */
package onboarding

import android.net.Uri
import mvp.base.Presenter

interface PassPhotoPresenter : Presenter<PassPhotoView> {
    fun navigateToStartApp()
    fun goBack()
    fun openPhotoCapture()
    fun onPhotoSelected(uri: Uri?)
    fun pickPhoto()
}
