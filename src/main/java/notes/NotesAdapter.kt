/*
 * Adapter that holds no data itself and forwards item count, view types and binding to
 * NotesListPresenter. It only chooses a layout and holder type for each view type.
 */
package notes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.redcross.babysitting.R

class NotesAdapter(private val presenter: NotesListPresenter) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        presenter.bindItem(position, holder)
    }

    /**
     * View type 0 inflates the add row into an AddNoteViewHolder, and 1 inflates a note row into a
     * NoteViewHolder. These are the only two values NoteListModel returns; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            0 -> {
                val adapterView = LayoutInflater.from(parent.context).inflate(R.layout.note_list_item_add, parent, false)
                holder = AddNoteViewHolder(adapterView)
            }
            1 -> {
                val adapterView = LayoutInflater.from(parent.context).inflate(R.layout.note_list_item, parent, false)
                holder = NoteViewHolder(adapterView)
            }
            else -> throw RuntimeException("unknown view type")
        }
        return holder
    }

    override fun getItemCount(): Int {
        return presenter.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return presenter.getViewType(position)
    }
}
