package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

/**
 * Register screen contract: presenter binding and navigation only.
 */
interface RegisterView: BaseView<RegisterPresenter>, Navigator
