package app.alvelio

import mvp.base.Presenter

interface AlveLioPresenter: Presenter<AlveLioView> {
    fun openActivities()
    fun openFavourites()
    fun goBack()
    fun openCalendarEvents()
    fun showCymeVio()
    /**
     * These do nothing when no course matches the kid's age range.
     */
    fun openLearning()
    fun openGames()
}
