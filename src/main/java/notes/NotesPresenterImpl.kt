/*
 * Feeds the notes data to its SummaryView: a count and a date on start, and navigation requests
 * for adding or refreshing.
 */
package notes

import com.syrinex.model.Notes
import mvp.base.BasePresenter

class NotesPresenterImpl(view: SummaryView, private val notesData : Notes)
    : BasePresenter<SummaryView, SummaryPresenterContract>(), SummaryPresenterContract {

    var view: SummaryView = view
        private set

    override fun onAddEntry() {
        if (notesData.notes.isNotEmpty()) {
            view.navigateTo("notes_view")
        }
    }

    override fun refresh() {
        view.navigateTo("notes_view")
        view.navigateTo("add_note_view")
    }

    override fun start() {
		// The first note's date stands for the last entry, and an empty list passes null.
		view.showSummary(notesData.notes.size, if (notesData.notes.isEmpty()) null else notesData.notes[0].date)
    }
}
