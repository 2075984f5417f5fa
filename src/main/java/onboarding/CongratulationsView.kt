/*
 * Congratulations screen contract: navigation plus a flag telling whether the user is logged in.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface CongratulationsView : BaseView<CongratulationsPresenter>, Navigator {
    fun setLoggedIn(loggedIn: Boolean)
}
