package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import update.client.core.sdk.UpdateClientManager

/**
 * On click, registers a fresh UpdateCallback on the shared update manager and starts a check; the
 * callback reaches back through activity for its toast.
 */
internal class UpdateCheckClickListener(val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        UpdateClientManager.getInstance().setListener(
            UpdateCallback(this)
        )
            .check()
    }
}
