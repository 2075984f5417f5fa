// What the kotlin-android-extensions plugin would give for layout news_details_activity: the views the code uses.
package kotlinx.android.synthetic.main.news_details_activity

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.redcross.babysitting.R

/**
 * Looked up by id on each read and typed as ViewPager.
 */
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
/**
 * Typed only as View, so TextView calls on back_button need a cast here.
 */
val Activity.back_button: View get() = findViewById(R.id.back_button)
