/*
 * Turns the download utility's finish callback into a local broadcast with the DOWNLOAD_CONNECT
 * action, so receivers in this process are told that the download has finished.
 */
package com.callalio.page.main

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.util.b.DownloadFileUtil

/**
 * 接收下载服务的监听器
 */
class DownloadConnectCallback(activity: MainActivity) : DownloadFileUtil.DownloadListener {
    private val activity: MainActivity = activity
    override fun onFinish() {
        val bindIntent = Intent()
        bindIntent.action = "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT"
        LocalBroadcastManager.getInstance(activity).sendBroadcast(bindIntent)
    }
}
