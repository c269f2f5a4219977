/*
 * Shows the share dialog for an invite image passed from the page as base64, once the
 * storage-permission step in the owning handle completes, and shares the decoded bitmap through
 * the chosen platform.
 */
package com.soldatix.training.other

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.soldatix.training.page.share.ShareDialog
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class InviteShareRunnable(private val activity: WebSiteNoTitleActivity, private val jsInterface: TrainingInviteWebHandle.TrainingInviteJsInterface, private val base64: String) : Runnable {
    override fun run() {
        jsInterface.getWebHandle().requestPermission {
            val dialog = ShareDialog(activity) {
                // The dialog reports a key per button; each known key decodes the base64 image
                // afresh and shares it, and any other key does nothing.
                when (it) {
                    "circle" -> {
                        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(UMImage(activity, activity.base64ToBitmap(base64))).share()
                    }
                    "wechat" -> {
                        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(UMImage(activity, activity.base64ToBitmap(base64))).share()
                    }
                    "qq" -> {
                        ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(UMImage(activity, activity.base64ToBitmap(base64))).share()
                    }
                }
            }
            dialog.show(activity.supportFragmentManager, "")
        }
    }
}
