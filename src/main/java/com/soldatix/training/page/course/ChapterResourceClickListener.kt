/*
 * Click handler on a chapter's resource entry that reports the tap and, for one chapter type,
 * sends an in-process broadcast asking the open resource view to close.
 */
package com.soldatix.training.page.course

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.ChapterBean

internal class ChapterResourceClickListener(private val view: View, private val chapter: ChapterBean, private val adapter: CourseVideoAdapter, private val holder: BaseViewHolder, private val clickedChapter: ChapterBean) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)

        // Only a clicked chapter whose type is 3 sends the broadcast, and every other type is just
        // tracked. LocalBroadcastManager delivers only to receivers in this process registered for
        // this exact action string.
        if (clickedChapter?.type == 3) {
            LocalBroadcastManager.getInstance(view.context)
                .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE"))
        }
    }
}
