/*
 * Adapts the Umeng social authorization listener to a Kotlin callback and logs every event under
 * the same tag. Only a successful authorization forwards its result map to the callback. Start,
 * error and cancel events just log, so the caller hears nothing on failure.
 */
package com.callalio.util

import android.util.Log
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class UMShareAuthListener(private val callback: (Map<String, String>) -> Unit) :
    UMAuthListener {
    override fun onStart(share_media: SHARE_MEDIA) {
        Log.e("UMSharePlatform", "onStart授权开始: ")

    }

    override fun onComplete(share_media: SHARE_MEDIA, action: Int, map: Map<String, String>) {
        Log.e("UMSharePlatform", "onComplete授权成功: ")
        callback(map)
    }

    override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
        Log.e("UMSharePlatform", "onError授权异常: ")

    }

    override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
        Log.e("UMSharePlatform", "onCancel授权取消: ")

    }

}
