/*
 * Supplies a view pager with one LearningPageFragment per favourite course card. The card list is
 * chosen once, at construction: with no currentCourseBean it holds the favourites of the current
 * course, otherwise those of the current bean. The same flag reaches every page, and page titles
 * are always empty.
 */
package app.favourites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.courses.learning.LearningPageFragment
import com.syrinex.model.CourseCardBean
import com.syrinex.model.Courses

class FavouritesPagerAdapter(fragmentManager: FragmentManager, private val courses: Courses) : FragmentPagerAdapter(fragmentManager) {


    private val favouriteCards: List<CourseCardBean>
    private val showCurrentCourseOnly = courses.currentCourseBean == null

    init {
        favouriteCards = if (showCurrentCourseOnly) {
            courses.getFavouriteCourseCardBeansInCourse(courses.currentCourse?.id)
        } else {
            courses.getFavouriteCourseCardBeansInBean(courses.currentCourseBean?.id)
        }
    }

    override fun getCount() = favouriteCards.size

    override fun getItem(position: Int): Fragment = LearningPageFragment.newInstance(favouriteCards[position], showCurrentCourseOnly, true)

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

}
