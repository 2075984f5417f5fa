/*
 * Binds one note row from a bitmap, a text and a preformatted date, and wires its buttons to
 * caller-supplied callbacks. A photo note shows the image in place of the text label, and a text
 * note shows the label. An overlay container, opened by the "more" button and closed by tapping
 * it, can be toggled at any time through setOverlayVisible. Every view is looked up by id on each
 * call.
 */
package notes

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.wiring.ViewIds

class NoteViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * The photo decides the layout: with a photo, the image shows and the text label and edit
     * button are hidden; without one, the image is hidden and the label and edit button show. The
     * take-photo button is hidden either way.
     */
    fun bind(photo: Bitmap?, text: String?, dateString: String) {
        val image = itemView.findViewById<ImageView>(ViewIds.image_view)
        image.setImageBitmap(photo)
        image.visibility = if (photo != null) View.VISIBLE else View.GONE
        val label = itemView.findViewById<TextView>(ViewIds.note_text_label)
        label.visibility = if (photo != null) View.GONE else View.VISIBLE
        label.text = text
        itemView.findViewById<TextView>(ViewIds.date_label).text = dateString
        if (photo != null) {
            itemView.findViewById<ImageView>(ViewIds.take_photo_button).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.edit_note_button).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(ViewIds.take_photo_button).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.edit_note_button).visibility = View.VISIBLE
        }
        // Holders are recycled, so an overlay left open on a previous note would otherwise still
        // show on the newly bound one.
        setOverlayVisible(false)
    }

    fun setListeners(onMoreClicked: () -> Unit,
                     onEditClicked: () -> Unit,
                     onDeleteClicked: () -> Unit,
                     onOverlayClicked: () -> Unit,
                     onItemClicked: () -> Unit) {
        // Both the take-photo and the edit buttons run the same edit callback.
        itemView.findViewById<ImageView>(ViewIds.take_photo_button).setOnClickListener { onEditClicked() }
        itemView.findViewById<ImageView>(ViewIds.edit_note_button).setOnClickListener { onEditClicked() }
        itemView.findViewById<ImageView>(ViewIds.delete_button).setOnClickListener { onDeleteClicked() }
        itemView.findViewById<ImageView>(ViewIds.more_button).setOnClickListener { onMoreClicked() }
        itemView.findViewById<ImageView>(ViewIds.more_button).setOnClickListener { onMoreClicked() }
        // Tapping the open overlay runs its own callback rather than the row click.
        itemView.findViewById<FrameLayout>(ViewIds.overlay_container).setOnClickListener { onOverlayClicked()}
        // A tap on the row outside the buttons and overlay runs the item callback.
        itemView.setOnClickListener { onItemClicked() }
    }

    fun setOverlayVisible(visible: Boolean) {
        itemView.findViewById<FrameLayout>(ViewIds.overlay_container).visibility =
                if (visible) View.VISIBLE else View.GONE
    }
}
