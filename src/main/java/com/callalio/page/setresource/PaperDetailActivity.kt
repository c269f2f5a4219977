/*
 * Shows one paper's detail screen. It reads a paper id and a stage id from the launching intent,
 * asks CatalogViewModel for the paper info and lists, and asks MainDataViewModel for share info.
 * Each result goes to an observer object that receives this activity. The catalog list uses a
 * pinned-header decoration, and a post task and an offset listener, which share one mutable
 * holder, respond to the app bar's scrolling. shareAction opens a share dialog whose chosen key
 * picks a platform and builds media from shareInfoBean, so it only shares once that bean is
 * non-null.
 */
package com.callalio.page.setresource

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.callalio.page.main.category.ShareResultListener
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.PaperInfoBean
import com.callalio.bean.Paperlog
import com.callalio.bean.ShareInfoBean
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.CatalogViewModel
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_paper_detail.*

class PaperDetailActivity : BaseActivity(){

    companion object {
        /**
         * Reuses the caller's intent, so any extras or flags already on it travel along. setClass
         * retargets it to this activity, and the two ids are stored under the keys that paperId
         * and stageId read back.
         */
        fun start(context: Context, intent: Intent, paperId: Int, stageId: Int) {
            intent.setClass(context, PaperDetailActivity::class.java)
            intent.putExtra("paperId", paperId)
            intent.putExtra("stageId", stageId)
            context.startActivity(intent)
        }

        fun start(context: Context, paperId: Int, stageId: Int) {
            // Convenience form with a fresh Intent. For example, start(ctx, 12, 3) launches with
            // paperId 12 and stageId 3.
            start(context, Intent(), paperId, stageId)
        }
    }
	// 试卷ID的懒加载属性
    val paperId: Int by lazy { intent.getIntExtra("paperId", 0) }
    // 学段ID的懒加载属性
    val stageId: Int by lazy { intent.getIntExtra("stageId", 0) }
    // 试卷信息
    lateinit var paperInfoBean: PaperInfoBean
    // 试卷的分享信息
    var shareInfoBean: ShareInfoBean? = null
    // 放置试卷目录信息的列表
    var contentsPaperList: MutableList<Paperlog> = ArrayList()
    // 懒加载试卷目录的适配器
    val contentsPaperAdapter by lazy { PaperContentsAdapter(contentsPaperList) }

    // 懒加载试卷资源的ViewModel
    val setResourceViewModel by lazy { ViewModelProviders.of(this).get(CatalogViewModel::class.java) }

