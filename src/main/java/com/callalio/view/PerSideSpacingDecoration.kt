/*
 * RecyclerView item decoration with two modes: one spacing on all four sides of every item, or a
 * separate left, top, right and bottom spacing. Each constructor converts dp to pixels once.
 * getItemOffsets uses the uniform value whenever it is positive, and otherwise applies the
 * per-side values.
 */
package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * RecyclerView使用的Item分割线。
 * 可以统一设置四周间距，也可以分别设置每一侧的间距。
 */
class PerSideSpacingDecoration : RecyclerView.ItemDecoration {
    /**
     * Uniform offset in px. It stays 0 after the per-side constructor, and that is how
     * getItemOffsets tells the modes apart.
     */
    private var spacing: Int = 0
    private var leftSpacing: Int = 0
    private var topSpacing: Int = 0
    private var rightSpacing: Int = 0
    private var bottomSpacing: Int = 0

    /**
     * 构造
     *
     * @param left   左边间距(dp)
     * @param top    顶部间距(dp)
     * @param right  右侧间距(dp)
     * @param bottom 底部间距(dp)
     */
    constructor(left: Int, top: Int, right: Int, bottom: Int) {
        // A non-positive side stays 0 and is never written to outRect, so that side keeps the
        // offset that super set.
        if (left > 0) {
            leftSpacing = (left * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
        if (top > 0) {
            topSpacing = (top * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
        if (right > 0) {
            rightSpacing = (right * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
        if (bottom > 0) {
            bottomSpacing = (bottom * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    /**
     * 构造
     * @param spacing 间距(dp)
     */
    constructor(spacing: Int) {
        // Non-positive spacing falls back to 5 dp, so this constructor selects uniform mode; for
        // example, 4 dp at density 2 gives 4 * 2 + 0.5 = 8.5, which truncates to 8 px.
        this.spacing = if (spacing > 0) {
            (spacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (5 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Uniform mode sets all four sides and ignores any per-side fields.
        if (spacing > 0) {
            outRect.top = spacing
            outRect.bottom = spacing
            outRect.left = spacing
            outRect.right = spacing
        } else {
            // Each per-side offset is applied only when it is positive.
            if (leftSpacing > 0) {
                outRect.left = leftSpacing
            }
            if (topSpacing > 0) {
                outRect.top = topSpacing
            }
            if (rightSpacing > 0) {
                outRect.right = rightSpacing
            }
            if (bottomSpacing > 0) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
