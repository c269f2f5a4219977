/*
 * Share result callback: success and cancellation are only logged, while error and start events do
 * nothing.
 */
package com.callalio.page.infopage

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.callalio.util.LogUtil

/**
 * 友盟自带分享
 * 分享结果回调接口
 */
class ShareResultListener internal constructor() : UMShareListener {
    override fun onResult(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceVideoActivity", "分享成功")
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceActivity", "分享取消")
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        // NO OP
    }

    override fun onStart(media: SHARE_MEDIA?) {
        // NO OP
    }

}
