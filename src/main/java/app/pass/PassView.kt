/*
 * Navigating view contract showing the pass bitmap and an optional URL.
 */
package app.pass

import android.graphics.Bitmap
import mvp.base.BaseView
import mvp.base.Navigator

interface PassView : BaseView<PassPresenter>, Navigator {
    fun showPass(passBitmap: Bitmap?, url: String?)
}
