/*
 * Receives share results and logs only cancellation and success under the ResourceActivity tag;
 * the start and error callbacks do nothing.
 */
package com.callalio.page.resource

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.callalio.util.LogUtil

class ResourceShareListener internal constructor() : UMShareListener {
	override fun onStart(share_media: SHARE_MEDIA?) {
	}
	
	override fun onCancel(share_media: SHARE_MEDIA) {
		LogUtil.log("ResourceActivity", "分享取消")
	}
	override fun onResult(share_media: SHARE_MEDIA) {
		LogUtil.log("ResourceActivity", "分享成功")
	}
	override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
}
