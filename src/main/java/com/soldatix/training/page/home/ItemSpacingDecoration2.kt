/*
 * Item decoration adding bottom spacing of dp_px_40 below list items, using anchorView only to
 * read resources.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

class ItemSpacingDecoration2(private val anchorView: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 and NO_POSITION (-1) get no offset, so only items from index 1 on get
        // spacing.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.bottom = anchorView.resources.getDimension(R.dimen.dp_px_40).toInt()
        }
    }
}
