/*
 * Maps adapter positions onto the note list: position 0 is reserved for the "add note" row, so the
 * count is one more than the number of notes.
 */
package notes

import android.content.Context
import app.learning.db.PreferenceStore
import com.syrinex.model.Note
import com.syrinex.model.Notes

class NoteListModel(private val context: Context,
                    private val preferences: PreferenceStore,
                    private val notes: Notes) {

    // Position 0 holds the "add note" item, all others are notes
    fun getViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    val itemCount: Int
        get() = notes.notes.size + 1

    /**
     * Shifts the position down by one to skip the add row, so adapter position 3 reads note index
     * 2; an empty list gives null instead of an index error.
     */
    fun getNote(position: Int): Note? {
        return if (notes.notes.isEmpty()) null else notes.notes[position - 1]
    }
}
