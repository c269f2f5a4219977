/*
 * Shows one school's page, whose id arrives as the launch extra set by start(). initData inflates
 * three header rows (school header, master, paper grid) above the resource rows of a single
 * vertical list, and subscribes helper observer classes to the view models' LiveData. loadData
 * requests the school page and the share info, and reads the cached user to style the vote button.
 * initListeners wires clicks onto the header views that initData inflated, so it only finds them
 * after initData has run. shareAction opens a dialog and routes the chosen target to the Umeng
 * share API or the clipboard, and needs shareInfoBean to be set first.
 */
package com.callalio.page.infopage

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Album
import com.callalio.bean.MoreBean
import com.callalio.bean.SchoolInfo
import com.callalio.bean.SearchLog
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.UserInfoBean
import com.callalio.entity.UserPostVoteEntity
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.page.setresource.SchoolInfoPageAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_school_infopage.*
import kotlinx.android.synthetic.main.item_school_infopage_header.view.*
import kotlinx.android.synthetic.main.item_school_infopage_master.view.*
import kotlinx.android.synthetic.main.item_school_infopage_paper.view.*
import kotlinx.android.synthetic.main.item_school_paper.view.*

class SchoolInfoPageActivity : BaseActivity() {

    // Reading this before it is assigned throws UninitializedPropertyAccessException, and nothing
    // in this class assigns it.
    lateinit var schoolInfo: SchoolInfo

    // Resolved on first access and 0 when the extra is missing; loadData still requests the page
    // for 0 but skips the share-info request unless the id is positive.
    val schoolId by lazy {
        intent.getIntExtra("schoolId", 0)
    }

