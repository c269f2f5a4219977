/*
 * Receives share callbacks from the UMeng social SDK. Only success and cancellation are logged,
 * and the start and error callbacks do nothing.
 */
package com.callalio.page.infopage

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.callalio.util.LogUtil

class ShareResultListener2 internal constructor() : UMShareListener {

    override fun onResult(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceVideoActivity", "分享成功")
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceActivity", "分享取消")
    }

    override fun onStart(media: SHARE_MEDIA?) {

    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {

    }
}
