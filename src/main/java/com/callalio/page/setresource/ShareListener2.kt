/*
 * UMShareListener whose four callbacks are all empty, so the start, result, error and cancel of a
 * share are ignored.
 */
package com.callalio.page.setresource

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareListener2 : UMShareListener {
    override fun onStart(media: SHARE_MEDIA?) {}

    override fun onResult(platform: SHARE_MEDIA) {}

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {}

    override fun onCancel(platform: SHARE_MEDIA) {}
}
