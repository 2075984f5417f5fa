/*
 * Pass confirmation screen contract: navigation plus showing a possibly null photo bitmap.
 */
package onboarding

import android.graphics.Bitmap
import mvp.base.BaseView
import mvp.base.Navigator

interface PassConfirmationView : BaseView<PassConfirmationPresenter>, Navigator {
    fun showPhoto(bitmap: Bitmap?)
}
