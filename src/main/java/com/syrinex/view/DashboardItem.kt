/*
 * A dashboard tile inflated from dashboard_item that shows an image and styled text. Their
 * resource ids are read from XML attributes at construction, but they are bound only in
 * onAttachedToWindow, so the binding repeats on every attach. findCachedView memoises child
 * lookups.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.redcross.babysitting.R
import app.wiring.ViewIds
import app.support.styledText

class DashboardItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val backgroundResId: Int
    private val textResId: Int
    private val imageResId: Int
    private val tintResId: Int

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DashboardItem)

        // An absent attribute leaves -1.
        backgroundResId = attributes.getResourceId(R.styleable.DashboardItem_dashboardItemBackground, -1)
        tintResId = attributes.getResourceId(R.styleable.DashboardItem_dashboardItemTint, -1)
        imageResId = attributes.getResourceId(R.styleable.DashboardItem_dashboardItemImage, -1)
        textResId = attributes.getResourceId(R.styleable.DashboardItem_dashboardItemText, -1)

        attributes.recycle()

        // Inflation follows the attribute reads, and children are first looked up at attach time.
        inflate(context, R.layout.dashboard_item, this)
    }

    private fun bindImage() {
        (findCachedView(ViewIds.dashboardImage) as ImageView).setImageResource(imageResId)
    }

    private fun bindText() {
        // A missing text attribute leaves -1, and getString then throws
        // Resources.NotFoundException, so this attribute is required.
        val text = resources.getString(textResId)
        val spannable = text.styledText()

        (findCachedView(ViewIds.dashboardText) as TextView).text = spannable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindImage()
        bindText()
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Memoised lookup; an id with no matching child throws NullPointerException at the final
     * assertion.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view!!
    }
}
