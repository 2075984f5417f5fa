/*
 * Supplies the guarding pager's fragments: a dashboard page, one page per guarded kid and a final
 * page for adding a kid. The kid list is read from the shared model on each call rather than
 * copied.
 */
package app.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.kidfrontpage.PelnoTraFragment
import com.syrinex.model.GuardedKids
import com.syrinex.parts.main.dashboard.DashboardFragment
import guarding.addnewkid.AddNewPelnoTraFragment

internal class GuardedKidsPagerAdapter(fragmentManager: FragmentManager, private val guardedKids: GuardedKids) : FragmentPagerAdapter(fragmentManager) {

    // Dashboard page, one page per kid, then the "add new kid" page.
    override fun getCount(): Int {
        return guardedKids.guardedKids.size + 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

    /**
     * With two kids, positions 1 and 2 map to kids 0 and 1 and position 3 is the add page; with no
     * kids, position 1 is the add page, since 1..0 is empty.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                DashboardFragment.newInstance(isLearning = false)
            }

            in 1..guardedKids.guardedKids.size -> {
                PelnoTraFragment.createFragment(guardedKids.guardedKids[position - 1])
            }

            guardedKids.guardedKids.size + 1 -> {
                AddNewPelnoTraFragment.create()
            }

            else -> throw RuntimeException("Should not get here!")
        }
    }

    // Forces the pager to rebuild its pages whenever the data set changes.
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
