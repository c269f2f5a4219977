/*
 * Implements each UMShareListener callback with an empty body, so share start, result, cancel and
 * error events are received and ignored.
 */
package com.callalio.page.setresource

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareListener : UMShareListener{
    override fun onResult(platform: SHARE_MEDIA) {

    }

    override fun onCancel(platform: SHARE_MEDIA) {

    }

    override fun onStart(platform: SHARE_MEDIA?) {

    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {

    }

}
