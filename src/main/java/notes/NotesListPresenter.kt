/*
 * Holds the note list state behind the RecyclerView: it builds the model and the adapter, and the
 * adapter calls back into it for counts, view types and binding. The router and removalListener
 * start as null and are assigned by NotesListPresenterImpl.start; until then, clicks on rows do
 * nothing because of the safe calls. Removal goes through removeNote, which changes the shared
 * Notes object and then tells the adapter which position went away.
 */
package notes

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import com.syrinex.model.Note
import com.syrinex.model.Notes
import java.text.SimpleDateFormat
import mvp.base.Navigator

class NotesListPresenter(private val context: Context,
                         private val preferences: PreferenceStore,
                         val notes: Notes,
                         private val utils: DateBitmapHelper) {

    private val model: NoteListModel
    var router: Navigator? = null
    val adapter: RecyclerView.Adapter<*>
    var removalListener: NoteRemovalListener? = null

    fun getViewType(position: Int): Int {
        return model.getViewType(position)
    }

    fun getItemCount(): Int {
        return model.itemCount
    }

    init {
        this.model = NoteListModel(context, preferences, notes)
        this.adapter = NotesAdapter(this)
    }

    /**
     * The holder is cast to the class that NotesAdapter.onCreateViewHolder created for the same
     * view type, so the view types must stay in step with the adapter.
     */
    fun bindItem(position: Int, itemView: BaseViewHolder) {
        when (getViewType(position)) {
            0 -> {
                val addView = itemView as AddNoteViewHolder
                addView.setClickListener(object : AddNoteClickListener {
                    override fun onAddNoteClicked() {
                        router?.navigateTo("add_note_view")
                    }
                })
            }
            1 -> {
                val noteHolder = itemView as NoteViewHolder

                // A null note can only come back when the list is empty, in which case the row is
                // left unbound.
                val note = model.getNote(position)
                        ?: return

                // The photo is decoded again on every bind and is not cached.
                val photo = if (note.photoUri != null) {
                    utils.decodeScaledBitmap(Uri.parse(note.photoUri))
                } else null

                noteHolder.bind(photo, note.text,
                        SimpleDateFormat("dd. MMMM yyyy").format(note.date))
                // Edit and item clicks both open the same screen, passing true or false
                // respectively as the second argument of noteToData.
                noteHolder.setListeners(
                        onMoreClicked = {
                            noteHolder.setOverlayVisible(true)
                        },
                        onEditClicked =  {
                            router?.navigateTo("add_note_view", notes.noteToData(note, true))
                        },
                        onDeleteClicked =  {
                            removalListener?.requestRemoval(note)
                        },
                        onOverlayClicked =  {
                            noteHolder.setOverlayVisible(false)
                        },
                        onItemClicked =  {
                            router?.navigateTo("add_note_view", notes.noteToData(note, false))
                        })
            }
            else -> throw RuntimeException("onBindRepositoryRowViewAtPosition pos $position ${getViewType(position)}")
        }
    }

    fun removeNote(note: Note) {
        // The index is read before removal, while the note is still in the list.
        val index = notes.getPosition(note)
        notes.remove(note)
        // +1 because the add button sits at adapter position 0
        adapter.notifyItemRemoved(index + 1)
    }
}
