/*
 * Tracks a tap and, only for chapters of type 3, sends the resource-close local broadcast. Any
 * other type leaves just the tracking event.
 */
package com.callalio.page.setresource

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.ChapterBean

internal class CourseTrunkResourceCloseListener(
    private val view: View, private val chapter: ChapterBean,
    private val adapter: CourseTrunkAdapter, private val holder: BaseViewHolder,
    private val chapterBean: ChapterBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Only chapterBean is checked. The type of chapter is not looked at.
        if (chapterBean.type == 3)
            LocalBroadcastManager.getInstance(view.context)
                .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE"))
    }
}
