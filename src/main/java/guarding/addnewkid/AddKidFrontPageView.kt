/*
 * Add-kid screen contract: binds a presenter and can navigate.
 */
package guarding.addnewkid

import mvp.base.BaseView
import mvp.base.Navigator

interface AddKidFrontPageView : BaseView<AddKidFrontPagePresenter>, Navigator
