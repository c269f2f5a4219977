/*
 * Share callback that only logs two outcomes. Success and cancel are logged, while start and error
 * are ignored.
 */
package com.callalio.page.main.category

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.callalio.util.LogUtil

class ShareResultListener : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onResult(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceVideoActivity","分享成功")
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        LogUtil.log("ResourceActivity","分享取消")
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
    }

}
