/*
 * Event row holder. It fills the due, date and time labels and wires the edit, delete, more and
 * overlay taps to callbacks. The overlay card is shown or hidden through setOverlayVisible.
 */
package app.calendar.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.redcross.babysitting.R

class EventViewHolder(itemView: View) : BaseViewHolder(itemView) {

  fun bind(dueString: String, dateString: String, timeFromToString: String?) {
    itemView.findViewById<TextView>(R.id.due_label).text = dueString
    itemView.findViewById<TextView>(R.id.date_label).text = dateString
    itemView.findViewById<TextView>(R.id.time_label).text = timeFromToString
    // Hides an overlay left open by the row this recycled holder showed before.
    setOverlayVisible(false)
  }

  fun setOnActionListeners(onMoreClicked: () -> Unit, onEditClicked: () -> Unit, onDeleteClicked: () -> Unit, onOverlayClicked: () -> Unit) {
    // Each call replaces the previous listeners, so rebinding never stacks handlers.
    itemView.findViewById<ImageView>(R.id.edit_button).setOnClickListener({
      onEditClicked()
    })

    itemView.findViewById<ImageView>(R.id.delete_button).setOnClickListener({
      onDeleteClicked()
    })

    itemView.findViewById<ImageView>(R.id.more_button).setOnClickListener({
      onMoreClicked()
    })

    itemView.findViewById<CardView>(R.id.overlay_container).setOnClickListener({
      onOverlayClicked()
    })
  }

  fun setOverlayVisible(visible: Boolean) {
    // Uses GONE rather than INVISIBLE, so the hidden overlay takes no space.
    itemView.findViewById<CardView>(R.id.overlay_container).visibility = if (visible) View.VISIBLE else View.GONE
  }
}
