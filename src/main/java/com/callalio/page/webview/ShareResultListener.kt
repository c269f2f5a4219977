/*
 * Reports how a share ended: success and failure each log and show a short toast, while cancel
 * only logs.
 */
package com.callalio.page.webview

import android.widget.Toast
import com.callalio.util.LogUtil
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 友盟分享结果回调: tells the user how a share started from a web page ended.
 */
internal class ShareResultListener(private val activity: WebSiteNoTitleActivity) : UMShareListener {
    /**
     * Nothing is shown when the share starts.
     */
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA) {
        LogUtil.log("WebSiteNoTitleActivity", "分享成功")
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        LogUtil.log("WebSiteNoTitleActivity", "分享失败")
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Cancelling logs the outcome but shows no toast.
     */
    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtil.log("WebSiteNoTitleActivity", "分享取消")
    }
}
