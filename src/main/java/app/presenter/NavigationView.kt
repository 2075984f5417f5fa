/*
 * Joins the base view for NavigationPresenter with Navigator and adds no members of its own.
 */
package app.presenter

import mvp.base.BaseView
import mvp.base.Navigator

interface NavigationView : BaseView<NavigationPresenter>, Navigator
