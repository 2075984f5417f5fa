/*
 * Lookups for the profile and options screen: account buttons, the users_* labels, a RadioGroup
 * with three RadioButtons and the shared toolbar parts. Each property runs findViewById on the
 * Activity whenever it is read, and returns null for an id missing from the current layout.
 */
package kotlinx.android.synthetic.main.profile_and_options_activity

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import org.redcross.babysitting.R

/**
 * A FrameLayout, the same type the profile creation lookups use for their loading_bar.
 */
val Activity.loading_bar get() = findViewById<FrameLayout>(R.id.loading_bar)
val Activity.profile_container get() = findViewById<View>(R.id.profile_container)
val Activity.logout_button get() = findViewById<TextView>(R.id.logout_button)
val Activity.delete_profile_button get() = findViewById<TextView>(R.id.delete_profile_button)
val Activity.login_button get() = findViewById<TextView>(R.id.login_button)
val Activity.register_button get() = findViewById<TextView>(R.id.register_button)
/**
 * tv_settings_create_profile, tv_faqs and tv_dataPolicy are TextViews, like the buttons above
 * them.
 */
val Activity.tv_settings_create_profile get() = findViewById<TextView>(R.id.tv_settings_create_profile)
val Activity.tv_faqs get() = findViewById<TextView>(R.id.tv_faqs)
val Activity.tv_dataPolicy get() = findViewById<TextView>(R.id.tv_dataPolicy)
val Activity.users_name_label get() = findViewById<TextView>(R.id.users_name_label)
val Activity.users_surname_label get() = findViewById<TextView>(R.id.users_surname_label)
val Activity.users_dob_label get() = findViewById<TextView>(R.id.users_dob_label)
/**
 * The group and each of its buttons are separate lookups, each by its own id.
 */
val Activity.rg_settings_languages get() = findViewById<RadioGroup>(R.id.rg_settings_languages)
val Activity.language_radio_german get() = findViewById<RadioButton>(R.id.language_radio_german)
val Activity.language_radio_french get() = findViewById<RadioButton>(R.id.language_radio_french)
val Activity.language_radio_italian get() = findViewById<RadioButton>(R.id.language_radio_italian)
/**
 * The toolbar entries from here on use the same ids and types as the notes and emergency numbers
 * lookups.
 */
val Activity.back_button get() = findViewById<TextView>(R.id.back_button)
val Activity.app_bar_layout get() = findViewById<AppBarLayout>(R.id.app_bar_layout)
val Activity.toolbar_content get() = findViewById<RelativeLayout>(R.id.toolbar_content)
val Activity.nav_bar_container get() = findViewById<RelativeLayout>(R.id.nav_bar_container)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