    // 懒加载公共数据的ViewModel
    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }

    // Built with this activity and given to the pinned header decoration in initData as its header
    // click listener.
    var clickAdapter : OnHeaderClickAdapter = PaperCatalogClickListener(this)

    // Attached to both WeChat share paths in shareAction as their result callback.
    private val umShareListener: UMShareListener = ShareResultListener()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_paper_detail
    }
	// 初始化目录列表并观察数据
    override fun initData() {
        // A vertical linear layout, so catalog entries stack top to bottom under the pinned
        // headers.
        contents_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        // 吸顶分组头部装饰
        contents_recycler.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).setClickIds(2131297556).setHeaderClickListener(clickAdapter).create())
        // The adapter is built over the contentsPaperList instance itself, so it shows whatever
        // that list holds.
        contents_recycler.adapter = contentsPaperAdapter
        // 观察试卷信息的加载结果
        setResourceViewModel.paperInfoResult.observe(this, PaperDetailObserver(this))
        // 观察分享信息的加载结果
        commonViewModel.shareInfo.observe(this, ShareInfoObserver(this))
        // The paper list result and the similar-papers result each go to a separate observer bound
        // to this activity.
        setResourceViewModel.paperListResult.observe(this, PaperListObserver(this))
        setResourceViewModel.paperListsResult.observe(this, PaperSimilarObserver(this))
    }
	// 设置各视图的监听
    override fun initListeners() {
		// 在 post 回调与滚动监听之间共享的值
        val totalScrollRange = Ref.ObjectRef<Int?>()
        // Stays null until PaperSummaryHeightTask runs after set_summary's layout pass, so the
        // offset listener can see null before then.
        totalScrollRange.element = null
		// 待 set_summary 布局完成后执行
        set_summary.post(PaperSummaryHeightTask(this, totalScrollRange))
		// 监听 AppBarLayout 的滚动偏移
        appbar_layout.addOnOffsetChangedListener(PaperAppBarOffsetListener(this, totalScrollRange))
        // author_in_TV 的点击事件
        author_in_TV.setOnClickListener(AuthorClickListener(this))
        // 标题栏右侧按钮的点击事件
        set_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener(PaperDetailClickListener(this))
		
    }
	// 根据传入的试卷ID加载试卷信息和分享信息
    override fun loadData() {
        // 如果试卷ID大于0，则加载试卷信息
        if (paperId > 0) {
            // Loading is shown only for a positive id. A missing extra reads as 0, which skips
            // both requests here.
            showLoading()
            setResourceViewModel.loadPaperInfo(paperId)
            // 加载分享信息
            val map = mutableMapOf<String, String>()
            map["id"] = paperId.toString()
            // Example: paperId 12 and stageId 3 send {id=12, targetType=6, stageId=3}, with every
            // value as a string.
            map["targetType"] = "6"
            map["stageId"] = stageId.toString()
            commonViewModel.getShareInfo(map)
        }
    }
	
	// 分享到不同平台的点击事件响应的实现
    fun shareAction() {
        // Guards every share choice at once. Without share info the user gets a toast and no
        // dialog opens.
        if (shareInfoBean == null) {
            this.showToast("未获取到分享信息")
            return
        }
        // The dialog reports a string key. Any key other than wechat, circle, qq or copy matches
        // no branch and does nothing.
        val dialog = ShareDialogFragment(this@PaperDetailActivity, { callback ->
            when (callback) {
                "wechat" -> shareInfoBean?.wxMiniShare?.let { wxMiniShareBean ->
                    val imageNet = UMImage(this, wxMiniShareBean.thumbImage)
                    // Tried first for the wechat key. If wxMiniShare is null, the elvis falls
                    // through to a plain web-page share built from webShare; if both are null,
                    // nothing is shared.
                    val wxMini = UMMin(wxMiniShareBean.webPageUrl)
                    // The thumbnail is attached only when thumbImage is non-null.
                    if (wxMiniShareBean.thumbImage != null) {
                        wxMini.setThumb(imageNet)
                    }
                    wxMini.title = wxMiniShareBean.title
                    wxMini.description = wxMiniShareBean.description
                    wxMini.path = wxMiniShareBean.path
                    // The mini-program user name is filled from the bean's appId.
                    wxMini.setUserName(wxMiniShareBean.appId)
                    // Both the mini-program share and the web fallback target the WEIXIN platform.
                    ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(wxMini)
                            .setCallback(umShareListener)
                            .share()
                } ?: shareInfoBean?.webShare?.let { webShareBean ->
                    val imageNet = UMImage(this, webShareBean.thumbImage)
                    val web = UMWeb(webShareBean.webPageUrl)
                    web.title = webShareBean.title
                    if (webShareBean.thumbImage != null) {
                        web.setThumb(imageNet)
                    }
                    web.description = webShareBean.description
                    ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                }


                "circle" -> shareInfoBean?.webShare?.let { webShareBean ->
                    val imageNet = UMImage(this, webShareBean.thumbImage)
                    // Builds the same web-page media as the WeChat fallback, here sent to the
                    // WEIXIN_CIRCLE platform.
                    val web = UMWeb(webShareBean.webPageUrl)
                    web.title = webShareBean.title
                    if (webShareBean.thumbImage != null) {
                        web.setThumb(imageNet)
                    }
                    web.description = webShareBean.description
                    ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .share()
                }
                "qq" -> shareInfoBean?.webShare?.let { webShareBean ->
                    val imageNet = UMImage(this, webShareBean.thumbImage)
                    // Builds the same web-page media once more, sent to QQ.
                    val web = UMWeb(webShareBean.webPageUrl)
                    web.title = webShareBean.title
                    if (webShareBean.thumbImage != null) {
                        web.setThumb(imageNet)
                    }
                    web.description = webShareBean.description
                    ShareAction(this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .share()
                }
                "copy" -> {
                    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                        // The copy option uses textShare, not the web or mini-program fields, as
                        // the clipboard text.
                        text = shareInfoBean?.textShare?.text
                    }
                    Toast.makeText(this@PaperDetailActivity, "复制链接成功", 0).show()
                }
            }
        })
        dialog.show(supportFragmentManager, "")
    }
}
