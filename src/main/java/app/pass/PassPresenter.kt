/*
 * Presenter for the full-screen pass, given its image source before starting.
 */
package app.pass

import android.net.Uri
import mvp.base.Presenter

interface PassPresenter : Presenter<PassView> {
    fun onBackClicked()
    fun setPassUri(passUri: Uri)
    fun setImageId(imageId: Long)
}
