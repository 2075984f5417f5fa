/*
 * Actions the note editor screen forwards to its presenter, from loading and editing to saving.
 */
package notes.editor

import android.net.Uri
import mvp.base.Presenter

interface NotePresenter : Presenter<NoteView> {

    fun loadNote(intent: String?)

    fun onTextChanged(text: CharSequence?)

    fun openPhotoCapture()

    fun setPhoto(photoUri: Uri?)

    fun goBack()

    fun save()

    fun onBackPressed()

    fun enablePhotoPrompt()
}
