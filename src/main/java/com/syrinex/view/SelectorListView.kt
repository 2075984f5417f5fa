/*
 * Shows a popup list of strings that slides a RecyclerView up from the bottom of this view and
 * back down again, starting invisible after its layout is inflated. setList installs a vertical
 * snapping layout manager and an adapter whose rows, when clicked, first hide the popup and then
 * report the row position to the listener given to setOnSelectedInterface. Tapping the view itself
 * outside a row also hides it. Child views are reached through findCachedView, which keeps each
 * lookup in a map.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.wiring.ViewIds
import app.ui.makeVisible

import com.syrinex.parts.main.SnappingLinearLayoutManager

import org.redcross.babysitting.R

class SelectorListView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Maps a view id to the child found for it; holds null for ids not found.
     */
    private val viewCache: HashMap<Int, View?> = HashMap()

    // Looks a child view up once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        // A stored null counts as missing, so an id that was not found is searched again on every
        // call.
        if (viewCache[id] == null) {
            viewCache[id] = findViewById(id)
        }

        return viewCache[id]
    }

    fun interface ItemSelectedListener {
        fun onItemSelected(index: Int)
    }

    /**
     * Stays null until set; a row click with no listener only hides the popup.
     */
    private var selectedListener: ItemSelectedListener? = null

    fun setOnSelectedInterface(listener: ItemSelectedListener?) {
        selectedListener = listener
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.list_selector_popup, this, true)
        visibility = View.INVISIBLE
        // Clicks that reach this view rather than a row close the popup.
        setOnClickListener { hide() }
    }

    /**
     * Puts the list at its resting place, bottom-aligned in this view, then slides it fully below
     * the bottom edge and only afterwards makes the view invisible. With a height of 1000 and a
     * list of 400, it starts at translationY 600 and animates to 1000.
     */
    fun hide() {
        (findCachedView(ViewIds.recycler_view) as RecyclerView).translationY = (height - (findCachedView(ViewIds.recycler_view) as RecyclerView).height).toFloat()
        requestLayout()
        // Posting lets the requested layout pass run before the animation starts.
        handler.post {
            (findCachedView(ViewIds.recycler_view) as RecyclerView).animate().translationY(height.toFloat())
                    .withEndAction { visibility = View.INVISIBLE }
        }
    }

    /**
     * Moves the list fully below the bottom edge, then, after the posted layout pass, calls
     * makeVisible and slides the list up until its bottom meets this view's bottom. With a height
     * of 1000 and a list of 400, it goes from 1000 to 600.
     */
    fun show() {
        (findCachedView(ViewIds.recycler_view) as RecyclerView).translationY = height.toFloat()
        requestLayout()
        handler.post {
            makeVisible()
            (findCachedView(ViewIds.recycler_view) as RecyclerView).animate().translationY((height - (findCachedView(ViewIds.recycler_view) as RecyclerView).height).toFloat())
        }
    }

    /**
     * Replaces any earlier layout manager and adapter, so each call starts a fresh list.
     */
    fun setList(items: List<String>) {
        (findCachedView(ViewIds.recycler_view) as RecyclerView).layoutManager = SnappingLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        (findCachedView(ViewIds.recycler_view) as RecyclerView).adapter = object : RecyclerView.Adapter<SelectorViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_selector_popup_item, parent, false)

                return SelectorViewHolder(view)
            }

            override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
                // The position is captured when the row is bound, and the popup starts hiding
                // before the listener hears of the choice.
                holder.bind(items[position]) {
                    hide()
                    selectedListener?.onItemSelected(position)
                }
            }
        }
    }

    class SelectorViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(title: String?, onClicked: () -> Unit) = with(itemView) {
            findViewById<TextView>(ViewIds.label).text = title
            setOnClickListener(CallbackClickListener(onClicked))
        }

        private class CallbackClickListener(private val onClicked: () -> Unit) : View.OnClickListener {
            override fun onClick(v: View) {
                onClicked()
            }
        }
    }
}
