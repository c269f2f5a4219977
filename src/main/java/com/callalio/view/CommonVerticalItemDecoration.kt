/*
 * Converts the spacing from dp to pixels once, at construction, and adds it below each row whose
 * adapter position comes before the last.
 */
package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * RecyclerView使用的Item分割线
 * 竖直列表中条目之间的间距，最后一项下方不留间距
 */
class CommonVerticalItemDecoration
/**
 * 构造
 * @param spacing 间距(dp)
 */
(spacing: Int) : RecyclerView.ItemDecoration() {
    // dp to whole pixels, rounded to the nearest pixel.
    private val spacing: Int = (spacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view with no adapter position gets no gap; with 5 items, positions 0 to 3 get the gap
        // and 4 does not.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = spacing
        }
    }
}
