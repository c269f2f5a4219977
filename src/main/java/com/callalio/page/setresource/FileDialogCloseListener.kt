/*
 * Tracks a tap and sends the file-dialog-close action through LocalBroadcastManager. That reaches
 * only receivers registered in this app process.
 */
package com.callalio.page.setresource

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class FileDialogCloseListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context comes from the stored view, not from the tapped one.
        LocalBroadcastManager.getInstance(view.context)
                .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_FILE_DIALOG_CLOSE"))
    }
}
