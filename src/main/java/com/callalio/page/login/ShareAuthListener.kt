/*
 * Receives Umeng authorization callbacks for a third-party login. On success it forwards the
 * returned map to the activity's WEIXIN or QQ login handler. The other callbacks only log.
 */
package com.callalio.page.login

import android.util.Log
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareAuthListener internal constructor(
    private val activity: LoginByMobileActivity,
    private val media: SHARE_MEDIA
) : UMAuthListener {
    override fun onStart(share_media: SHARE_MEDIA) {
        Log.e("UMSharePlatform", "onStart授权开始: ")
    }

    override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
        Log.e("UMSharePlatform", "onComplete授权成功: ")
        // The branch uses the media given at construction, not the callback's share_media, and any
        // other media is ignored.
        when (media) {
            SHARE_MEDIA.WEIXIN -> activity.weixinLogin(map)
            SHARE_MEDIA.QQ -> activity.qqLogin(map)
            else -> {
            }
        }
    }

    /**
     * Errors and cancels are only logged, so the login screen stays as it was.
     */
    override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
        Log.e("UMSharePlatform", "onError授权异常: ")
    }

    override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
        Log.e("UMSharePlatform", "onCancel授权取消: ")
    }


}
