/*
 * Binds one news row: the title and date as plain text, the message rendered as HTML. A tap on the
 * row is forwarded to the presenter's callback.
 */
package com.syrinex.parts.main.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wiring.ViewIds
import app.ui.setHtmlText

class NewsViewHolder(itemView: View):RecyclerView.ViewHolder(itemView), NewsItemView {
    override fun setTitle(title: String?) {
        // Views are looked up on each call rather than cached.
        itemView.findViewById<TextView>(ViewIds.title_label).text = title
    }

    override fun setClickListener(clickListener: NewsClickCallback) {
        // Replaces any earlier listener, so a recycled row fires only for the item it now shows.
        itemView.setOnClickListener {
            clickListener.onSelected()
        }
    }

    override fun setMessage(message: String?) {
        itemView.findViewById<TextView>(ViewIds.message_label).setHtmlText(message)
    }

    override fun setDate(dateString: String?) {
        itemView.findViewById<TextView>(ViewIds.date_label).text = dateString
    }

}
