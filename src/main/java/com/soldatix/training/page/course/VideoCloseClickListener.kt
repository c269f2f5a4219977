/*
 * Close handler for the video resource view that reports the tap and sends an in-process
 * broadcast. Only receivers registered through LocalBroadcastManager for this exact action string,
 * spelling included, receive it.
 */
package com.soldatix.training.page.course

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class VideoCloseClickListener(private val activity: TrainingCourseInfoActivity) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_VIDEO_RESOURSE_CLOSE"))
    }
}
