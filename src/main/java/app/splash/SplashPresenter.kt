/*
 * Splash screen presenter contract, adding nothing to the base Presenter.
 */
package app.splash

import mvp.base.Presenter

interface SplashPresenter : Presenter<SplashView> {
}
