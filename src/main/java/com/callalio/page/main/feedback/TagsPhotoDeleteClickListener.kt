/*
 * Removes a picked photo from the tagged submission screen when its delete control is tapped. When
 * a full list loses an entry, the add-photo tile is appended again.
 */
package com.callalio.page.main.feedback

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class TagsPhotoDeleteClickListener(
        private val adapter: FeedbackSubmitWithTagsActivity.PhotoAdapter,
        private val holder: BaseViewHolder,
        private val path: String) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A full list has no add-photo entry, so it must come back after a deletion
        val addIcon = adapter.activity.imageList.size == 3
                && adapter.activity.imageList[adapter.activity.imageList.size - 1] != "R.drawable.icon_add_photo"
        // Both lists are indexed by the same adapter position, so removing from only one would
        // shift every later image out of line with its cell.
        adapter.activity.imageList.removeAt(holder.layoutPosition)
        // images is nullable here. When it is null, only the displayed entry is removed.
        adapter.activity.images?.removeAt(holder.layoutPosition)
        if (addIcon) adapter.activity.imageList.add("R.drawable.icon_add_photo")
        adapter.notifyDataSetChanged()
    }

}
