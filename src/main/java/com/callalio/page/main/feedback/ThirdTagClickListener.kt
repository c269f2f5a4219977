/*
 * Handles a tap on a third-level tag cell. It makes that tag the only selected one, or clears it
 * if it was already selected, and then redraws the whole list.
 */
package com.callalio.page.main.feedback

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TagBean

internal class ThirdTagClickListener(private val adapter: FeedbackSubmitWithTagsActivity.ThirdAdapter,
                                     private val holder: BaseViewHolder,
                                     private val tag: TagBean) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Works as single selection by position. With four tags and tag 3 selected, a tap on tag 0
        // sets tag 0 to true and the rest to false. Tapping tag 3 instead would clear them all.
        for (i in 0 until adapter.activity.tagsThirdBean.size) {
            if (i == holder.layoutPosition) {
                if (adapter.activity.tagsThirdBean[i].selected)
                    adapter.activity.tagsThirdBean[i].selected = false
                else adapter.activity.tagsThirdBean[i].selected = true
            } else adapter.activity.tagsThirdBean[i].selected = false
        }
        adapter.notifyDataSetChanged()
    }
}