    companion object {
        /**
         * Uses a fresh Intent, so the only extra is the school id.
         */
        fun start(context: Context, id: Int) {
            start(context, Intent(), id)
        }

        /**
         * Sets the target class on the caller's intent rather than a new one, so any extras the
         * caller already put on it reach the page too.
         */
        fun start(context: Context, intent: Intent, id: Int) {
            intent.setClass(context, SchoolInfoPageActivity::class.java)
            intent.putExtra("schoolId", id)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_school_infopage

    // ViewModelProviders.of(this) scopes the model to this activity, so it survives configuration
    // changes; it is created lazily on first use in initData.
    val userViewModel by lazy {
        ViewModelProviders.of(this)
                .get(UserCenterViewModel::class.java)
    }

    private val resourceViewModel by lazy {
        ViewModelProviders.of(this)
                .get(ResourceViewModel::class.java)
    }

    private val commonViewModel by lazy {
        ViewModelProviders.of(this)
                .get(MainDataViewModel::class.java)
    }

    // Kept as a String because it goes straight into the request map.
    private val PAGE_SIZE = "20"
    // Sent as the "index" request parameter; paging starts at 1.
    var pageIndex = 1
    var headView: View? = null
    var masterView: View? = null
    var paperView: View? = null
    // Stays 0 unless loadData finds and parses cached user info.
    var userId: Long = 0

    // The adapter wraps this same list object, so changes to it show after the adapter is
    // notified.
    var resourceList: MutableList<SearchLog> = mutableListOf()
    val resourceAdapter: SchoolInfoPageAdapter by lazy {
        SchoolInfoPageAdapter(resourceList)
    }
    var paperList: MutableList<Album> = mutableListOf()
    val paperAdapter by lazy {
        // Binds one Album per grid cell; a null item leaves the recycled view as it was.
        object : PaperAdapterItem(paperList) {
            override fun convert(helper: BaseViewHolder, item: Album?) {
                if (item != null) {
                    // Captured here because inside with() the receiver is the item view, and the
                    // click listener needs the adapter itself.
                    val adapter = this
                    with(helper.itemView) {
                        Glide.with(context).load(item.coverUrl)
                                .placeholder(R.drawable.feature_img)
                                .error(R.drawable.feature_img)
                                .into(item_icon)
                        // A null short name makes the safe call yield null, and null == true is
                        // false, so the label is hidden.
                        if (item.albumTypeShortName?.isNotBlank() == true) {
                            label_TV.visibility = View.VISIBLE
                            label_TV.text = item.albumTypeShortName
                        } else {
                            label_TV.visibility = View.GONE
                        }
                        // Without a cover, the title is drawn as text over the placeholder image.
                        if (item.hasCover) {
                            icon_TV.visibility = View.GONE
                        } else {
                            icon_TV.visibility = View.VISIBLE
                            icon_TV.text = item.title
                        }
                        item_title.text = item.title
                        // Holds at most two parts: the display grade name when grades exist, then
                        // only the first resource type name.
                        val fieldTypeSet = mutableListOf<String>()
                        if (item.gradeNames.isNotEmpty()) {
                            fieldTypeSet.add(item.displayGradeName)
                        }
                        if (item.resourceTypeNames.isNotEmpty()) {
                            fieldTypeSet.add(item.resourceTypeNames[0])
                        }
                        var fieldTypeStr = ""
                        for (entryStr in fieldTypeSet) {
                            // The separator goes only between parts, e.g. a grade "G7" and types
                            // ["Exam", "Quiz"] give "G7 | Exam"; with neither part the text is
                            // empty.
                            if (fieldTypeStr.isNotEmpty()) fieldTypeStr += " | "
                            fieldTypeStr += entryStr
                        }
                        multi_TV.text = fieldTypeStr
                        setOnClickListener(AlbumClickListener(item, adapter, helper, item))
                    }
                }
            }
        }
    }

    /** The papers grid's adapter; the album rows open their pages with its [context]. */
    abstract class PaperAdapterItem(papers: MutableList<Album>) :
        BaseQuickAdapter<Album, BaseViewHolder>(R.layout.item_school_paper, papers) {
        /**
         * Exposes the base adapter's mContext, which the album click handling uses to start pages.
         */
        val context: Context
            get() = mContext
    }

    var shareInfoBean: ShareInfoBean? = null

    // Attached only to the WEIXIN share actions in shareAction.
    private val umShareListener: UMShareListener = ShareListener() // 分享回调
    // Receives clicks on pinned headers in the resource list.
    var clickAdapter: OnHeaderClickAdapter = LinkClickListener2(this)

    var userPostVoteEntity: UserPostVoteEntity? = null

    override fun initData() {
        // 状态栏高度占位
        val topSpaceView = search_top_space_view
        // From API 19 on, the spacer takes the system status_bar_height dimension; when that
        // resource id is not found (0), the height becomes 0.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val res = topSpaceView.context.resources
            val identifier = res.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        resource_recycler.layoutManager = linearLayoutManager
        // Pins rows of item type 1 at the top while scrolling, and clicks on label_TV inside a
        // pinned header go to clickAdapter.
        resource_recycler.addItemDecoration(
                PinnedHeaderItemDecoration.Builder(1)
                        .setClickIds(R.id.label_TV)
                        .setHeaderClickListener(clickAdapter)
                        .create()
        )
        // Attaches the adapter to the list before the header rows are added to it.
        resourceAdapter.bindToRecyclerView(resource_recycler)

        // The indexes 0, 1 and 2 fix the order above the resource rows: school header, then master
        // section, then paper grid.
        headView = layoutInflater.inflate(R.layout.item_school_infopage_header, null)
        resourceAdapter.addHeaderView(headView, 0)
        masterView = layoutInflater.inflate(R.layout.item_school_infopage_master, null)
        resourceAdapter.addHeaderView(masterView, 1)
        paperView = layoutInflater.inflate(R.layout.item_school_infopage_paper, null)
        resourceAdapter.addHeaderView(paperView, 2)

        // A nested two-column grid of albums lives inside the third header row.
        paperView?.let {
            val paperRecycler = it.paper_recycler
            paperRecycler.layoutManager = GridLayoutManager(this, 2).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            paperRecycler.adapter = paperAdapter
        }


        /** 订阅LiveData事件 */
        with(userViewModel) {
            // Inside with(userViewModel), schoolPage, sendResult and the other bare names come
            // from the user view model, while the resource and common models are named explicitly;
            // every observer gets this activity to update it.
            schoolPage.observe(this@SchoolInfoPageActivity, SchoolPageObserver<Any>(this@SchoolInfoPageActivity))
            resourceViewModel.getDocumentListLiveData.observe(this@SchoolInfoPageActivity, DocumentListObserver<Any>(this@SchoolInfoPageActivity))
            sendResult.observe(this@SchoolInfoPageActivity, SchoolAttentionStatusObserver(this@SchoolInfoPageActivity))
            addAttentionResult.observe(this@SchoolInfoPageActivity, SchoolAttentionResultObserver(this@SchoolInfoPageActivity))
            attentionResult.observe(this@SchoolInfoPageActivity, SchoolUnattentionObserver(this@SchoolInfoPageActivity))
            addVoteResult.observe(this@SchoolInfoPageActivity, SchoolVoteObserver(this@SchoolInfoPageActivity))
            commonViewModel.shareInfo.observe(this@SchoolInfoPageActivity, SchoolShareInfoObserver(this@SchoolInfoPageActivity))
        }
    }

    override fun loadData() {
        // The loading indicator is shown before the page request goes out.
        showLoading()
        userViewModel.requestSchoolPage(schoolId)

        // 获取分享信息
        if (schoolId > 0) {
            // The share request carries the school id and a fixed targetType of "82".
            val map = mutableMapOf<String, String>()
            map["id"] = schoolId.toString()
            map["targetType"] = "82"
            commonViewModel.getShareInfo(map)
        }

        // An empty or missing cached value leaves userId at 0 and no vote entity.
        val userInfoStr = CacheUtils.getString("user_info")
        if (!TextUtils.isEmpty(userInfoStr)) {
            val type = object : com.google.gson.reflect.TypeToken<UserInfoBean>() {

            }.type
            // Parsed through a Gson TypeToken and cast to a nullable type, so a null parse result
            // is skipped below.
            val bean = JsonUtil.fromJson(userInfoStr, type) as UserInfoBean?
            if (bean != null) {
                userId = bean.userId
                // Looks up the vote record keyed by the user id; load returns null when there is
                // no row.
                userPostVoteEntity = ZxxkApplication.instance.daoSession.userPostVoteEntityDao.load(bean.userId)
            }
        }

        // Picks the vote button style: if the stored values already hold this schoolId, it gets
        // the grey voted look, otherwise the orange call to action; with no entity it keeps its
        // layout defaults.
        this.userPostVoteEntity?.let { entity ->
            masterView?.let {
                if (entity.values.contains(schoolId)) {
                    it.vote_btn.text = "已投票"
                    it.vote_btn.setBackgroundResource(R.drawable.shape_border_common99_round)
                    it.vote_btn.setTextColor(resources.getColor(R.color.common99))
                } else {
                    it.vote_btn.text = "投TA一票"
                    it.vote_btn.setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                    it.vote_btn.setTextColor(resources.getColor(R.color.c_ff6b00))
                }
            }
        }
    }

    override fun initListeners() {

        multifunction_toolbar_back.setOnClickListener(BackClickListener(this))
        // Pull-to-refresh is off, and only loading more at the bottom is enabled.
        resource_refresh_layout.setEnableRefresh(false)
        resource_refresh_layout.setOnLoadMoreListener(SchoolRefreshListener(this))

        discover_search_box.setOnClickListener(SearchClickListener(this))

        // Each listener gets the header view whose children it toggles, plus this activity.
        headView?.let {
            it.attention_btn.setOnClickListener(SchoolAttentionClickListener(it, this))
            it.user_intro_layout.setOnClickListener(UserIntroFoldListener(it, this))
        }

        masterView?.let {
            it.vote_btn.setOnClickListener(SchoolVoteClickListener(it, this))
            it.master_intro_short.setOnClickListener(MasterIntroClickListener(it, this))
            it.master_intro_layout.setOnClickListener(MasterIntroToggleListener(it, this))
        }

        // Opens the share flow through the toolbar icon.
        umeng_share_icon.setOnClickListener(SchoolInfoClickListener(this))

        paperView?.let {
            it.paper_all_TV.setOnClickListener(SchoolInfoLinkClickListener(this))
        }
    }

    private fun loadResources() {
        // Builds a page request, e.g. pageIndex 2 sends index "2", size "20" and providerId set to
        // the school id.
        resource_refresh_layout.finishRefresh()
        val map = mutableMapOf<String, String>()
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        map["providerId"] = schoolId.toString()
        resourceViewModel.loadDocumentList(map)
    }

    // Fold states for the intro sections; both start folded.
    var infoFolded = true
    var packPapersAllMore: MoreBean? = null
    var docAllJump: MoreBean? = null
    var masterInfoFolded = true

    // Without share info it shows a toast and opens no dialog.
    fun shareAction() {
        if (shareInfoBean == null) {
            showToast("未获取到分享信息")
            return
        }

        // The dialog calls back with a key string: "wechat", "circle", "qq" or "copy".
        ShareDialogFragment(this) {
            when (it) {
                "wechat" -> {
                    // For WeChat a mini-program share is preferred when present; otherwise it
                    // falls back to the web share data.
                    if (shareInfoBean?.wxMiniShare != null) {
                        shareInfoBean?.wxMiniShare?.let {
                            //网络图片缩略图
                            var image = UMImage(this@SchoolInfoPageActivity, it.thumbImage)
                            val umMin = UMMin(it.webPageUrl)
                            // The thumbnail is attached only when thumbImage is non-null, even
                            // though the UMImage is built before the check.
                            it.thumbImage?.let {
                                umMin.setThumb(image)
                            }
                            umMin.setTitle(it.title)//标题
                            umMin.setDescription(it.description)//描述
                            umMin.setPath(it.path) //小程序页面路径
                            umMin.setUserName(it.appId) // 小程序原始ID
                            ShareAction(this@SchoolInfoPageActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(umMin)
                                    .setCallback(umShareListener)
                                    .share()
                        }
                    } else {
                        shareInfoBean?.webShare?.let {
                            //网络图片缩略图
                            var image = UMImage(this@SchoolInfoPageActivity, it.thumbImage)
                            val web = UMWeb(it.webPageUrl)
                            web.title = it.title//标题
                            it.thumbImage?.let {
                                web.setThumb(image)
                            }
                            web.description = it.description//描述
                            ShareAction(this@SchoolInfoPageActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share()
                        }
                    }
                }
                "circle" -> {
                    // Moments and QQ both use only the web share data, and do nothing when it is
                    // null.
                    shareInfoBean?.webShare?.let {
                        //网络图片缩略图
                        var image = UMImage(this@SchoolInfoPageActivity, it.thumbImage)
                        val web = UMWeb(it.webPageUrl)
                        web.title = it.title//标题
                        it.thumbImage?.let {
                            web.setThumb(image)
                        }
                        web.description = it.description//描述
                        ShareAction(this@SchoolInfoPageActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).share()
                    }
                }
                "qq" -> {
                    shareInfoBean?.webShare?.let {
                        //网络图片缩略图
                        var image = UMImage(this@SchoolInfoPageActivity, it.thumbImage)
                        val web = UMWeb(it.webPageUrl)
                        web.title = it.title//标题
                        it.thumbImage?.let {
                            web.setThumb(image)
                        }
                        web.description = it.description//描述
                        ShareAction(this@SchoolInfoPageActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).share()
                    }
                }
                "copy" -> { //点击复制链接
                    // Puts the text-share string on the clipboard through the legacy text
                    // property.
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.text = shareInfoBean?.textShare?.text
                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
            }
        }.show(supportFragmentManager, "")
    }
}
