/*
 * Tracks the bar's expansion from its own offset listener, which rewrites state on every offset
 * change, so callers only ever read it.
 */
package com.syrinex.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * An AppBarLayout that keeps whether it is fully expanded, fully collapsed or in between.
 */
class StateableAppBarLayout(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

    enum class AppBarState { EXPANDED, COLLAPSED, IDLE }

    var state = AppBarState.EXPANDED
        private set

    init {
        addOnOffsetChangedListener(OnOffsetChangedListener { bar, offset ->
            state = when {
                // The offset is 0 when fully open and negative as the bar collapses: with
                // totalScrollRange 200, an offset of -200 gives COLLAPSED and -50 gives IDLE.
                offset == 0 -> AppBarState.EXPANDED
                -offset >= bar.totalScrollRange -> AppBarState.COLLAPSED
                else -> AppBarState.IDLE
            }
        })
    }
}
