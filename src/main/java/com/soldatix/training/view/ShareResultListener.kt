/*
 * Share callback for the share component: on a result it reports the component's current shareId
 * to the view model, while start, error and cancel do nothing.
 */
package com.soldatix.training.view

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.training.bean.ShareCallbackBody

class ShareResultListener(private val component: ShareView.ShareComponent) : UMShareListener {
    override fun onResult(platform: SHARE_MEDIA) {
        // shareId is set just before each platform share call in ShareView, so this reports the
        // item that was shared last.
        val body = ShareCallbackBody(component.shareId)
        component.viewModel.submitShareCallback(body)
    }

    override fun onStart(share_media: SHARE_MEDIA?) {

    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {

    }

    override fun onCancel(platform: SHARE_MEDIA) {

    }
}
