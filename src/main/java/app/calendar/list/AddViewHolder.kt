/*
 * Row holder for the top "add" row; a tap runs the given Command.
 */
package app.calendar.list

import android.view.View

class AddViewHolder(itemView: View) : BaseViewHolder(itemView) {
  fun setOnAddClickListener(clickListener: Command) {
    itemView.setOnClickListener({
      clickListener.execute()
    })
  }
}
