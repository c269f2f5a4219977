/*
 * Share result listener that only logs: success and cancel write a log line, while start and error
 * are ignored.
 */
package com.callalio.util

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class ShareCallback : UMShareListener {
    override fun onResult(sharePlatform: SHARE_MEDIA) {
        LogUtil.log("ResourceVideoActivity", "分享成功")
    }

    override fun onError(sharePlatform: SHARE_MEDIA, throwable: Throwable) {}

    override fun onCancel(sharePlatform: SHARE_MEDIA) {
        LogUtil.log("ResourceActivity", "分享取消")
    }

    override fun onStart(sharePlatform: SHARE_MEDIA?) {}
}
