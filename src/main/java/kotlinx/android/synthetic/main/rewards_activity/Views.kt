/*
 * Lookups for the rewards screen: its list, its toolbar parts and a popup with images and labels.
 * Each property fetches its view by id on every read, typed to the widget class the screen code
 * expects.
 */
package kotlinx.android.synthetic.main.rewards_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.view.ConfettiCoordinatorLayout
import com.syrinex.view.StateableAppBarLayout
import org.redcross.babysitting.R

val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
val Activity.back_button get() = findViewById<TextView>(R.id.back_button)
/**
 * Typed as StateableAppBarLayout so its state can be read without a cast; a plain AppBarLayout
 * under this id fails when read.
 */
val Activity.app_bar_layout get() = findViewById<StateableAppBarLayout>(R.id.app_bar_layout)
val Activity.toolbar_content get() = findViewById<RelativeLayout>(R.id.toolbar_content)
val Activity.nav_bar_container get() = findViewById<RelativeLayout>(R.id.nav_bar_container)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.popup get() = findViewById<View>(R.id.popup)
/**
 * A ConfettiCoordinatorLayout from com.syrinex.view.
 */
val Activity.confetti get() = findViewById<ConfettiCoordinatorLayout>(R.id.confetti)
val Activity.iv_rewards_popup_image get() = findViewById<ImageView>(R.id.iv_rewards_popup_image)
/**
 * iv_rewards_popup_image and iv_rewards_popup_close are both ImageViews.
 */
val Activity.iv_rewards_popup_close get() = findViewById<ImageView>(R.id.iv_rewards_popup_close)
val Activity.top_label get() = findViewById<TextView>(R.id.top_label)
val Activity.congratulations_message get() = findViewById<TextView>(R.id.congratulations_message)
