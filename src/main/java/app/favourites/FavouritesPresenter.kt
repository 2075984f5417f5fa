/*
 * Declares the favourites presenter contract: back navigation and access to courses.
 */
package app.favourites

import com.syrinex.model.Courses
import mvp.base.Presenter

interface FavouritesPresenter : Presenter<FavouritesView> {
    fun onBack()
    fun getCourses(): Courses

}
