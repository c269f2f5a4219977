/*
 * Handles a dialog button click by reporting it to the tracking helper, then caching the current
 * formatted time under the disagree_read_phone_state_date key.
 */
package com.callalio.page.main.discover

import android.content.DialogInterface

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.DateUtils
import com.callalio.util.CacheUtils

internal class DisagreeReadPhoneStateListener : DialogInterface.OnClickListener {
    companion object {
        /**
         * Holds no state, so this one shared instance can serve every dialog.
         */
        val instance = DisagreeReadPhoneStateListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        CacheUtils.putString("disagree_read_phone_state_date", DateUtils.formatCurrentTime())
    }

}
