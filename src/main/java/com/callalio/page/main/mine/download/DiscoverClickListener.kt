/*
 * Tap handler on the empty-state guidance: it broadcasts a request to show the discover page, then
 * finishes the fragment's host activity.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

internal class DiscoverClickListener(private val fragment: HistoryDownloadFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        LocalBroadcastManager.getInstance(ZxxkApplication.instance)
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
        // activity is null once the fragment is detached, and then nothing is finished.
        fragment.activity?.finish()
    }
}
