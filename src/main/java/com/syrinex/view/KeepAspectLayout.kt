/*
 * A RelativeLayout whose height follows its width by a ratio read once from the aspectRatio
 * attribute, written as "width:height". onMeasure replaces the parent's height spec with one
 * derived from the width whenever the ratio is positive.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import org.redcross.babysitting.R

class KeepAspectLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    var aspectRatio = 1f

    init {
        parseAspectRatio(context, attrs)
    }

    private fun parseAspectRatio(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeepAspectLayout)
        val ratio = typedArray.getString(R.styleable.KeepAspectLayout_aspectRatio)

        if (ratio != null) {
            try {
                val elements = ratio.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Stored as height over width, so "16:9" gives 9/16 = 0.5625; a malformed string
                // is caught and logged, leaving the default of 1.
                aspectRatio = elements[1].toFloat() / elements[0].toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeWidth = View.MeasureSpec.getMode(widthMeasureSpec)
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val ratio = aspectRatio
        // A width of 400 with ratio 0.5625 yields a height of 225, carrying over the width's
        // measure mode; a non-positive ratio keeps the original height spec.
        val newHeightMeasureSpec = if (ratio > 0) View.MeasureSpec.makeMeasureSpec((w * ratio).toInt(), modeWidth) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
