/*
 * Receives share callbacks from the Umeng social SDK and logs only success and cancellation
 * through LogUtil; the start and error callbacks are empty, so a failed share writes no log entry.
 */
package com.callalio.page.infopage

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.callalio.util.LogUtil

internal class ShareListener : UMShareListener {

    override fun onStart(shareMedia: SHARE_MEDIA?) {

    }

    override fun onResult(shareMedia: SHARE_MEDIA) {

        LogUtil.log("ResourceVideoActivity", "分享成功")

    }

    override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {

    }

    override fun onCancel(shareMedia: SHARE_MEDIA) {

        LogUtil.log("ResourceActivity", "分享取消")

    }
}
