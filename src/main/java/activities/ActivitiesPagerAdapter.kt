/*
 * Pages through a fixed list of activities, one ActivitiesPageFragment per item, and tracks which
 * page is primary so that the page being shown holds the shared save button and gets a visibility
 * signal.
 */
package activities

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import activitypage.ActivitiesPageFragment
import com.syrinex.model.Activity

internal class ActivitiesPagerAdapter(
    fragmentManager: FragmentManager, private val activities: List<Activity>,
    private val saveButton: SaveButton
) : FragmentPagerAdapter(fragmentManager) {

    private var currentFragment: ActivitiesPageFragment? = null

    public override fun getCount(): Int {
        return activities.size
    }

    public override fun getItem(position: Int): Fragment {
        return ActivitiesPageFragment.newInstance(activities[position])
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as gone when a data change is
     * notified, so pages are rebuilt.
     */
    public override fun getItemPosition(anyObject: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    public override fun setPrimaryItem(container: ViewGroup, position: Int, theFragment: Any) {
        // Runs only when the primary page changes: the old page is told it is hidden before the
        // new one gets the save button and is told it is visible.
        if (currentFragment !== theFragment) {
            if (currentFragment != null) {
                currentFragment!!.onVisibilityChanged(false)
            }
            val fragment = theFragment as ActivitiesPageFragment
            fragment.setSaveButton(saveButton)
            fragment.onVisibilityChanged(true)
            currentFragment = fragment
        }
        super.setPrimaryItem(container, position, theFragment)
    }
}
