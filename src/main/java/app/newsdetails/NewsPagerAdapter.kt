/*
 * Pages through the Newses list with one fragment per item. Birthday-category items become a
 * BirthdayCardFragment, with the item's dataId passed as the kid id; all other items become a
 * NewsDetailsCardFragment for that item. The list is read once at construction, and every page
 * title is empty.
 */
package app.newsdetails

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.birthday.BirthdayCardFragment
import app.birthday.NewsDetailsCardFragment
import com.syrinex.model.Newses
import com.syrinex.model.update.NewsItem

class NewsPagerAdapter(fragmentManager: FragmentManager, newses: Newses) : FragmentPagerAdapter(fragmentManager) {
    private val items: List<NewsItem>

    init {
        this.items = newses.newses
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        if (items[position].category == NewsItem.CATEGORY_BIRTHDAY) {
            val birthdayKidId = items[position].dataId
            return BirthdayCardFragment.createInstance(birthdayKidId)
        }
        return NewsDetailsCardFragment.newInstance(items[position])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return ""
    }

}
