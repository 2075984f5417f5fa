/*
 * Supplies a view pager with one learning page per course card, kept in the same order as the
 * course's card list.
 */
package app.course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.courses.learning.LearningPageFragment
import com.syrinex.model.CourseBean

class CoursePagerAdapter(
        fragmentManager: FragmentManager,
        private val courseBean : CourseBean,
        private val favsVisible: Boolean
) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount() = courseBean.cards.size

    /**
     * Builds a fresh page for the card at this position, which runs from zero to getCount minus
     * one.
     */
    override fun getItem(position: Int): Fragment
            = LearningPageFragment.newInstance(courseBean.cards[position], false, favsVisible)

    override fun getPageTitle(position: Int) = ""
}
