/*
 * Sign-up screen contract: navigation plus showing the checkbox state.
 */
package app.account

import mvp.base.BaseView
import mvp.base.Navigator

interface SignUpView : BaseView<SignUpPresenter>, Navigator {

    fun showChecked(checked: Boolean)
}
