/*
 * Item decoration that adds horizontal gaps to a RecyclerView. The first adapter item gets a left
 * inset of dp_px_27, and every item gets a right inset of dp_px_20. Sizes come from the anchor
 * view's resources.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

/**
 * 列表item间距
 */
class ListItemSpacingDecoration internal constructor(private val anchorView: View) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // For a view being removed this is NO_POSITION (-1), so such a view gets only the right
        // gap.
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = anchorView.resources.getDimension(R.dimen.dp_px_27).toInt()
        }
        outRect.right = anchorView.resources.getDimension(R.dimen.dp_px_20).toInt()
    }
}
