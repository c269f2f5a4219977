/*
 * Adds a dp_px_40 bottom offset below each studio course item, except the footer that
 * StudioCourseListObserver tags.
 */
package com.soldatix.training.page.course

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R

class StudioItemSpacingDecoration(private val activity: TrainingStudioActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Items whose first child is tagged "footer" get no bottom spacing
        val tag = if (view is ViewGroup) view.children.firstOrNull()?.tag?.toString() else ""
        if (tag != "footer")
            outRect.bottom = activity.resources.getDimension(R.dimen.dp_px_40).toInt()
    }
}
