/*
 * Keeps the view it was built with in a private field and sends back navigation to that view;
 * start does nothing.
 */
package app.presenter

import mvp.base.BasePresenter

class NavigationPresenterImpl(view: NavigationView) : BasePresenter<NavigationView, NavigationPresenter>(), NavigationPresenter {

    private var view: NavigationView = view

    fun getView(): NavigationView = view

    override fun goBack() {
        getView().navigateTo("back")
    }

    override fun start() {
    }
}
