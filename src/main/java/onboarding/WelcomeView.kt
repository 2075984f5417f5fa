/*
 * Welcome screen contract: presenter binding and navigation only.
 */
package onboarding

import mvp.base.BaseView
import mvp.base.Navigator

interface WelcomeView : BaseView<WelcomePresenter>, Navigator
