/*
 * Pass photo screen contract: presenter binding and navigation only.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface PassPhotoView : BaseView<PassPhotoPresenter>, Navigator
