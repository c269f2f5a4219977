/*
 * RecyclerView item decoration that puts one horizontal offset on the left and right of every item
 * and one vertical offset on its top and bottom. Both are converted from dp to pixels once, at
 * construction.
 */
package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * RecyclerView使用的Item分割线
 * 分别设置水平方向和垂直方向的间距
 */
class HorizontalVerticalSpacingDecoration
/**
 * 构造
 * @param horizontal 水平间距(dp)
 * @param vertical 垂直间距(dp)
 */
(horizontal: Int, vertical: Int) : RecyclerView.ItemDecoration() {
    private var horizontalSpacing: Int = 0
    private var verticalSpacing: Int = 0

    init {
        // Non-positive input falls back to 5 dp; at density 3 this gives 5 * 3 + 0.5 = 15.5, which
        // truncates to 15 px.
        horizontalSpacing = if (horizontal > 0) {
            (horizontal * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (5 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
        verticalSpacing = if (vertical > 0) {
            (vertical * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (5 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each side gets the offset, so two neighbouring items are separated by twice the
        // configured value, while the list edges get it once.
        outRect.top = verticalSpacing
        outRect.bottom = verticalSpacing
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
    }
}
