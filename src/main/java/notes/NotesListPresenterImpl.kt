/*
 * Connects the list screen to NotesListPresenter. start hands the view in as the router and this
 * object as the removal listener, then gives the adapter to the view. A removal request first asks
 * the view to confirm, and the note is removed only if the view runs the callback. onResume
 * redraws every row.
 */
package notes

import com.syrinex.model.Note
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class NotesListPresenterImpl(view: NotesListView,
                             private val notesListPresenter: NotesListPresenter,
                             private val schedulers: SchedulerProvider) : BasePresenter<NotesListView, NotesListPresenterContract>(), NotesListPresenterContract, NoteRemovalListener {

    var view: NotesListView = view
        private set

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun requestRemoval(note: Note) {
        view.confirmRemoval {
            notesListPresenter.removeNote(note)
        }
    }

    override fun onResume() {
        notesListPresenter.adapter.notifyDataSetChanged()
    }

    override fun start() {
        notesListPresenter.router = view
        notesListPresenter.removalListener = this
        view.setAdapter(notesListPresenter.adapter)
    }

}
