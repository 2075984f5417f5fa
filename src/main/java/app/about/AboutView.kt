/*
 * The about screen's view contract: a base view that also navigates.
 */
package app.about

import mvp.base.BaseView
import mvp.base.Navigator

interface AboutView: BaseView<AboutPresenter>, Navigator
