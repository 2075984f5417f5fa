/*
 * Drives the note editor screen, holding the draft text and photo URI and pushing each change to
 * the NoteView. loadNote fills the draft from a serialized note and remembers that note, so save
 * later replaces it instead of adding a new one. Saving writes through the Notes store on UI
 * schedulers while the view shows a wait indicator, and leaves the screen at once. Back presses
 * remove state one piece at a time before navigating back.
 */
package notes.editor

import android.net.Uri
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import app.support.applyUiSchedulers
import app.support.sendAnalyticsEvent
import com.syrinex.model.Courses
import com.syrinex.model.Note
import com.syrinex.model.Notes
import java.util.Date
import mvp.base.BasePresenter
import schedulers.SchedulerProvider

class NoteEditPresenter(private val view: NoteView,
                        private val preferences: PreferenceStore,
                        private val courses: Courses,
                        val notes: Notes,
                        private val schedulers: SchedulerProvider,
                        private val utils: DateBitmapHelper) :
        BasePresenter<NoteView, NotePresenter>(), NotePresenter {

    /**
     * Readable from outside, but changed only through loadNote, onTextChanged, onBackPressed and
     * setPhoto.
     */
    var noteText: String? = null; private set
    var photoUri: Uri? = null; private set

    /**
     * Set by enablePhotoPrompt; it has an effect only if called before start.
     */
    private var photoPromptAllowed: Boolean = false
    private var existingNote: Note? = null

    override fun start() {
        if (photoPromptAllowed && photoUri == null) {
            view.showPhotoPrompt()
        }
    }

    override fun enablePhotoPrompt() {
        photoPromptAllowed = true
    }

    override fun goBack() {
        view.navigateTo("back")
    }

    override fun onBackPressed() {
        // Back clears the photo first, then the text, and leaves the screen only when both are
        // empty.
        when {
            photoUri != null -> setPhoto(null)
            !noteText.isNullOrEmpty() -> {
                noteText = null
                view.setNoteText(noteText)
            }
            else -> view.navigateTo("back")
        }
    }

    override fun save() {
        val existingNote = this.existingNote

        view.getContext()?.sendAnalyticsEvent(
                "note",
                if (photoUri != null) "photo_used" else "text_used"
        )

        if (existingNote != null) {
            // An edited note keeps the date of the note it replaces; a new note gets the current
            // time.
            val editedNote = Note(photoUri?.toString(), noteText, existingNote.date, 0L)

            addDisposable {
                notes.replace(editedNote)
                        .applyUiSchedulers(schedulers)
                        .doOnSubscribe { view.showWait() }
                        .doOnComplete { view.hideWait() }
                        .subscribe()
            }
        } else {
            addDisposable {
                notes.add(Note(photoUri?.toString(), noteText, Date(), 0L))
                        .applyUiSchedulers(schedulers)
                        .doOnSubscribe { view.showWait() }
                        .doOnComplete { view.hideWait() }
                        .subscribe()
            }
        }

        // Runs right after subscribing, so navigation does not wait for the store write to finish.
        goBack()
    }

    override fun openPhotoCapture() {
        view.navigateTo("photo_capture_view")
    }

    override fun setPhoto(photoUri: Uri?) {
        this.photoUri = photoUri
        view.showPhoto(utils.decodeScaledBitmap(photoUri), photoUri)
    }

    /**
     * If the string does not yield a note, nothing changes and save will add a new note.
     */
    override fun loadNote(intent: String?) {
        val existingNote = notes.jsonToNote(intent)

        existingNote?.let {
            this.existingNote = existingNote
            noteText = it.text
            photoUri = if (it.photoUri != null) Uri.parse(it.photoUri) else null

            if (photoUri == null) {
                view.setEmptyState(false)
            }

            view.setNoteText(noteText)

            // Stores the same URI again and renders its scaled bitmap.
            setPhoto(photoUri)
        }
    }

    override fun onTextChanged(text: CharSequence?) {
        noteText = text.toString()

        view.setEmptyState(noteText.isNullOrEmpty())
    }
}
