/*
 * Sets horizontal gaps for course items in a RecyclerView: the first item gets a left inset, the
 * last item gets dp_px_27 on the right, and every other item gets dp_px_68 on the right.
 */
package com.soldatix.training.page.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

/***课程间距*/
class CourseItemSpacingDecoration(val containerView: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only position 0 gets a left inset; other items keep the left value left by super.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = containerView.resources.getDimension(R.dimen.dp_px_27).toInt()
        }

        val size = parent.adapter?.itemCount ?: 0
        // The size > 0 check covers an empty adapter. With 5 items, position 4 gets dp_px_27 and
        // positions 0–3 get dp_px_68. A single item gets dp_px_27 on both sides. A view without an
        // adapter position (-1) falls to the else branch.
        if (size > 0 && parent.getChildAdapterPosition(view) == size - 1) {
            outRect.right = containerView.resources.getDimension(R.dimen.dp_px_27).toInt()
        } else {
            outRect.right = containerView.resources.getDimension(R.dimen.dp_px_68).toInt()
        }
    }
}
