/*
 * Makes a RecyclerView's smooth scrolls stop with the target item aligned to the list's start
 * edge, instead of the nearest edge. The inner scroller takes its direction from the enclosing
 * manager.
 */
package com.syrinex.parts.main

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

internal class SnappingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The state argument is ignored, and each call builds a fresh scroller for the target
     * position.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = SnappingScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private inner class SnappingScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * Aligns the target's top with the list's top whether the scroll goes up or down.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        /**
         * Takes the direction from LinearLayoutManager, which accounts for orientation and
         * reverseLayout.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@SnappingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
        }
    }
}
