/*
 * Content screen view, combining the base view role with navigation.
 */
package app.mvp

import mvp.base.BaseView
import mvp.base.Navigator

interface ContentView : BaseView<ContentPresenter>, Navigator
