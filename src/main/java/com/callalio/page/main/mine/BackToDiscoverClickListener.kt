/*
 * Click handler that sends a local broadcast asking receivers to show the discover section, then
 * closes the collection activity.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

internal class BackToDiscoverClickListener(private val activity: MineCollectionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The broadcast is sent before finish, through the in-process LocalBroadcastManager, so
        // only receivers registered in this app get it.
        LocalBroadcastManager.getInstance(ZxxkApplication.instance).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
        activity.finish()
    }

}
