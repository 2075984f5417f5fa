/*
 * Favourites screen view contract: a base view that can navigate.
 */
package app.favourites

import mvp.base.BaseView
import mvp.base.Navigator

interface FavouritesView : BaseView<FavouritesPresenter>, Navigator {

}
