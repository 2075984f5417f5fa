/*
 * Screen contract: show or hide the empty state, host the adapter, and ask the user before a
 * removal goes ahead.
 */
package app.calendar.list

import androidx.recyclerview.widget.RecyclerView
import mvp.base.BaseView
import mvp.base.Navigator

interface CalendarScreen : BaseView<EventListPresenter>, Navigator {
  fun showEmptyState(empty: Boolean, kidsName: String)
  fun setAdapter(adapter: RecyclerView.Adapter<*>)
  fun confirmRemoval(onRemovalAccepted: () -> Unit)
}
