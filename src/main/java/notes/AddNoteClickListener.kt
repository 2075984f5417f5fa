/*
 * A single callback with no arguments, so implementers get no row or position.
 */
package notes

/**
 * Called when the "add note" row is tapped.
 */
interface AddNoteClickListener {
    fun onAddNoteClicked()
}
