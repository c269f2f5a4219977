/*
 * Implements the share callback interface with empty handlers, so the start, result, error and
 * cancellation events of a share are all ignored.
 */
package com.callalio.page.setresource

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class ShareCallbackListener : UMShareListener {
    override fun onStart(share_media: SHARE_MEDIA?) {}
    override fun onResult(share_media: SHARE_MEDIA) {}
    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
    override fun onCancel(share_media: SHARE_MEDIA) {}
}
