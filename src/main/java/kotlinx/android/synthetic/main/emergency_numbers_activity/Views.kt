/*
 * Extension properties that fetch the emergency numbers screen's toolbar parts and its
 * RecyclerView by id on each read.
 */
package kotlinx.android.synthetic.main.emergency_numbers_activity

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import org.redcross.babysitting.R

val Activity.back_button get() = findViewById<TextView>(R.id.back_button)
/**
 * Typed as the plain AppBarLayout, while the rewards lookup asks for StateableAppBarLayout.
 */
val Activity.app_bar_layout get() = findViewById<AppBarLayout>(R.id.app_bar_layout)
val Activity.toolbar_content get() = findViewById<RelativeLayout>(R.id.toolbar_content)
val Activity.nav_bar_container get() = findViewById<RelativeLayout>(R.id.nav_bar_container)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
/**
 * Null when the id is missing from the current layout.
 */
val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
