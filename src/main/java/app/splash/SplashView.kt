/*
 * Splash screen view contract: a base view that can navigate.
 */
package app.splash

import mvp.base.BaseView
import mvp.base.Navigator

interface SplashView : BaseView<SplashPresenter>, Navigator
