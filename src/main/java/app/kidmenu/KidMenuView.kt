/*
 * The view contract for a kid's menu: name, age label, games visibility and the favourites switch,
 * plus navigation.
 */
package app.kidmenu

import mvp.base.BaseView
import mvp.base.Navigator

interface KidMenuView: BaseView<KidMenuPresenter>, Navigator {
    fun setAgeLabel(ageLabel: String)
    fun setGamesVisible(visible: Boolean)
    /**
     * Enabled only when the course for the kid's age range has favourites.
     */
    fun setFavouritesEnabled(enabled: Boolean)
    fun setKidName(name: String)

}
