/*
 * Share button for the live room. A click asks the component to request share info for the course
 * id in the live params. The view model's liveShareInfo, observed since onInit, hands the response
 * to ShareInfoObserver, which stores shareInfo and calls showShareDialog. The chosen dialog entry
 * either sends a web link through the share SDK or copies the short URL, and ShareResultListener
 * reports finished shares through the same view model. The host activity must be a
 * FragmentActivity, because the view model, the observer's lifecycle owner and the dialog's
 * fragment manager all come from it.
 */
package com.soldatix.training.view

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.aliyun.standard.liveroom.lib.LiveContext
import com.aliyun.standard.liveroom.lib.LivePrototype
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.aliyun.standard.liveroom.lib.component.view.LiveShareView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.soldatix.training.bean.LiveShareInfoBean
import com.soldatix.training.bean.ShareInfoBody
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseDialogFragment
import com.callalio.page.dialog.ShareDialogFragment

/**
 * The non-null assertion throws if a null context is passed in.
 */
class ShareView(context: Context?, attr: AttributeSet?) : LiveShareView(context!!, attr),
    ComponentHolder {
    /**
     * Created once per view and handed to the live room through getComponent.
     */
    private val component = ShareComponent()

    init {
        setOnClickListener(ShareViewClickListener(this))
    }

    class ShareComponent : BaseComponent() {
        /**
         * Lazy, so activity is first read when onInit or a later call touches viewModel, not while
         * the component is constructed; the instance is scoped to the activity.
         */
        internal val viewModel: CourseViewModel by lazy { ViewModelProviders.of(activity as FragmentActivity).get(CourseViewModel::class.java) }
        private val shareListener: UMShareListener = ShareResultListener(this)
        /**
         * Set from the chosen item just before each platform share and read by ShareResultListener
         * when a result arrives; stays 0 until the first share.
         */
        var shareId: Long = 0L
        /**
         * Filled by ShareInfoObserver; while it is null, showShareDialog shows a toast instead of
         * the dialog.
         */
        var shareInfo: LiveShareInfoBean? = null
        override fun onInit(context: LiveContext?) {
            super.onInit(context)
            // The observer is bound to the activity lifecycle, so the dialog opens whenever new
            // share info is posted while the activity is active.
            viewModel.liveShareInfo.observe(
                activity as FragmentActivity,
                ShareInfoObserver(this)
            )
        }

        fun showShareDialog() {
            shareInfo?.also {
                // Fallback thumbnail from the COVER entry of the live params, used when the share
                // info has no logoUrl; null if the key is absent.
                val card = LivePrototype.getInstance().openLiveParam.userExtension["COVER"]
                val context = activity as FragmentActivity
                // The callback receives a key naming the chosen target; keys not matched below do
                // nothing.
                val dialog: BaseDialogFragment = ShareDialogFragment(activity as Activity) {
                    when (it) {
                        "wechat" -> {
                            shareInfo?.also { shareInfo ->
                                shareId = shareInfo.id
                                val umImage: UMImage = UMImage(context, shareInfo.logoUrl ?: card)
                                // The three platform branches build the same web card from
                                // shortUrl, title, description and thumbnail and differ only in
                                // the target platform.
                                val web: UMWeb = UMWeb(shareInfo.shortUrl)
                                web.setThumb(umImage)
                                web.title = shareInfo.title
                                web.description = shareInfo.description

                                ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                    .setCallback(shareListener).share()
                            }
                        }
                        "circle" -> {
                            shareInfo?.also { shareInfo ->

                                shareId = shareInfo.id
                                val umImage = UMImage(context, shareInfo.logoUrl ?: card)
                                val web = UMWeb(shareInfo.shortUrl)
                                web.setThumb(umImage)
                                web.title = shareInfo.title
                                web.description = shareInfo.description

                                ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(web).setCallback(shareListener).share()
                            }
                        }
                        "qq" -> {
                            shareInfo?.also { shareInfo ->
                                shareId = shareInfo.id
                                val umImage = UMImage(context, shareInfo.logoUrl ?: card)
                                val web = UMWeb(shareInfo.shortUrl)
                                web.title = shareInfo.title
                                web.setThumb(umImage)
                                web.description = shareInfo.description
                                ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                    .setCallback(shareListener).share()
                            }
                        }
                        "copy" -> {
                            // Copying neither sets shareId nor goes through the share SDK, so no
                            // share callback is submitted.
                            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // 将文本内容放到系统剪贴板里。
                            cm.text = shareInfo?.shortUrl
                            Toast.makeText(context, "复制链接成功", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                        }
                    }
                }
                dialog.show((activity as FragmentActivity).supportFragmentManager, "")
            } ?: let { showToast("未获取到分享信息") }
        }

        fun requestShareInfo() {
            val courseId = LivePrototype.getInstance().openLiveParam.userExtension["COURSE_ID"]
            // Throws if COURSE_ID is missing from the user extension of the live params.
            val shareInfoBody = ShareInfoBody(courseId = courseId!!)
            // The response arrives asynchronously through liveShareInfo, not as a return value.
            viewModel.fetchLiveShareInfo(shareInfoBody)
        }
    }

    override fun getComponent(): IComponent {
        return component
    }

    /**
     * Created on first lookup and maps view ids to found child views.
     */
    private var cachedViews: HashMap<Int, View>? = null

    fun findCachedView(id: Int): View? {
        val map = cachedViews ?: HashMap<Int, View>().also { cachedViews = it }

        // A miss falls back to findViewById and stores the result, so call clearCachedViews if the
        // children are replaced.
        return map[id] ?: findViewById<View>(id).also { map[id] = it }
    }

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    companion object {
        /**
         * Gives the click listener access to the private component.
         */
        fun getComponentOf(view: ShareView) = view.component
    }
}
