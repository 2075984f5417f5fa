/*
 * Adapter that forwards view type, item count and binding to the presenter, and only inflates
 * holders itself. Its view type numbers must match what CalendarEventList.getViewType returns, or
 * onCreateViewHolder throws.
 */
package app.calendar.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.redcross.babysitting.R

class CalendarAdapter(private val presenter: CalendarPresenter) : RecyclerView.Adapter<BaseViewHolder>() {
  companion object {}

  override fun getItemViewType(position: Int): Int {
    return presenter.getViewType(position)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The presenter binds the row, click handlers included, each time a holder is reused.
    presenter.bindViewHolder(position, holder)
  }

  override fun getItemCount(): Int {
    return presenter.getItemCount()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    // 0 is the "add" row, 1 is an event row
    return when (viewType) {
      0 -> {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.calendar_list_item_add, parent, false)
        AddViewHolder(itemView)
      }
      1 -> {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.calendar_list_item, parent, false)
        EventViewHolder(itemView)
      }
      else -> throw RuntimeException("unknown view type")
    }
  }
}
