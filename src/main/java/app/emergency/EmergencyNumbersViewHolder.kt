/*
 * Holds one inflated emergency number row and applies presenter calls to its title, subtitle and
 * number TextViews. It looks each view up by its ViewIds id on every call. Taps anywhere on the
 * row are forwarded to the NumberClickListener supplied by the presenter.
 */
package app.emergency

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ViewIds

class EmergencyNumbersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), EmergencyNumbersItemView {
    /**
     * Adapts NumberClickListener to View.OnClickListener and ignores which view was clicked.
     */
    private class ItemClickAdapter(private val clickListener: NumberClickListener) : View.OnClickListener {

        override fun onClick(v: View?) {
            clickListener.dial()
        }
    }

    override fun setClickListener(clickListener: NumberClickListener) {
        // Replaces any listener set by an earlier bind, so a recycled row dials the number it
        // currently shows.
        itemView.setOnClickListener(ItemClickAdapter(clickListener))
    }

    override fun setSubTitle(subTitle: String) {
        itemView.findViewById<TextView>(ViewIds.subTitle).text = subTitle
    }

    override fun setNumber(number: Int) {
        itemView.findViewById<TextView>(ViewIds.number).text = number.toString()
    }

    override fun setSubTitleHidden(hide: Boolean) {
        // Uses the same subtitle view as setSubTitle; GONE removes its space from the layout,
        // whereas INVISIBLE would keep that space.
        itemView.findViewById<TextView>(ViewIds.subTitle).visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun setTitle(title: String) {
        itemView.findViewById<TextView>(ViewIds.title).text = title
    }
}
