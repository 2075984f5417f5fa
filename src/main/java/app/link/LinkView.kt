/*
 * Link screen contract: a base view that can also navigate.
 */
package app.link

import mvp.base.BaseView
import mvp.base.Navigator

interface LinkView : BaseView<LinkHandler>, Navigator
