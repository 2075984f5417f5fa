package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

/**
 * Register screen contract: presenter binding plus navigation, no display methods.
 */
interface RegisterView : BaseView<RegisterPresenter>, Navigator
