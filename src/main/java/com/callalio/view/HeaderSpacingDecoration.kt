/*
 * RecyclerView item decoration that gives the item at adapter position 0 a top and a bottom offset
 * and every other item only a bottom offset. Both values are converted from dp to pixels once, in
 * the constructors. Only the two-value constructor sets a top offset, and only the one-value
 * constructor can turn off the bottom offset of the last item.
 */
package com.callalio.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.ZxxkApplication

/**
 * RecyclerView使用的Item分割线
 * 处理头条目与其他条目间距
 */
class HeaderSpacingDecoration : RecyclerView.ItemDecoration {
    /**
     * Stays true when the top/bottom constructor is used.
     */
    private var includeLast = true
    private var bottomSpacing: Int = 0
    private var topSpacing: Int = 0

    /**
     * 构造
     * @param spacing 间距(dp)
     * @param includeLast 是否包含最后一项底部padding
     */
    constructor(spacing: Int, includeLast: Boolean = true) {
        this.includeLast = includeLast
        // The dp value is rounded to px: 8 dp at density 2.75 gives 8 * 2.75 + 0.5 = 22.5, which
        // truncates to 22. Zero or negative spacing falls back to 10 dp.
        bottomSpacing = if (spacing > 0) {
            (spacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (10 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    constructor(topSpacing: Int, bottomSpacing: Int) {
        // Here 0 is kept as a zero offset; only negative values fall back to 10 dp.
        if (bottomSpacing >= 0) {
            this.bottomSpacing = (bottomSpacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            this.bottomSpacing = (10 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }

        // A negative top leaves topSpacing at 0.
        if (topSpacing >= 0) {
            this.topSpacing = (topSpacing * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)


        if (parent.getChildAdapterPosition(view) == 0) {
            //第一项
            outRect.top = topSpacing
            outRect.bottom = bottomSpacing
        } else {
            // Skipped only for the last item when includeLast is false; the first item keeps its
            // bottom offset even if it is also the last.
            if (includeLast || parent.getChildAdapterPosition(view) != state.itemCount - 1) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
