/*
 * Opens the system screen for this app's notification settings, choosing the intent form by SDK
 * level. It then dismisses the dialog that hosted the button.
 */
package com.callalio.page.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 发送通知权限的设置监听器
 */
class NotificationSettingsListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DataAutoTrackHelper.trackViewOnClick(dialog, which)
        val intent = Intent()
        intent.run {
            // API 26 and above take the package from the standard EXTRA_APP_PACKAGE key; a device
            // on API 30, for example, takes this branch.
            if (Build.VERSION.SDK_INT >= 26) {
                //android 8.0引导
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            } else if (Build.VERSION.SDK_INT >= 21) {
                //android 5.0-7.1
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // API 21 to 25 use the same action but pass the package and uid as app_package and
                // app_uid extras.
                putExtra("app_package", activity.packageName)
                putExtra("app_uid", activity.applicationInfo.uid)
            } else {
                // 其他
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // Below API 21 this code does not use the notification action, so it opens the app
                // details page with a package: URI.
                data = Uri.fromParts("package", activity.packageName, null)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
        dialog?.dismiss()
    }
}
