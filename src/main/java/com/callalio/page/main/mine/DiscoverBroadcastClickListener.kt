/*
 * Sends an app-local broadcast with the show-discover action through the application context, then
 * finishes the fragment's activity. The broadcast is sent even when the fragment has no activity.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

internal class DiscoverBroadcastClickListener(private val fragment: MineOrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        LocalBroadcastManager.getInstance(ZxxkApplication.context)
            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
        // getActivity is null while the fragment is detached, and then nothing is finished.
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity != null) {
            activity.finish()
        }
    }

}
