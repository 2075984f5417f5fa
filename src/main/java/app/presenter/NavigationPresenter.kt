package app.presenter

import mvp.base.Presenter

interface NavigationPresenter : Presenter<NavigationView> {
    /**
     * NavigationPresenterImpl implements this by calling navigateTo on its view with
     * "back".
     */
    fun goBack()
}
