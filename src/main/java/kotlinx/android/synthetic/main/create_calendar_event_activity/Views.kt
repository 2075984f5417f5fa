/*
 * Extension properties that look up the calendar-event screen's views by id on each read, typed as
 * the widget classes the screen code expects, including ChangingStyleEditText fields and a
 * SelectorListView.
 */
package kotlinx.android.synthetic.main.create_calendar_event_activity

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.syrinex.view.ChangingStyleEditText
import com.syrinex.view.SelectorListView
import org.redcross.babysitting.R

val Activity.header get() = findViewById<TextView>(R.id.header)
val Activity.period_label get() = findViewById<TextView>(R.id.period_label)
/**
 * Three ChangingStyleEditText inputs; the type argument to findViewById fixes the cast, so a
 * different widget under one of these ids fails when read.
 */
val Activity.add_event_end_date get() = findViewById<ChangingStyleEditText>(R.id.add_event_end_date)
val Activity.add_event_start_time get() = findViewById<ChangingStyleEditText>(R.id.add_event_start_time)
val Activity.add_event_end_time get() = findViewById<ChangingStyleEditText>(R.id.add_event_end_time)
val Activity.add_repeat_button get() = findViewById<TextView>(R.id.add_repeat_button)
/**
 * The time buttons are typed as TextView, apart from the edit fields beside them.
 */
val Activity.add_event_start_time_button get() = findViewById<TextView>(R.id.add_event_start_time_button)
val Activity.add_event_end_time_button get() = findViewById<TextView>(R.id.add_event_end_time_button)
val Activity.add_event_done_button get() = findViewById<TextView>(R.id.add_event_done_button)
val Activity.back_button get() = findViewById<TextView>(R.id.back_button)
val Activity.checkbox get() = findViewById<CheckBox>(R.id.checkbox)
val Activity.create_event_repeat_list get() = findViewById<SelectorListView>(R.id.create_event_repeat_list)
