/*
 * Dialog button handler that logs the click and stores the current formatted time under the
 * notification-permission cache key, recording when the prompt was answered.
 */
package com.callalio.page.main

import android.content.DialogInterface
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils

/**
 * 发送通知权限的提示框监听器
 */
internal object NotificationPermissionListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        CacheUtils.putString(
                "preference_notification_permission_data", DateUtils.formatCurrentTime()
        )
    }
}
