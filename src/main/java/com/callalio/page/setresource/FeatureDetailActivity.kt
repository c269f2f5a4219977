/*
 * Shows the detail screen for one album, identified by the "featureId" intent extra. loadData
 * requests the album info from CatalogViewModel and the share info from MainDataViewModel, and
 * initData registers the observers that receive both results. configViewPager builds either a
 * single contents tab or a brief tab plus a contents tab, depending on AlbumViewModel.loaded.
 * shareAction opens ShareDialogFragment, whose callback either copies a link or shares through the
 * Umeng share SDK to QQ, WeChat or WeChat Moments. initData must run before configViewPager,
 * because configViewPager reads viewModel, which initData assigns.
 */
package com.callalio.page.setresource

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.autotrack.android.sdk.OnPageTrackConfig
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseDialogFragment
import com.callalio.base.BaseFragment
import com.callalio.bean.AlbumInfoBean
import com.callalio.bean.ShareInfoBean
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.view.TabPagerAdapter
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.CatalogViewModel
import kotlinx.android.synthetic.main.activity_feature_detail.*
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FeatureDetailActivity : BaseActivity(), OnPageTrackConfig {

    /**
     * Adds the album id to the page-tracking properties; for example, featureId 42 gives
     * {"extension":{"album_id":42}}.
     */
    override fun appendedProperties(): JSONObject {
        return JSONObject().also {
            it.put("extension", JSONObject().also { albumJson ->
                albumJson.put("album_id", featureId)
            })
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_feature_detail
    /**
     * Read from the intent once, on first access, and 0 when the extra is missing; loadData treats
     * 0 as "nothing to load".
     */
    val featureId: Int by lazy {
        intent.getIntExtra("featureId", 0)
    }
    /**
     * Only sent along with the share-info request; 0 when the extra is absent.
     */
    private val stageId: Int by lazy {
        intent.getIntExtra("stageId", 0)
    }

    val setResourceViewModel by lazy {
        ViewModelProviders.of(this)[CatalogViewModel::class.java]
    }

    private val commonViewModel by lazy {
        ViewModelProviders.of(this)[MainDataViewModel::class.java]
    }

    /**
     * Must be assigned before configViewPager runs, or the lateinit access throws.
     */
    lateinit var featureInfoBean: AlbumInfoBean
    var shareInfoBean: ShareInfoBean? = null
    lateinit var viewModel: AlbumViewModel
    /**
     * Kept across configViewPager calls and never cleared there, so the contains checks are what
     * stop the titles from being added twice.
     */
    val titleList = mutableListOf<String>()
    private val fragmentList = mutableListOf<BaseFragment>()

    override fun initData() {
        // Assigned before the observers are registered, so code that reads viewModel afterward
        // finds it set.
        viewModel = ViewModelProviders.of(this)[AlbumViewModel::class.java]
        // The tabs follow whatever adapter the pager gets, so the titles show up once
        // configViewPager sets one.
        tab_layout.setupWithViewPager(set_view_pager)
        setResourceViewModel.albumInfoResult.observe(this, FeatureDetailObserver(this))
        commonViewModel.shareInfo.observe(this, FeatureShareObserver(this))
    }

    fun configViewPager() {
        // The fragments are rebuilt on every call, unlike titleList.
        if (fragmentList.isNotEmpty()) fragmentList.clear()
        // When loaded is true, only the contents tab is shown and the tab strip is hidden, since a
        // single tab needs no switching.
        if (viewModel.loaded) {
            if (!titleList.contains("目录")) {
                titleList.add("目录")
                tab_layout.visibility = View.GONE
                fragmentList.add(FeatureContentsFragment.newInstance(featureInfoBean))
            }
        } else {
            if (!titleList.containsAll(listOf("简介", "目录"))) {
                titleList.addAll(listOf("简介", "目录"))
                fragmentList.add(FeatureBriefFragment.newInstance(featureInfoBean))
                fragmentList.add(FeatureContentsFragment.newInstance(featureInfoBean))
            }
        }
        set_view_pager.adapter =
            TabPagerAdapter(
                fragmentList,
                titleList,
                supportFragmentManager
            )
        // Selects the last tab: with both tabs, size 2 gives index 1 (contents); with the single
        // tab, size 1 gives index 0.
        set_view_pager.currentItem = titleList.size - 1
    }

    override fun initListeners() {
        // shared between the summary task and the offset listener
        val indexDistanceY = Ref.ObjectRef<Int?>()
        indexDistanceY.element = null

        // post defers the task to the view's message queue instead of running it inside
        // initListeners.
        set_summary.post(FeatureSummaryHeightTask(this, indexDistanceY))
        appbar_layout.addOnOffsetChangedListener(FeatureAppBarOffsetListener(this, indexDistanceY))
        author_in_TV.setOnClickListener(FeatureAuthorClickListener(this))
        set_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener(
            FeatureDetailClickListener(
                this
            )
        )

    }


    /**
     * Attached only to the two WeChat shares below; the QQ and Moments shares run without a
     * callback.
     */
    private val umShareListener: UMShareListener = ShareCallbackListener()

    fun shareAction() {
        val mDialogFragment: BaseDialogFragment

        // Without share info no dialog is opened; the user only sees a toast.
        if (shareInfoBean == null) {
            showToast("未获取到分享信息")
            return
        }

        // Reacts to the key picked in the dialog: "copy", "qq", "wechat" or "circle"; any other
        // key does nothing.
        val callback: (String) -> Unit = {
            when (it) {
                "copy" -> {
                    val cbm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies textShare.text; if textShare is null, null is written to the
                    // clipboard.
                    cbm.text = shareInfoBean?.textShare?.text
                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
                "qq" -> {
                    shareInfoBean?.webShare?.let { webShare ->
                        val image = UMImage(this, webShare.thumbImage)
                        val web = UMWeb(webShare.webPageUrl)
                        web.title = webShare.title//标题
                        // The thumbnail is attached only when a URL exists, although the UMImage
                        // is built either way.
                        if (null != webShare.thumbImage) web.thumb = image  //缩略图
                        web.setDescription(webShare.description)//描述
                        ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).share()
                    }
                }
                "wechat" -> {
                    // A mini-program share takes precedence; the plain web-link share is used only
                    // when wxMiniShare is absent.
                    if (shareInfoBean?.wxMiniShare == null) {
                        shareInfoBean?.webShare?.let { webShare ->
                            val image = UMImage(this, webShare.thumbImage)
                            val web = UMWeb(webShare.webPageUrl)
                            web.title = webShare.title//标题
                            if (null != webShare.thumbImage) web.thumb = image  //缩略图
                            web.setDescription(webShare.description)//描述
                            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(umShareListener).share()
                        }
                    } else {
                        shareInfoBean?.wxMiniShare?.let { miniShare ->
                            val image = UMImage(this, miniShare.thumbImage)
                            val minicustomReportapp = UMMin(miniShare.webPageUrl)
                            //兼容低版本的网页链接
                            // 小程序消息封面图片
                            if (null != miniShare.thumbImage) minicustomReportapp.thumb = image
                            //小程序消息title
                            minicustomReportapp.title = miniShare.title
                            //小程序消息描述
                            minicustomReportapp.setDescription(miniShare.description)
                            //小程序页面路径
                            minicustomReportapp.setPath(miniShare.path)
                            // The mini-program user name is filled from appId.
                            minicustomReportapp.setUserName(miniShare.appId)
                            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(minicustomReportapp).setCallback(umShareListener)
                                .share()
                        }
                    }
                }
                "circle" -> {
                    shareInfoBean?.webShare?.let { webShare ->
                        val image = UMImage(this, webShare.thumbImage)
                        val web = UMWeb(webShare.webPageUrl)
                        web.title = webShare.title//标题
                        if (null != webShare.thumbImage) web.thumb = image  //缩略图
                        web.setDescription(webShare.description)//描述
                        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .share()
                    }
                }
            }
        }

        mDialogFragment = ShareDialogFragment(this, callback)
        // Shown with an empty tag, so it cannot be looked up later by tag.
        mDialogFragment.show(supportFragmentManager, "")

    }

    override fun loadData() {
        // A missing or non-positive id skips both requests and the loading indicator.
        if (featureId > 0) {
            showLoading()
            setResourceViewModel.loadAlbumInfo(featureId)
            // Parameters for the share-info request: the album id, the fixed targetType "4", and
            // stageId, which is "0" when the extra was absent.
            commonViewModel.getShareInfo(mutableMapOf<String, String>().also {
                it["id"] = featureId.toString()
                it["targetType"] = "4"
                it["stageId"] = stageId.toString()
            })
        }
    }

    /** How a feature entry opens: as a document or as an album. */
    enum class ResultType { DOC, ALBUM }

    companion object {
        /**
         * Reuses the caller's intent, so any extras or flags already on it are kept; setClass
         * replaces the target component.
         */
        fun start(context: Context, intent: Intent, featureId: Int, stageId: Int) {
            intent.setClass(context, FeatureDetailActivity::class.java)
            intent.putExtra("featureId", featureId)
            intent.putExtra("stageId", stageId)
            context.startActivity(intent)
        }

        /**
         * Convenience overload that starts from a fresh, empty Intent.
         */
        fun start(context: Context, featureId: Int, stageId: Int) {
            start(context, Intent(), featureId, stageId)
        }
    }
}
