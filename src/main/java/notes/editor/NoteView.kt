/*
 * What the note editor presenter can show, plus context access and string-named navigation
 * inherited from the base interfaces.
 */
package notes.editor

import android.graphics.Bitmap
import android.net.Uri
import mvp.base.BaseView
import mvp.base.Navigator

interface NoteView: BaseView<NotePresenter>, Navigator {

    fun setNoteText(text: String?)

    fun showPhoto(bitmap: Bitmap?, photoUri: Uri?)

    fun setEmptyState(visible: Boolean)

    fun showWait()

    fun hideWait()

    fun showPhotoPrompt()
}
