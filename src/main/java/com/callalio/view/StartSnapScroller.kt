/*
 * A RecyclerView smooth scroller that, when scrolling vertically, aligns the target item's top
 * edge with the list's top edge.
 */
package com.callalio.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class StartSnapScroller : LinearSmoothScroller {
    internal val context: Context

    internal constructor(context: Context, scrollerContext: Context) : super(scrollerContext) {
        this.context = context
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
