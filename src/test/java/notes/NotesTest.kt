/*
 * Checks the notes feature on three surfaces: a summary fragment, the list screen and the editor.
 * The summary sits in a bare host activity that adds it as content. The list's RecyclerView is
 * measured and laid out by hand so its rows exist without a window. The editor's camera and
 * full-screen views are only observed as started intents. Notes are written to the Notes store and
 * awaited before a screen opens, and started intents are then popped one by one to check where
 * each click leads and which extras it carries.
 */
package notes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrinex.model.Note
import com.syrinex.model.Notes
import com.syrinex.parts.base.BaseActivity
import com.syrinex.parts.main.notes.NotesActivity
import com.syrinex.parts.main.notes.add_note.AddNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.redcross.babysitting.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotesTest : AppTest() {

    /** Stands in for the main screen's learning pager: holds the summary page. */
    class Host : BaseActivity() {
        /**
         * This layout is only what the base activity inflates; the fragment is placed over it as
         * content.
         */
        override val layoutResId get() = R.layout.note_list_item_add
        override fun initViews() {
            // commitNow adds the fragment synchronously, so its views exist as soon as setup
            // returns.
            supportFragmentManager.beginTransaction().add(android.R.id.content, NotesFragment.createFragment()).commitNow()
        }
    }

    /**
     * The store is resolved on first use rather than when the test object is built.
     */
    private val notes: Notes by lazy { get<Notes>() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Names the app's component on the intent so it matches the class being built, then idles so
     * work posted during setup has run.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()) =
        Robolectric.buildActivity(type, intent.setClassName(app, type.name)).setup().get().also { idle() }
    /**
     * Removes and returns the most recently started intent, so repeated calls step back through
     * earlier ones. It returns null once none remain.
     */
    private fun nextScreen(from: Activity) = shadowOf(from).nextStartedActivity
    /**
     * Returns null for a view that is not visible, so an assert can tell a hidden label from an
     * empty one.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    /**
     * Lays the list out in a 480 by 4000 area without a window. That height is enough for the
     * adapter to bind every row in these tests.
     */
    private fun NotesActivity.rows() = findViewById<RecyclerView>(R.id.recycler_view).also { it.measure(0, 0); it.layout(0, 0, 480, 4000) }
    /**
     * Writes an 8 by 8 PNG to the app's files directory and returns its file Uri. Every call
     * overwrites the same file.
     */
    private fun photo(): Uri = Uri.fromFile(File(app.filesDir, "note.png").also { file ->
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    @Test
    fun summaryShowsTheCountAndLastTimeAndLeadsToTheListOrANewNote() {
        // blockingAwait makes sure the note is stored before the host reads it.
        notes.add(Note(null, "slept well", Date(), 0L)).blockingAwait()
        val host = start(Host::class.java)
        assertEquals("1 note", host.text(R.id.amount_of_notes))
        assertEquals("Last note now", host.text(R.id.last_entry_time))

        // The add button opens only the list.
        host.findViewById<View>(R.id.addNoteBtn).performClick()
        assertEquals(NotesActivity::class.java.name, nextScreen(host).component!!.className)
        host.findViewById<View>(R.id.refreshBtn).performClick()
        // The list, then a new note over it (the latest started comes first).
        assertEquals(AddNoteActivity::class.java.name, nextScreen(host).component!!.className)
        assertEquals(NotesActivity::class.java.name, nextScreen(host).component!!.className)
    }

    @Test
    fun summaryCountAndLastTimeFollowTheNotes() {
        val controller = Robolectric.buildActivity(Host::class.java, Intent().setClassName(app, Host::class.java.name)).setup()
        val host = controller.get()
        // With no notes, both labels are hidden and the add button starts nothing.
        assertNull(host.text(R.id.amount_of_notes))
        assertNull(host.text(R.id.last_entry_time))
        host.findViewById<View>(R.id.addNoteBtn).performClick()
        assertNull(nextScreen(host))

        // One note is three hours old and one is five minutes old. The summary counts both and
        // reports the age of the newer one.
        notes.add(Note(null, "older", Date(System.currentTimeMillis() - 3 * 3600_000L), 0L)).blockingAwait()
        notes.add(Note(null, "newer", Date(System.currentTimeMillis() - 5 * 60_000L), 0L)).blockingAwait()
        // Pausing and resuming makes the summary read the notes again; without it, the labels keep
        // their empty state.
        controller.pause().resume()
        assertEquals("2 notes", host.text(R.id.amount_of_notes))
        assertEquals("Last note 5 minutes ago", host.text(R.id.last_entry_time))

        // The first stored note is the newer one, so removing it leaves the three-hour-old note as
        // the latest.
        notes.remove(notes.notes[0])
        controller.pause().resume()
        assertEquals("1 note", host.text(R.id.amount_of_notes))
        assertEquals("Last note 3 hours ago", host.text(R.id.last_entry_time))
    }

    @Test
    fun listShowsTheAddRowAndANoteRowEachAndOpensThem() {
        // The text note is dated earlier and the photo note later. The list shows the newer note
        // first, right after the add row at position 0.
        notes.add(Note(null, "text note", Date(1500033600000L), 0L)).blockingAwait()
        notes.add(Note(photo().toString(), null, Date(1600000000000L), 0L)).blockingAwait()
        val list = start(NotesActivity::class.java)
        val rows = list.rows()
        assertEquals(3, rows.childCount)
        val photoRow = rows.getChildAt(1)
        assertEquals(View.VISIBLE, photoRow.findViewById<ImageView>(R.id.image_view).visibility)
        assertEquals(View.GONE, photoRow.findViewById<TextView>(R.id.note_text_label).visibility)
        val textRow = rows.getChildAt(2)
        assertEquals("text note", textRow.findViewById<TextView>(R.id.note_text_label).text.toString())
        // The date is formatted as day, German month name and year.
        assertEquals("14. Juli 2017", textRow.findViewById<TextView>(R.id.date_label).text.toString())

        rows.getChildAt(0).performClick()
        assertEquals(AddNoteActivity::class.java.name, nextScreen(list).component!!.className)
        textRow.performClick()
        nextScreen(list).let {
            // The note travels as JSON in the "note" extra. The flag is a string: "false" when a
            // row is opened and "true" when it is edited.
            assertEquals("text note", notes.jsonToNote(it.getStringExtra("note"))!!.text)
            assertEquals("false", it.getStringExtra("edit_or_new"))
        }
        // The edit button sits in an overlay that only the more button reveals.
        textRow.findViewById<View>(R.id.more_button).performClick()
        assertEquals(View.VISIBLE, textRow.findViewById<View>(R.id.overlay_container).visibility)
        textRow.findViewById<View>(R.id.edit_note_button).performClick()
        assertEquals("true", nextScreen(list).getStringExtra("edit_or_new"))
    }

    @Test
    fun aRemovedNoteLeavesTheList() {
        notes.add(Note(null, "keep", Date(1500000000000L), 0L)).blockingAwait()
        notes.add(Note(null, "remove", Date(1600000000000L), 0L)).blockingAwait()
        val list = start(NotesActivity::class.java)
        // Row 1 holds the newer note, "remove".
        val row = list.rows().getChildAt(1)
        row.findViewById<View>(R.id.more_button).performClick()
        row.findViewById<View>(R.id.delete_button).performClick()
        idle()
        // Nothing is removed until the confirmation dialog's red button is pressed.
        assertEquals(2, notes.notes.size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_red_button).performClick()
        idle()
        assertEquals(listOf("keep"), notes.notes.map { it.text })
        val rows = list.rows()
        // Two rows remain: the add row and the one remaining note.
        assertEquals(2, rows.childCount)
        assertEquals("keep", rows.getChildAt(1).findViewById<TextView>(R.id.note_text_label).text.toString())
    }

    @Test
    fun editorSavesANewNoteWithTextAndAPhotoShownFullScreen() {
        val editor = start(AddNoteActivity::class.java)
        editor.findViewById<EditText>(R.id.edit_text).setText("fed at six")
        editor.findViewById<View>(R.id.take_picture).performClick()
        val camera = nextScreen(editor)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val uri = photo()
        // Delivers the camera result as if the capture screen had returned the photo's Uri.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.image_view).visibility)
        // While a photo is attached, it replaces the text field on screen.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.edit_text).visibility)
        editor.findViewById<View>(R.id.image_view).performClick()
        // Tapping the photo opens a full-screen view and passes the Uri as a string extra.
        assertEquals(uri.toString(), nextScreen(editor).getStringExtra("uri"))

        editor.findViewById<View>(R.id.save_button).performClick()
        // Saving is asynchronous, so the test waits for the store to fill before checking text and
        // photo together.
        waitUntil { notes.notes.isNotEmpty() }
        assertEquals(listOf("fed at six" to uri.toString()), notes.notes.map { it.text to it.photoUri })
        assertTrue(editor.isFinishing)
    }

    @Test
    fun editorCloseClearsThePhotoThenTheTextThenLeaves() {
        val editor = start(AddNoteActivity::class.java)
        editor.findViewById<EditText>(R.id.edit_text).setText("draft")
        editor.findViewById<View>(R.id.take_picture).performClick()
        shadowOf(editor).receiveResult(nextScreen(editor), Activity.RESULT_OK, Intent().setData(photo()))
        val close = editor.findViewById<View>(R.id.close_image)
        // Each close removes one layer. The first drops the photo and brings back the unchanged
        // text, the second clears the text, and the third leaves the screen, saving nothing.
        close.performClick()
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.edit_text).visibility)
        assertEquals("draft", editor.text(R.id.edit_text))
        close.performClick()
        assertEquals("", editor.text(R.id.edit_text))
        assertTrue(!editor.isFinishing)
        close.performClick()
        assertTrue(editor.isFinishing)
        assertTrue(notes.notes.isEmpty())
    }

    @Test
    fun anEditedNoteReplacesItsOriginalAndAddsNone() {
        notes.add(Note(null, "first", Date(1500000000000L), 0L)).blockingAwait()
        notes.add(Note(null, "second", Date(1600000000000L), 0L)).blockingAwait()
        val list = start(NotesActivity::class.java)
        // Row 2 holds the older note, "first".
        val row = list.rows().getChildAt(2)
        row.findViewById<View>(R.id.more_button).performClick()
        row.findViewById<View>(R.id.edit_note_button).performClick()
        // The editor is started from the intent the edit button produced, so it opens on that note
        // with the edit flag set.
        val editor = start(AddNoteActivity::class.java, nextScreen(list))
        assertEquals("first", editor.text(R.id.edit_text))
        editor.findViewById<EditText>(R.id.edit_text).setText("first, edited")
        editor.findViewById<View>(R.id.save_button).performClick()
        // The edited note keeps its position and original date, and the count stays at two.
        waitUntil { notes.notes[1].text == "first, edited" }
        assertEquals(listOf("second", "first, edited"), notes.notes.map { it.text })
        assertEquals(Date(1500000000000L), notes.notes[1].date)
    }
}
