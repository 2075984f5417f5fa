/*
 * A ScrollView that keeps only its bottom fading edge. JvmOverloads lets it be inflated from XML.
 */
package com.syrinex.parts.main.dashboard

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class BottomFadingEdgeScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    override fun getTopFadingEdgeStrength(): Float {
        return 0f // disable top fading edge
    }

}
