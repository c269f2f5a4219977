/*
 * Gives each RecyclerView item equal top and bottom spacing, read from the dp_px_15 dimension
 * through the resources of the held view.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

class ItemSpacingDecoration(private val view: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The superclass call zeroes the rect first, so left and right stay zero and two adjacent
        // items end up two spacings apart.
        outRect.top = this.view.resources.getDimension(R.dimen.dp_px_15).toInt()
        outRect.bottom = this.view.resources.getDimension(R.dimen.dp_px_15).toInt()
    }
}
