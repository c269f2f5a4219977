/*
 * Share listener that reacts only to a finished share. It wraps the activity's share info in a
 * callback body and submits it through the common view model. Start, error and cancel events are
 * ignored.
 */
package com.soldatix.training.page.live

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.training.bean.ShareCallbackBody

class ShareResultListener(private val activity: TrainingLiveDetailActivity) : UMShareListener {

    override fun onStart(platform: SHARE_MEDIA?) {

    }

    override fun onResult(platform: SHARE_MEDIA) {
        val shareCallbackBody = ShareCallbackBody(activity.getShareInfo())
        activity.getCommonViewModel().submitShareCallback(shareCallbackBody)
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {

    }

    override fun onCancel(platform: SHARE_MEDIA) {

    }
}
