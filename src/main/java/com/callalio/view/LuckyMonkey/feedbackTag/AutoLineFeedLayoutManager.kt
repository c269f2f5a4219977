/*
 * Lays out all items in one pass with a running cursor (left, top) and the tallest tag of the
 * current line, which sets the next line's top.
 */
package com.callalio.view.LuckyMonkey.feedbackTag

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the feedback tags out left to right and wraps to a new line when a tag no longer fits.
 */
class AutoLineFeedLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
            // A tag wraps only when it would pass the right edge and is not first on its line, so
            // an over-wide tag still gets its own line; e.g. right 300, left 250, w 80 moves it to
            // paddingLeft, top + lineHeight.
            if (left + w > right && left > paddingLeft) {
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h)
            left += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
