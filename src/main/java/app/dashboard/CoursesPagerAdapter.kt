/*
 * Supplies the learning pager's fragments: a dashboard page, a notes page and one page per course,
 * taken from a list that setCourses replaces. Every data change makes the pager drop and rebuild
 * its pages, because getItemPosition always answers POSITION_NONE.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.coursetitlepage.EltaFenFragment
import com.syrinex.model.Course
import com.syrinex.parts.main.dashboard.DashboardFragment
import notes.NotesFragment

internal class CoursesPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private var courses: List<Course> = emptyList()

    /**
     * Replaces the list and notifies the pager, so all pages are recreated with the new course
     * list.
     */
    fun setCourses(courses: List<Course>) {
        this.courses = courses
        notifyDataSetChanged()
    }

    // Dashboard page, notes page, then one page per course.
    override fun getCount(): Int {
        return courses.size + 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

    /**
     * Course pages are offset by two, so with three courses the count is 5 and positions 2 to 4
     * show courses 0 to 2.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                DashboardFragment.newInstance(isLearning = true)
            }

            1 -> {
                NotesFragment.createFragment()
            }

            in 2..courses.size + 1 -> {
                return EltaFenFragment.newInstance(courses[position - 2])
            }

            else -> throw RuntimeException("Should not get here!")
        }
    }

    /**
     * FragmentPagerAdapter uses these ids to match fragments; course pages take the course's own
     * id.
     */
    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> 0L
            1 -> 10000L
            in 2..courses.size + 1 -> courses[position - 2].id
            else -> throw RuntimeException("Should not get here!")
        }
    }

    // Forces the pager to rebuild its pages whenever the data set changes.
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
