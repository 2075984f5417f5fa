/*
 * Fills a search result row. It shows the snippet in at most two lines with an end ellipsis, hides
 * the snippet when it is absent, and can toggle the divider below the row.
 */
package com.syrinex.parts.main.dashboard

import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ViewIds

class SearchViewHolder(itemView: View):RecyclerView.ViewHolder(itemView), SearchItemView {
    override fun setText(text: Spanned?) {
        itemView.findViewById<TextView>(ViewIds.text).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            // Inside apply this resolves to TextView.setText, not to this holder's method, so
            // there is no recursion.
            setText(text)
            // GONE rather than INVISIBLE, so a row without a snippet collapses to just its label.
            visibility = if(text==null) View.GONE else View.VISIBLE
        }
    }

    override fun setClickListener(clickListener: SearchClickCallback) {
        // Replaces any earlier listener when the row is rebound.
        itemView.setOnClickListener {
            clickListener.onSelected()
        }
    }

    override fun setLabel(text: String?) {
        itemView.findViewById<TextView>(ViewIds.label).setText(text)
    }

    override fun setDividerVisible(visible: Boolean) {
        itemView.findViewById<View>(ViewIds.divider)
                .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

}
