/*
 * Wraps the "add note" list row so that tapping anywhere on it reports to the given listener.
 */
package notes

import android.view.View

class AddNoteViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun setClickListener(clickListener: AddNoteClickListener) {
        itemView.setOnClickListener { clickListener.onAddNoteClicked() }
    }
}
