/*
 * A click is recorded, a show-discover local broadcast is sent through the application instance,
 * and the fragment's host activity is finished.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication

class FinishToDiscoverListener(private val fragment: AlreadyDownloadFragment): View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        LocalBroadcastManager.getInstance(ZxxkApplication.instance)
                .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
        fragment.activity?.finish()
    }
}
