/*
 * What the profile pass presenter can show, with context access and string-named navigation
 * inherited from the base interfaces.
 */
package profile.pass

import android.graphics.Bitmap
import mvp.base.BaseView
import mvp.base.Navigator

interface ProfileView : BaseView<ProfilePresenter>, Navigator {

    fun setProgressVisible(visible: Boolean)

    /**
     * The presenter supplies each dialog outcome as a callback; the Boolean goes to the don't-ask
     * preference.
     */
    fun showRegisterOrLoginDialog(onRegistrationChosen: () -> Unit,
                                  onLogInChosen: () -> Unit,
                                  onPassClosed: () -> Unit,
                                  onSaveDataOfflineChosen: (Boolean) -> Unit)

    fun showGeneralError()

    fun showPassImage(passBitmap: Bitmap?, passUrl: String?)

    fun setLoggedIn(loggedIn: Boolean)

    fun showImageLoadError()
}
