/*
 * Handles the favourites screen: start records favourites_view as the current location in
 * preferences, onBack has the view navigate back, and getCourses returns the injected courses
 * object as it was given.
 */
package app.favourites

import app.learning.db.PreferenceStore
import com.syrinex.model.Courses
import mvp.base.BasePresenter

class FavouritesPresenterImpl(
    var view: FavouritesView,
    private val preferences: PreferenceStore,
    private val globalCourses: Courses
) :
    BasePresenter<FavouritesView, FavouritesPresenter>(), FavouritesPresenter {

    override fun start() {

        preferences.setCurrentLocation("favourites_view")

    }


    override fun onBack() {
        view.navigateTo("back")

    }

    override fun getCourses() = globalCourses

}
