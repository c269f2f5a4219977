/*
 * Shows a share dialog for a ShareInfoBean and carries out the channel the user picks. WeChat
 * friends get a mini-program card built from `wxMiniShare`; WeChat Moments and QQ get a web link
 * built from `webShare`; "copy" puts `textShare.text` on the clipboard. Every platform share
 * reports to the single shared `shareListener`, so results are only logged.
 */
package com.callalio.util

import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.callalio.base.BaseDialogFragment
import com.callalio.bean.ShareInfoBean
import com.callalio.page.dialog.ShareDialogFragment

object ShareHelper {
    fun showShareDialog(context: AppCompatActivity, bean: ShareInfoBean?) {
        // Without a bean the user only sees a toast, and no dialog is created.
        if (bean == null) {
            context.showToast("未获取到分享信息")
            return
        }

        // Keys other than the four handled here are silently ignored.
        val dialog: BaseDialogFragment = ShareDialogFragment(context) { type: String ->
            when (type) {
                "wechat" -> shareMiniProgram(context, bean, SHARE_MEDIA.WEIXIN)
                "circle" -> shareWebPage(context, bean, SHARE_MEDIA.WEIXIN_CIRCLE)
                "qq" -> shareWebPage(context, bean, SHARE_MEDIA.QQ)
                "copy" -> copyToClipboard(context, bean)
            }
        }
        dialog.show(context.supportFragmentManager, "")
    }

    private fun copyToClipboard(activity: AppCompatActivity, bean: ShareInfoBean) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(bean.textShare.text)
        Toast.makeText(activity, "复制链接成功", Toast.LENGTH_SHORT).show()
    }

    private fun shareWebPage(activity: AppCompatActivity, bean: ShareInfoBean, media: SHARE_MEDIA) {
        val webShare = bean.webShare
        UMWeb(webShare.webPageUrl).also {
            // The thumbnail is set only when the image string is non-empty; otherwise the link is
            // shared with no thumbnail.
            if (!webShare.thumbImage.isNullOrEmpty()) {
                it.setThumb(UMImage(activity, webShare.thumbImage))
            }

            it.title = webShare.title
            it.setDescription(webShare.description)
        }.let { umWeb ->
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(umWeb)
                .setCallback(shareListener)
                .share()
        }
    }

    private fun shareMiniProgram(activity: AppCompatActivity, bean: ShareInfoBean, media: SHARE_MEDIA) {
        val wxMiniShare = bean.wxMiniShare

        UMMin(wxMiniShare.webPageUrl).apply {
            // Unlike the web path, the thumbnail is always set, whatever `thumbImage` holds.
            setThumb(UMImage(activity, wxMiniShare.thumbImage))
            setTitle(wxMiniShare.title)
            setDescription(wxMiniShare.description)
            setPath(wxMiniShare.path)
            // The mini program's `appId` goes into the SDK's `userName` field.
            userName = wxMiniShare.appId
        }.let {
            ShareAction(activity)
                .setPlatform(media)
                .withMedia(it)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * @property shareListener UMShareListener 实例
     */
    private val shareListener: UMShareListener = ShareCallback()
}
