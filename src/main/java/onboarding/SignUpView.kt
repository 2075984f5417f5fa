package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

/**
 * Sign-up screen contract: presenter binding and navigation only.
 */
interface SignUpView: BaseView<SignUpPresenter>, Navigator
