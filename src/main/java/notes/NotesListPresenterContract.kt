/*
 * Presenter operations for the note list: back navigation and resume.
 */
package notes

import mvp.base.Presenter

interface NotesListPresenterContract : Presenter<NotesListView> {
    fun goBack()
    fun onResume()
}
