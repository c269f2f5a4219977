/*
 * Shows an organization's home page: a profile header with follow and fold controls, a
 * recent-updates grid, a limited-free grid of at most 3 albums, and a paged album list below them,
 * plus a share dialog. initData inflates the three header views into the album list's adapter,
 * sets up the grids and registers LiveData observers. loadData asks UserCenterViewModel for the
 * page by orgId and authorId, and the orgIndex observer redraws every header view and stores the
 * "more" links later used for navigation and album paging. Follow and unfollow disable the button,
 * and their results call loadData so the header is redrawn from a fresh response. Sharing needs
 * shareInfoBean, which comes either from the page response or from the shareInfo LiveData.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.Album
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchLogNew
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.UserPageInfo
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.page.main.discover.exam.KaoLimitAdapter
import com.callalio.page.main.discover.exam.KaoRecentAdapter
import com.callalio.page.setresource.OrgInfoPageAdapter
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.CatalogViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_org_infopage.*
import kotlinx.android.synthetic.main.item_org_infopage_header.view.*

class OrgInfoPageActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_org_infopage
    // Share payload for shareAction. It stays null until the page response or the shareInfo
    // LiveData supplies one, and while it is null shareAction only shows a toast.
    var shareInfoBean: ShareInfoBean? = null

    /** header */
    var headView: View? = null
    // Recent-updates and limited-free header views, inflated in initData and inserted after
    // headView. They are null until then, so every ?.run block that uses them does nothing before
    // initData.
    var recentView: View? = null
    var limitView: View? = null
    // Assigned on each page response, falling back to an empty UserPageInfo when master is null.
    // The header rendering and the follow button both read it, so as a lateinit it must be set
    // before the follow button is tapped.
    lateinit var userPageInfo: UserPageInfo

    /** 默认折叠 */
    var infoFolded = true

    /** 下拉刷新第几页 */
    var pageIndex: Int = 1

    /** 下拉刷新页码总条数 */
    private val PAGE_SIZE: String = "20"

    // Read from the intent on first access and cached, 0 when the extra is missing. It is sent
    // together with authorId on every page request.
    private val orgId: Int by lazy {
        intent.getIntExtra("orgId", 0)
    }

    // Set from the intent in initData, 0 when missing. loadOrgAlbumList returns early only when
    // both this and orgId are 0.
    var authorId: Int = 0


    val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this)[UserCenterViewModel::class.java]
    }

    val setResourceViewModel: CatalogViewModel by lazy {
        ViewModelProviders.of(this)[CatalogViewModel::class.java]
    }

    val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    // Backing list of the paged album adapter; the adapter shows the three header views ahead of
    // these items.
    var resourceList = mutableListOf<SearchLogNew>()
    val resourceAdapter by lazy {
        OrgInfoPageAdapter(resourceList)
    }

    //最近更新与限时免费(最多3个)
    var recentList = mutableListOf<Album>()
    val recentAdapter by lazy {
        KaoRecentAdapter(recentList)
    }
    var limitList = mutableListOf<Album>()
    val limitAdapter by lazy {
        KaoLimitAdapter(limitList)
    }
    // More links from the page response. recentMore and limitMore supply providerId and
    // albumTypeId for the two "all" routes and keep their last value when their section comes back
    // missing or empty. albumsMore is overwritten on every response and feeds album paging.
    var recentMore: MoreBean? = null
    var limitMore: MoreBean? = null
    var albumsMore: MoreBean? = null

    override fun initData() {
        authorId = intent.getIntExtra("authorId", 0)

        //状态栏占位高度
        val topSpaceView = findViewById<View>(R.id.search_top_space_view)
        // On API 19 and up the spacer is shown and given the platform's status_bar_height
        // dimension, or 0 when that resource is not found. Below 19 it keeps its layout values.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        //初始化资源资源列表
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        resource_recycler.layoutManager = linearLayoutManager
        // Pins section headers while the list scrolls, and taps on a pinned header's catalog_name
        // go to clickAdapter.
        resource_recycler.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(R.id.catalog_name)
                .setHeaderClickListener(clickAdapter)
                .create()
        )
        // The adapter is bound first, then headView, recentView and limitView are added at header
        // positions 0, 1 and 2. The profile therefore sits on top, followed by recent updates and
        // limited free, with the albums below.
        resourceAdapter.bindToRecyclerView(resource_recycler)
        headView = layoutInflater.inflate(R.layout.item_org_infopage_header, null)
        resourceAdapter.addHeaderView(headView, 0)
        recentView = layoutInflater.inflate(R.layout.item_org_infopage_recent, null)
        resourceAdapter.addHeaderView(recentView, 1)
        limitView = layoutInflater.inflate(R.layout.item_org_infopage_limit, null)
        resourceAdapter.addHeaderView(limitView, 2)


        //初始化最近更新
        recentView?.run {
            findViewById<RecyclerView>(R.id.recent_recycler).run {
                // Both grids use three columns, so the at most 3 limited-free albums fill a single
                // row.
                val layoutManager = GridLayoutManager(
                    this@OrgInfoPageActivity, 3
                )
                layoutManager.orientation = GridLayoutManager.VERTICAL
                this.layoutManager = layoutManager
                adapter = recentAdapter
            }
        }

        //初始化限时免费
        limitView?.run {
            findViewById<RecyclerView>(R.id.limit_recycler).run {
                val layoutManager = GridLayoutManager(
                    this@OrgInfoPageActivity, 3
                )
                layoutManager.orientation = GridLayoutManager.VERTICAL
                this.layoutManager = layoutManager
                adapter = limitAdapter
            }
        }

        //个人首页
        userViewModel.orgIndex.observe(this, Observer { bean ->
            val data = bean?.data
            // A response without data closes the page with a toast. Otherwise every header field
            // is redrawn from this response, so calling loadData again refreshes all of it.
            if (data != null) {

                shareInfoBean = data.shareInfo

                userPageInfo = data.master ?: UserPageInfo()
                headView?.run {
                    Glide.with(findViewById<ImageView>(R.id.user_image_iv).context)
                        .load(userPageInfo.authorImage)
                        .into(findViewById<ImageView>(R.id.user_image_iv))
                    findViewById<TextView>(R.id.nick_name_tv).text = userPageInfo.authorName
                    findViewById<TextView>(R.id.attention_num_tv).text =
                        "关注数：${userPageInfo.concernCount}"
                    // The resource count shown is resCount plus subjectCount, so 8 and 2 display
                    // as 10.
                    findViewById<TextView>(R.id.resource_num_tv).text =
                        "资源数：${userPageInfo.resCount + userPageInfo.subjectCount}"
                    findViewById<TextView>(R.id.user_intro_tv).text = userPageInfo.authorIntro
                    // The fold arrow appears only when the intro runs past 4 lines. maxLines is 4
                    // while folded and 30 while unfolded, and intros of 4 lines or fewer are drawn
                    // in colorContent3 instead of bg5.
                    findViewById<ImageView>(R.id.fold_iv).visibility =
                        if (findViewById<TextView>(R.id.user_intro_tv).lineCount <= 4) View.GONE
                        else View.VISIBLE
                    findViewById<TextView>(R.id.user_intro_tv).maxLines =
                        if (infoFolded) 4 else 30

                    findViewById<TextView>(R.id.user_intro_tv).setTextColor(
                        if (findViewById<TextView>(R.id.user_intro_tv).lineCount <= 4) ContextCompat.getColor(
                            applicationContext, R.color.colorContent3
                        ) else ContextCompat.getColor(applicationContext, R.color.bg5)
                    )
                    findViewById<ImageView>(R.id.fold_iv).setImageResource(
                        if (infoFolded) R.drawable.ic_addgroup_arrow_horizontal
                        else R.drawable.ic_addgroup_arrow_vertical
                    )
                    attention_btn.run {
                        visibility = View.VISIBLE
                        // redrawn after a follow or unfollow: the button takes taps again
                        isEnabled = true
                        // isConcern picks the unfollow look (bg_attention_cancel, colorContent2)
                        // or the follow look (bg_attention, color5). The tap handler in
                        // initListeners reads the same flag to choose which request to send.
                        if (userPageInfo.isConcern) {
                            background =
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.bg_attention_cancel
                                )
                            setTextColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.colorContent2
                                )
                            )
                            text = "取消关注"
                        } else {
                            background =
                                ContextCompat.getDrawable(applicationContext, R.drawable.bg_attention)
                            setTextColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.color5
                                )
                            )
                            text = "+ 关注"
                        }
                    }
                    // The whole intro row is hidden when authorIntro is null, empty or only
                    // whitespace.
                    findViewById<LinearLayout>(R.id.user_intro_layout).visibility =
                        if (userPageInfo.authorIntro.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                // recentPublish feeds the recent-updates header and limitTime the limited-free header.
                // A missing or empty entry hides that header view, and its list and more link keep
                // their previous values.
                if (data.recentPublish != null) {
                    data.recentPublish.data.run {
                        if (isEmpty()) {
                            recentView?.visibility = View.GONE
                        } else {
                            recentView?.visibility = View.VISIBLE
                            recentMore = data.recentPublish.more
                            recentList.clear()
                            // recentList takes every album given, unlike limitList, which is cut
                            // to 3.
                            recentList.addAll(this)
                            recentAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    recentView?.visibility = View.GONE
                }

                if (data.limitTime != null) {
                    data.limitTime.data.run {
                        if (isEmpty()) {
                            limitView?.visibility = View.GONE
                        } else {
                            limitView?.visibility = View.VISIBLE
                            limitMore = data.limitTime.more
                            limitList.clear()
                            // Only the first 3 albums are kept. With 5 albums, 3 are kept and the
                            // "all" link is shown; with 2 albums, both are kept and the link is
                            // hidden.
                            limitList.addAll(this.take(3))
                            limitView?.findViewById<TextView>(R.id.limit_all_TV)?.visibility = if (limitList.size < 3) View.GONE else View.VISIBLE
                            limitAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    limitView?.visibility = View.GONE
                }
                // Stored for loadOrgAlbumList. When it is null, album pages are requested without
                // providerId and albumTypeId.
                albumsMore = data.albums.more

            } else {
                finish()
                this.showToast("获取专属名片失败")
            }
        })

        //专辑列表(下拉刷新)
        setResourceViewModel.albumListResult.observe(this, AlbumListObserver<Any>(this))

        //关注操作返回状态更新
        userViewModel.sendResult.observe(this, Observer {
            // isSuccess is mapped to a code. On failure the button disabled by the tap handler is
            // enabled again; on success loadData reloads the page.
            when (if (it.isSuccess) UserCenterViewModel.CODE_SUCCESS else UserCenterViewModel.CODE_ERROR) {
                UserCenterViewModel.CODE_ERROR -> headView?.attention_btn?.isEnabled = true
                UserCenterViewModel.CODE_SUCCESS -> loadData()
            }
        })
        // Follow and unfollow results each show a toast and reload the page, so isConcern and the
        // counts come from a fresh response.
        userViewModel.addAttentionResult.observe(this, Observer {
            this@OrgInfoPageActivity.showToast("关注成功")
            loadData()
        })
        userViewModel.attentionResult.observe(this, Observer {
            this@OrgInfoPageActivity.showToast("取消关注成功")
            loadData()
        })

        // A non-null share payload replaces shareInfoBean and opens the share dialog right away; a
        // response without data is ignored.
        commonViewModel.shareInfo.observe(this, Observer { response ->
            //显示分享对话框
            if (response?.data != null) {
                shareInfoBean = response.data
                shareAction()
            }
        })
    }

    override fun loadData() {
        // Shows the loading state, then requests the page; the result reaches the orgIndex
        // observer.
        showLoading()
        userViewModel.requestOrgIndex(orgId, authorId)
    }

    override fun initListeners() {
        findViewById<LinearLayout>(R.id.multifunction_toolbar_back).setOnClickListener { finish() }
        // Pull-to-refresh is disabled, so only load-more is active, and each load-more calls
        // loadOrgAlbumList.
        findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.resource_refresh_layout).setOnLoadMoreListener {
            loadOrgAlbumList()
        }

        findViewById<TextView>(R.id.discover_search_box).setOnClickListener {
            ARouter.getInstance()
                .build(RoutePath.SearchPath.SEARCH)
                .navigation()
        }
        // These blocks attach listeners only if headView, recentView and limitView already exist
        // when this runs.
        headView?.run {
            attention_btn.setOnClickListener {
                // Logged-out users get only a toast. Otherwise the button is disabled until a
                // result arrives, so repeated taps send no extra requests, and isConcern decides
                // between an unfollow request and a follow request for the author.
                if (!GlobalSeting.isLogin) {
                    //你未登录，请先登录
                    this@OrgInfoPageActivity.showToast("你未登录，请先登录")
                } else {
                    attention_btn.isEnabled = false
                    if (userPageInfo.isConcern) {
                        userViewModel.requestDisattention(userPageInfo.authorId, 15)
                    } else {
                        userViewModel.requestAddAttention(
                            NetRequestData.CollectionData.attention(userPageInfo.authorId, 15)
                        )
                    }
                }
            }
            findViewById<LinearLayout>(R.id.user_intro_layout).setOnClickListener {
                // Toggles infoFolded and applies the same 4 or 30 maxLines and arrow icon that the
                // page observer uses, so a reload keeps the user's choice.
                infoFolded = infoFolded.not()
                if (infoFolded) {
                    findViewById<TextView>(R.id.user_intro_tv).maxLines = 4
                    findViewById<ImageView>(R.id.fold_iv).setImageResource(
                        R.drawable.ic_addgroup_arrow_horizontal
                    )
                } else {
                    findViewById<TextView>(R.id.user_intro_tv).maxLines = 30
                    findViewById<ImageView>(R.id.fold_iv).setImageResource(
                        R.drawable.ic_addgroup_arrow_vertical
                    )
                }
            }
        }
        findViewById<ImageView>(R.id.umeng_share_icon).setOnClickListener {
            shareAction()
        }

        recentView?.run {
            // Opens the album page for the recent section. providerId falls back to 0 when
            // recentMore or its link is missing. albumTypeId is parsed from text, so "12" gives
            // 12, while a missing or non-numeric value gives 0.
            findViewById<TextView>(R.id.recent_all_TV).setOnClickListener {
                ARouter.getInstance()
                    .build(RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE)
                    .withInt(PageParamKey.ConcertAlbumPageName.PROVIDER_ID, recentMore?.link?.params?.providerId?:0)
                    .withInt(PageParamKey.ConcertAlbumPageName.ALBUM_TYPE_ID, recentMore?.link?.params?.albumTypeId?.toIntOrNull()?:0)
                    .withString(PageParamKey.ConcertAlbumPageName.TITLE, "最近更新")
                    .navigation()
            }
        }


        limitView?.run {
            // The limited-free "all" link is hidden while limitList holds fewer than 3 albums; the
            // page's data shows it again once it holds 3.
            if (limitList.size < 3){
                findViewById<TextView>(R.id.limit_all_TV).visibility = View.GONE
            }
            // Same route as recent updates, using limitMore's parameters and the limited-free
            // title.
            findViewById<TextView>(R.id.limit_all_TV).setOnClickListener {
                ARouter.getInstance()
                    .build(RoutePath.PageInfoPage.CONCERT_ALBUM_INFO_PAGE)
                    .withInt(PageParamKey.ConcertAlbumPageName.PROVIDER_ID, limitMore?.link?.params?.providerId?:0)
                    .withInt(PageParamKey.ConcertAlbumPageName.ALBUM_TYPE_ID, limitMore?.link?.params?.albumTypeId?.toIntOrNull()?:0)
                    .withString(PageParamKey.ConcertAlbumPageName.TITLE, "限时免费")
                    .navigation()
            }
        }
    }

    /**
     * 加载下一页专辑列表
     *
     */
    fun loadOrgAlbumList() {
        // finishLoadMore runs first so the load-more indicator stops even when the method returns
        // early.
        resource_refresh_layout.finishLoadMore()
        // An authorId of 0 is what the intent gives when the extra is missing. In that case no
        // album page is ever requested while orgId is missing as well.
        if (authorId == 0 && orgId == 0) {
            return
        }
        resource_refresh_layout.finishRefresh()
        // All request parameters are strings: index is pageIndex and size is PAGE_SIZE, so the
        // first page sends index "1" and size "20".
        val data = mutableMapOf<String, String>()
        data["index"] = pageIndex.toString()
        data["size"] = PAGE_SIZE
        albumsMore?.run {
            data["providerId"] = link.params.providerId.toString()
            data["albumTypeId"] = link.params.albumTypeId.toString()
        }
        setResourceViewModel.loadAlbumList(data)
    }

    //点击标题栏分区 回调
    var clickAdapter: OnHeaderClickAdapter = object : OnHeaderClickAdapter() {
    }

    /**
     * 分享的回调接口
     */
    private val umShareListener = object : UMShareListener {
        // Every callback here is empty. This listener is attached only to the two WeChat share
        // paths in shareAction, so share outcomes trigger nothing on the page.
        override fun onResult(platform: SHARE_MEDIA?) {
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
        }

        override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) {
        }

        override fun onStart(platform: SHARE_MEDIA?) {
        }
    }

    // Without shareInfoBean it only shows a toast. Otherwise it opens ShareDialogFragment, whose
    // callback passes a choice key. "qq" and "circle" share webShare as a web link. "wechat"
    // shares wxMiniShare as a mini program when present and webShare otherwise. "copy" puts
    // textShare's text on the clipboard, and any other key does nothing.
    fun shareAction() {
        if (shareInfoBean == null) {
            this.showToast("未获取到分享信息")
            return
        }
        ShareDialogFragment(this) {
            when (it) {
                "qq" -> shareInfoBean?.webShare?.run {
                    val image = UMImage(this@OrgInfoPageActivity, thumbImage)
                    val web = UMWeb(webPageUrl)
                    web.title = title
                    // The thumbnail is attached only when thumbImage is non-null; the same check
                    // guards every share path below.
                    if (thumbImage != null) {
                        web.setThumb(image)
                    }
                    web.description = description
                    ShareAction(this@OrgInfoPageActivity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .share()
                }
                "circle" -> shareInfoBean?.webShare?.run {
                    val image = UMImage(this@OrgInfoPageActivity, thumbImage)
                    val web = UMWeb(webPageUrl)
                    web.title = title
                    if (thumbImage != null) {
                        web.setThumb(image)
                    }
                    web.description = description
                    ShareAction(this@OrgInfoPageActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .share()
                }
                "wechat" -> if (shareInfoBean?.wxMiniShare == null) {
                    //不存在小程序分享
                    shareInfoBean?.webShare?.run {
                        val image = UMImage(this@OrgInfoPageActivity, thumbImage)
                        val web = UMWeb(webPageUrl)
                        web.title = title
                        if (thumbImage != null) {
                            web.setThumb(image)
                        }
                        web.description = description
                        ShareAction(this@OrgInfoPageActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                    }
                } else {
                    //存在小程序分享
                    shareInfoBean?.wxMiniShare?.run {
                        // The mini-program share carries the same title, description and thumbnail
                        // as a web share, and adds path and appId.
                        val image = UMImage(this@OrgInfoPageActivity, thumbImage)
                        val min = UMMin(webPageUrl)
                        if (thumbImage != null) {
                            min.setThumb(image)
                        }
                        min.title = title
                        min.description = description
                        min.path = path//小程序页面路径
                        min.userName = appId//小程序原始id
                        ShareAction(this@OrgInfoPageActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(min)
                            .setCallback(umShareListener)
                            .share()
                    }
                }
                "copy" -> {
                    // The clipboard receives textShare's text, and the success toast is shown even
                    // when textShare is null.
                    val manager =
                        this.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    manager.setText(shareInfoBean?.textShare?.text)

                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
            }
        }.show(supportFragmentManager, "")
    }

    companion object {
        /**
         * 打开机构主页
         */
        fun start(context: Context, intent: Intent, authorId: Int = 0, orgId: Int = 0) {
            // This overload keeps whatever the caller already put on the intent and overwrites its
            // target class and the authorId and orgId extras. The other overload starts from an
            // empty Intent, and both default each id to 0.
            intent.setClass(context, OrgInfoPageActivity::class.java)
            intent.putExtra("authorId", authorId)
            intent.putExtra("orgId", orgId)
            context.startActivity(intent)
        }

        fun start(context: Context, authorId: Int = 0, orgId: Int = 0) {
            start(context, Intent(), authorId, orgId)
        }
    }
}
