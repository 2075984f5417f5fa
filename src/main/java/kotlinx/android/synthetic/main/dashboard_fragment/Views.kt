// What the kotlin-android-extensions plugin would give for layout dashboard_fragment: the views the code uses.
package kotlinx.android.synthetic.main.dashboard_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.view.DashboardItem
import org.redcross.babysitting.R

/**
 * view!! throws a NullPointerException when the fragment has no view, so these properties may only
 * be read while the fragment's view exists.
 */
val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
/**
 * Six DashboardItem tiles, each looked up by its own id on every read.
 */
val Fragment.calendar_item: DashboardItem get() = view!!.findViewById(R.id.calendar_item)
val Fragment.courses_item: DashboardItem get() = view!!.findViewById(R.id.courses_item)
val Fragment.learning_item: DashboardItem get() = view!!.findViewById(R.id.learning_item)
val Fragment.news_item: DashboardItem get() = view!!.findViewById(R.id.news_item)
val Fragment.support_item: DashboardItem get() = view!!.findViewById(R.id.support_item)
val Fragment.medals_item: DashboardItem get() = view!!.findViewById(R.id.medals_item)
/**
 * refresh_button and arrow_teaser are plain Views, so only View methods apply without a cast.
 */
val Fragment.refresh_button: View get() = view!!.findViewById(R.id.refresh_button)
val Fragment.no_news_container: View get() = view!!.findViewById(R.id.no_news_container)
/**
 * The only TextView in these lookups.
 */
val Fragment.empty_news_date: TextView get() = view!!.findViewById(R.id.empty_news_date)
val Fragment.arrow_teaser: View get() = view!!.findViewById(R.id.arrow_teaser)
