/*
 * Callback through which a note row asks for its note's removal.
 */
package notes

import com.syrinex.model.Note

interface NoteRemovalListener {
    fun requestRemoval(note: Note)
}
