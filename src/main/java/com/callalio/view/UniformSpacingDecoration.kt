/*
 * RecyclerView item decoration that puts the same pixel offset on all four sides of every item,
 * converted once from dp.
 */
package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * RecyclerView使用的Item分割线
 * 条目四周使用相同的间距
 */
class UniformSpacingDecoration
/**
 * 构造
 * @param spacing 间距(dp)，小于等于0时使用5dp
 */
(spacing: Int) : RecyclerView.ItemDecoration() {
    private var spacing: Int = 0

    init {
        // Zero or negative input falls back to 5 dp; at density 2 that gives 5 * 2 + 0.5 = 10.5,
        // which truncates to 10 px per side.
        this.spacing = if (spacing > 0) {
            (spacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (5 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    private fun resolveSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        return if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount
        } else {
            1
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Offsets ignore position and span count, so neighbouring items end up twice the spacing
        // apart while the list edges get it once.
        outRect.top = spacing
        outRect.bottom = spacing
        outRect.left = spacing
        outRect.right = spacing
    }
}
