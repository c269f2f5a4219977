/*
 * Item decoration that adds a dp_px_27 left inset only to the item at adapter position 0 and a
 * dp_px_20 right inset to every item. Both values are read from the anchor view's resources.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

class LeftEdgeDecoration internal constructor(private val anchorView: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = anchorView.resources.getDimension(R.dimen.dp_px_27).toInt()
        }
        outRect.right = anchorView.resources.getDimension(R.dimen.dp_px_20).toInt()
    }
}
