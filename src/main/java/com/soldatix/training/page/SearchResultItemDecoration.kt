/*
 * Adds dp_px_40 of space below every result item, and the same above the item at adapter position
 * 0. The first card therefore has the same gap above it as each card has below. Sizes come from
 * the constructor's recyclerView resources.
 */
package com.soldatix.training.page

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

/**
 * 搜索结果列表间距装饰器
 */
class SearchResultItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = recyclerView.resources.getDimension(R.dimen.dp_px_40).toInt()
        }
        outRect.bottom = recyclerView.resources.getDimension(R.dimen.dp_px_40).toInt()
    }
}
