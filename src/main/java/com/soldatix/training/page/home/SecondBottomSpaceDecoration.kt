/*
 * Item decoration that gives every item a bottom offset of dp_px_40, read from the anchor view's
 * resources and cut to an int. It behaves the same as BottomSpaceDecoration.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

class SecondBottomSpaceDecoration internal constructor(private val anchorView: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = anchorView.resources.getDimension(R.dimen.dp_px_40).toInt()
    }
}
