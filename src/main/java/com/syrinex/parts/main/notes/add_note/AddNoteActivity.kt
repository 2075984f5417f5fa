/*
 * Runs the screen for writing or editing a note, with the presenter holding the logic and calling
 * back into this activity through NoteView. onCreate reads the optional "note" and "edit_or_new"
 * extras. It passes the note text to the presenter and decides whether to enable the photo prompt.
 * It then routes each click and text change to the presenter. On every resume presenter.start
 * runs, and the presenter answers through the view methods that show the wait bar, note text,
 * photo or empty state.
 */
package com.syrinex.parts.main.notes.add_note

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.account.TextWatcherAdapter
import app.wiring.ViewIds
import app.dialog.PopupHelper
import app.support.setAnalyticsScreen
import app.ui.setVisible
import com.syrinex.parts.base.BaseActivity
import com.syrinex.view.ChangingFontEditText
import notes.editor.NotePresenter
import notes.editor.NoteView
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.redcross.babysitting.R

class AddNoteActivity : BaseActivity(), NoteView {

    /**
     * Koin resolves the presenter lazily on first use and passes this activity as its parameter,
     * so the presenter holds this view.
     */
    val presenter: NotePresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val note: String? =
            if (intent.hasExtra("note")) intent.getStringExtra("note") else null
        if (note != null) {
            presenter.loadNote(note)
        }
        setAnalyticsScreen(
            if (note != null) "edit_note" else "add_note",
            "AddNoteActivity"
        )
        if (intent.hasExtra("edit_or_new")) {
            // toBoolean is true only for "true" in any letter case, so a value such as "yes" or
            // "1" counts as false and no photo prompt is enabled.
            val newNoteCreated = intent.getStringExtra("edit_or_new")!!.toBoolean()
            if (newNoteCreated) {
                presenter.enablePhotoPrompt()
            }
        } else {
            presenter.enablePhotoPrompt()
        }
        findViewById<ImageView>(ViewIds.take_picture).setOnClickListener { presenter.openPhotoCapture() }
        findViewById<ImageView>(ViewIds.close_image).setOnClickListener { presenter.onBackPressed() }
        findViewById<TextView>(ViewIds.save_button).setOnClickListener { presenter.save() }
        findViewById<TextView>(ViewIds.back_button).setOnClickListener { presenter.goBack() }
        findViewById<ChangingFontEditText>(ViewIds.edit_text).addTextChangedListener(TextWatcherAdapter {
            presenter.onTextChanged(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // start runs on every resume, including returns from photo capture or the fullscreen view,
        // not only the first launch.
        presenter.start()
    }

    override val layoutResId: Int
        get() = R.layout.create_note_activity

    override fun initViews() {
    }

    override fun releaseResources() {
    }

    override fun getContext(): Context
        = this

    override fun showWait() {
        findViewById<FrameLayout>(ViewIds.loading_bar).visibility = View.VISIBLE
    }

    override fun hideWait() {
        findViewById<FrameLayout>(ViewIds.loading_bar).visibility = View.GONE
    }

    override fun getAnalyticsEventName(): String?
        = null

    override fun getAnalyticsScreenName(): String?
        = null

    override fun onScreenShown(tag: String) {
    }

    override fun onScreenHidden(tag: String) {
    }

    override fun handleBackPress() {
        presenter.goBack()
    }

    override fun showPhotoPrompt() {
        // After 800 ms the editor gets focus and the soft keyboard is requested; the isFinishing
        // check skips this if the activity is already closing.
        findViewById<ChangingFontEditText>(ViewIds.edit_text).postDelayed({
            if (isFinishing) return@postDelayed
            findViewById<ChangingFontEditText>(ViewIds.edit_text).requestFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(findViewById(ViewIds.edit_text), InputMethodManager.SHOW_IMPLICIT)
        }, 800)
    }

    override fun onImageCropError(exception: Exception) {
        PopupHelper.showNormalPopup(this, "Error getting image")
    }

    override fun onImageCropped(imagePath: Uri?) {
        presenter.setPhoto(imagePath)
    }

    override fun showPhoto(bitmap: Bitmap?, uri: Uri?) {
        // The bitmap alone picks the mode: with a bitmap the image shows and the editor hides, and
        // with null it is the other way round.
        val hasPhoto = bitmap != null
        if (bitmap != null) {
            findViewById<ImageView>(ViewIds.image_view).setImageBitmap(bitmap)
            findViewById<ImageView>(ViewIds.image_view).setOnClickListener {
                // A null uri still becomes the string "null" here, since Kotlin's toString on a
                // null reference returns that text.
                navigateTo("fullscreen_pass_view", hashMapOf("uri" to uri.toString()))
            }
        }
        findViewById<ImageView>(ViewIds.image_view).setVisible(hasPhoto)
        findViewById<ChangingFontEditText>(ViewIds.edit_text).setVisible(!hasPhoto)
    }

    override fun setEmptyState(visible: Boolean) {
        // The empty state only shows or hides the take-picture button; the editor and image are
        // left alone.
        findViewById<ImageView>(ViewIds.take_picture).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setNoteText(note: String?) {
        findViewById<ChangingFontEditText>(ViewIds.edit_text).setText(note)
    }


}
