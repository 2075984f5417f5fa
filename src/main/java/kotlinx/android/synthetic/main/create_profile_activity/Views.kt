/*
 * View lookups for the profile creation layout: each extension property calls findViewById on the
 * Activity every time it is read, and the type argument fixes the widget class. The text inputs
 * are ChangingStyleEditText and address_edit is a TownCodeEditText; the other entries cover
 * buttons, labels, containers and the app bar.
 */
package kotlinx.android.synthetic.main.create_profile_activity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.syrinex.view.ChangingStyleEditText
import com.syrinex.view.TownCodeEditText
import org.redcross.babysitting.R

/**
 * name and nameL are two distinct ids, and both are read as ChangingStyleEditText.
 */
val Activity.name get() = findViewById<ChangingStyleEditText>(R.id.name)
val Activity.nameL get() = findViewById<ChangingStyleEditText>(R.id.nameL)
val Activity.address get() = findViewById<ChangingStyleEditText>(R.id.address)
val Activity.passwordEdit get() = findViewById<ChangingStyleEditText>(R.id.passwordEdit)
val Activity.passwordConfirmEdit get() = findViewById<ChangingStyleEditText>(R.id.passwordConfirmEdit)
val Activity.birthDate get() = findViewById<ChangingStyleEditText>(R.id.birthDate)
/**
 * A TownCodeEditText, unlike the ChangingStyleEditText inputs around it.
 */
val Activity.address_edit get() = findViewById<TownCodeEditText>(R.id.address_edit)
val Activity.button get() = findViewById<View>(R.id.button)
val Activity.register_button get() = findViewById<TextView>(R.id.register_button)
val Activity.save_button get() = findViewById<TextView>(R.id.save_button)
val Activity.back_button get() = findViewById<TextView>(R.id.back_button)
val Activity.toolbarTitle get() = findViewById<TextView>(R.id.toolbarTitle)
val Activity.info_label get() = findViewById<TextView>(R.id.info_label)
val Activity.password_error get() = findViewById<TextView>(R.id.password_error)
val Activity.password_strength_label get() = findViewById<TextView>(R.id.password_strength_label)
/**
 * seg1, seg2 and seg3 are three separate ids, each read as a plain View.
 */
val Activity.seg1 get() = findViewById<View>(R.id.seg1)
val Activity.seg2 get() = findViewById<View>(R.id.seg2)
val Activity.seg3 get() = findViewById<View>(R.id.seg3)
val Activity.passwords_container get() = findViewById<LinearLayout>(R.id.passwords_container)
val Activity.app_bar_layout get() = findViewById<AppBarLayout>(R.id.app_bar_layout)
val Activity.toolbar_content get() = findViewById<RelativeLayout>(R.id.toolbar_content)
val Activity.nav_bar_container get() = findViewById<RelativeLayout>(R.id.nav_bar_container)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.layout get() = findViewById<NestedScrollView>(R.id.layout)
/**
 * A plain View; as with every entry here, an id absent from the current layout makes the property
 * return null.
 */
val Activity.focusGuard get() = findViewById<View>(R.id.focusGuard)
/**
 * A FrameLayout, the same type the profile and options lookups use for their loading_bar.
 */
val Activity.loading_bar get() = findViewById<FrameLayout>(R.id.loading_bar)
