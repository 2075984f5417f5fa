/*
 * Presenter contract for the content screen, typed to ContentView.
 */
package app.mvp

import mvp.base.Presenter

interface ContentPresenter : Presenter<ContentView>
