package com.callalio.util

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class LocationNegativeListener(private val onNegative: () -> Unit) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        dialog.dismiss()
        // Records the refusal under the key the location prompt checks, muting it for 48 hours.
        CacheUtils.putString("Constants.PREFERENCE_Location_addr_LOGIN_PERMISSION_DATA", DateUtils.formatCurrentTime())
        onNegative.invoke()
    }
}
