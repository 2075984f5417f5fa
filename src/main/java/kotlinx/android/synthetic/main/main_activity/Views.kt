// What the kotlin-android-extensions plugin would give for layout main_activity: the views the code uses.
package kotlinx.android.synthetic.main.main_activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syrinex.view.CustomSwitchView
import org.redcross.babysitting.R

/**
 * viewPagerLearning and viewPagerGuarding are separate ids, each looked up again on every read,
 * with nothing cached.
 */
val Activity.viewPagerLearning: ViewPager get() = findViewById(R.id.viewPagerLearning)
val Activity.viewPagerGuarding: ViewPager get() = findViewById(R.id.viewPagerGuarding)
val Activity.recycler_view_search: RecyclerView get() = findViewById(R.id.recycler_view_search)
val Activity.search_container: View get() = findViewById(R.id.search_container)
/**
 * The only EditText here; search_container and search_results_container are plain Views.
 */
val Activity.search_box: EditText get() = findViewById(R.id.search_box)
/**
 * Typed as CustomSwitchView, so its own methods are reachable without a cast.
 */
val Activity.dashboardSwitcher: CustomSwitchView get() = findViewById(R.id.dashboardSwitcher)
val Activity.guarding_bg: View get() = findViewById(R.id.guarding_bg)
val Activity.search_results_container: View get() = findViewById(R.id.search_results_container)
/**
 * A plain View, so only View methods apply without a cast.
 */
val Activity.longPressInfo: View get() = findViewById(R.id.longPressInfo)
