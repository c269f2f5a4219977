/*
 * Reports the click, sends the show-discover action through LocalBroadcastManager on the
 * application context so only in-process receivers get it, then finishes the fragment's activity.
 */
package com.callalio.page.infopage

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

class DiscoverClickListener(private val fragment: AttentionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        val localBroadcastManager = LocalBroadcastManager.getInstance(ZxxkApplication.context)
        val intent = Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER")
        localBroadcastManager.sendBroadcast(intent)
        // activity is null when the fragment is not attached, and then nothing is finished.
        fragment.activity?.finish()
    }
}
