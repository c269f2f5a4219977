package com.callalio.util

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal object PhoneNegativeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        dialog.dismiss()
        // Records the refusal under the key the phone prompt checks, muting it for 48 hours.
        CacheUtils.putString("preference_one_btn_login_permission_date", DateUtils.formatCurrentTime())
    }
}
