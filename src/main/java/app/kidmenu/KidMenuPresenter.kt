/*
 * The contract for a kid's menu, with navigation to the kid's activities, favourites, learning,
 * games, calendar and profile screens.
 */
package app.kidmenu

import mvp.base.Presenter

interface KidMenuPresenter: Presenter<KidMenuView> {
    fun openActivities()
    fun openFavourites()
    fun goBack()
    fun openCalendarEvents()
    fun showKidProfile()
    /**
     * These do nothing when no course matches the kid's age range.
     */
    fun openLearning()
    fun openGames()
}
