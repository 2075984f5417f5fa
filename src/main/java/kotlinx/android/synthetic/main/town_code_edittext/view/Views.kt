/*
 * Lookups on a View rather than an Activity, for the town_code_edittext layout's label and
 * EditText.
 */
package kotlinx.android.synthetic.main.town_code_edittext.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.redcross.babysitting.R

val View.town_label get() = findViewById<TextView>(R.id.town_label)
val View.plz_edit get() = findViewById<EditText>(R.id.plz_edit)
