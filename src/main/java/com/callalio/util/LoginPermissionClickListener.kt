/*
 * Dialog button handler that reports the click to DataAutoTrackHelper, saves the current time as
 * the one-button-login refusal date, and then runs the supplied callback.
 */
package com.callalio.util

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class LoginPermissionClickListener(private val onForbidden: () -> Unit) : Any(),
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        CacheUtils.putString("preference_one_btn_login_permission_date", DateUtils.formatCurrentTime())
        onForbidden.invoke()
    }
}
