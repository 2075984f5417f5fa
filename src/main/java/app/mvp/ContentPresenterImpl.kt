/*
 * Content screen presenter that keeps its view; start does nothing.
 */
package app.mvp

import mvp.base.BasePresenter

class ContentPresenterImpl(private var view: ContentView) :
    BasePresenter<ContentView, ContentPresenter>(), ContentPresenter {
    override fun start() {}
}
