// What the kotlin-android-extensions plugin would give for layout course_menu_activity: the views the code uses.
package kotlinx.android.synthetic.main.course_menu_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import org.redcross.babysitting.R

/**
 * Each property calls findViewById on every read and caches nothing, so keep a local when a view
 * is used several times.
 */
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.header: TextView get() = findViewById(R.id.header)
val Activity.small_header: TextView get() = findViewById(R.id.small_header)
/**
 * back_button is a TextView in this layout's lookups.
 */
val Activity.back_button: TextView get() = findViewById(R.id.back_button)
val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
/**
 * toolbar_content and nav_bar_container are typed only as View here, so layout-specific calls need
 * a cast.
 */
val Activity.toolbar_content: View get() = findViewById(R.id.toolbar_content)
val Activity.nav_bar_container: View get() = findViewById(R.id.nav_bar_container)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
