package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * List divider: a gap of the given height (dp) below every row but the last.
 */
class ListDividerDecoration(height: Int) : RecyclerView.ItemDecoration() {
    private val dividerHeight = (height * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }
}
