/*
 * Shows one author's profile page as a vertical list: two header views (profile info, then a
 * four-column grid of recent albums) sit above the author's resource rows. initData sizes the
 * status-bar spacer, reads the signed-in user's id from the cache, builds the adapters and the
 * pinned-header decoration, and subscribes observer objects to LiveData on three ViewModels. The
 * requests are sent from onResume (user page), loadData (share info and search aggregate) and the
 * pull-to-refresh listener (document list via getlist). Results come back only through those
 * observers, each handed this activity, so its public fields and lists are the state they can
 * reach. shareAction needs shareInfoBean to be set first, then builds an Umeng share for whichever
 * target the share dialog reports.
 */
package com.callalio.page.infopage

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.AlbumInfoBean
import com.callalio.bean.SearchLog
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.UserInfoBean
import com.callalio.bean.UserPageInfo
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.page.setresource.UserInfoPageAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.ToastHelper
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_user_infopage.*
import kotlinx.android.synthetic.main.item_recent_learn.view.*
import kotlinx.android.synthetic.main.item_user_infopage_header.view.*
import kotlinx.android.synthetic.main.item_user_infopage_recent.view.*

class UserInfoPageActivity : BaseActivity() {
    // Read lazily from the "authorId" extra that start writes; it is 0 when the extra is missing,
    // and loadData then skips the share-info request.
    val authorId by lazy { intent.getIntExtra("authorId",0) }
    // Filled in initData from the cached "user_info" JSON; it stays 0 when the cache yields no
    // user bean.
    var myUserId:Int=0
    // Scoped to this activity and created on first use; it is public, so classes handed the
    // activity can reach it.
    val userViewModel:UserCenterViewModel by lazy { ViewModelProviders.of(this)[UserCenterViewModel::class.java] }
    private val commonViewModel:MainDataViewModel by lazy { ViewModelProviders.of(this)[MainDataViewModel::class.java] }
    private val resourceViewModel:ResourceViewModel by lazy { ViewModelProviders.of(this)[ResourceViewModel::class.java] }
    // Nothing in this class assigns it; shareAction shows a toast and returns while it is null.
    var shareInfoBean:ShareInfoBean?=null

    // Kept as fields because initListeners wires the header buttons through headView; if headView
    // is still null then, the ?.apply wires nothing.
    var headView:View?=null
    var recentView:View?=null

    // Reading it before assignment throws, which is why isUserInfoInit checks isInitialized first.
    lateinit var userPageInfo:UserPageInfo
    // Sent as "index" in getlist; the refresh listener resets it to 1 before each fetch.
    var pageIndex=1
    // A string because every request map here is String to String.
    private val PAGE_SIZE:String="20"
    // Starts true; the pinned-header click only scrolls once this is false.
    var infoFolded:Boolean=true
    override fun getContentLayoutId()=R.layout.activity_user_infopage

    override fun initData() {
        // Let the top spacer take the height of the status bar
        val topSpaceView = search_top_space_view
        // The spacer is shown only on API 19 and up; on older versions it keeps the visibility set
        // in the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // The dimension is looked up by name in the "android" package; when it is not found
            // the identifier is 0 and the spacer gets height 0.
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        (JsonUtil.fromJson(CacheUtils.getString("user_info"), object : TypeToken<UserInfoBean>() {}.type) as UserInfoBean?)?.apply {
            // Runs only when the cached "user_info" parses to a non-null bean; otherwise myUserId
            // keeps 0.
            myUserId=userId.toInt()
        }

        LinearLayoutManager(this).apply {
            orientation= LinearLayoutManager.VERTICAL
            resource_recycler.layoutManager=this
        }

        // Pins section headers of the resource list while it scrolls; a click on the view with the
        // given id inside a pinned header goes to clickAdapter.
        resource_recycler.addItemDecoration(
            PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(2131297598)
                .setHeaderClickListener(clickAdapter)
                .create()
        )
        // The adapter is bound first so the two headers are added to an attached adapter; indexes
        // 0 and 1 put the profile header above the recent-albums grid, and both come before the
        // rows from resourceList.
        resourceAdapter.bindToRecyclerView(resource_recycler)
        headView = layoutInflater.inflate(R.layout.item_user_infopage_header, null)
        resourceAdapter.addHeaderView(headView, 0)
        recentView=layoutInflater.inflate(R.layout.item_user_infopage_recent,null)
        resourceAdapter.addHeaderView(recentView,1)
        recentView?.apply {
            // A four-column grid, so recent albums fill rows of four.
            recent_recycler.layoutManager=
                GridLayoutManager(this@UserInfoPageActivity, 4).apply { orientation=LinearLayoutManager.VERTICAL }
            recent_recycler.adapter=recentAdapter
        }

        // Each observer is built with this activity and tied to its lifecycle, so updates stop
        // once the activity is destroyed; the result of requestUserPage in onResume arrives here.
        userViewModel.apply {
            userPage.observe(this@UserInfoPageActivity, UserPageObserver(this@UserInfoPageActivity))
        }

        commonViewModel.apply {
            searchAggregate.observe(this@UserInfoPageActivity, UserInfoSearchObserver(this@UserInfoPageActivity))
        }

        resourceViewModel.apply {
            getDocumentListLiveData.observe(this@UserInfoPageActivity, UserInfoDocumentObserver(this@UserInfoPageActivity))
        }
        userViewModel.apply {
            // The follow check UserPageObserver sends sets the header's button (a reload here
            // would check again, without end).
            sendResult.observe(this@UserInfoPageActivity, HeadAttentionStateObserver(this@UserInfoPageActivity))
        }
        userViewModel.apply {
            addAttentionResult.observe(this@UserInfoPageActivity, UserInfoFollowObserver(this@UserInfoPageActivity))
        }

        userViewModel.apply {
            attentionResult.observe(this@UserInfoPageActivity, UserInfoUnfollowObserver(this@UserInfoPageActivity))
        }

        commonViewModel.apply {
            shareInfo.observe(this@UserInfoPageActivity, ShareInfoObserver(this@UserInfoPageActivity))
        }
    }

    /*恢复数据*/
    override fun onResume() {
        super.onResume()
        // The profile is fetched again on every resume, not only on first launch.
        userViewModel.requestUserPage(authorId)
    }

    override fun loadData() {
        showLoading()
        // The outer map carries only authorId for the search aggregate; the share request builds
        // its own map so its id and targetType keys stay out of the aggregate request.
        with(mutableMapOf<String,String>()){
            put("authorId",authorId.toString())
            // Example: with authorId 0 no share request is sent, shareInfoBean stays null, and
            // tapping the share icon only shows the toast.
            if (authorId>0){
                with(mutableMapOf<String,String>()){
                    put("id",authorId.toString())
                    put("targetType","80")
                    commonViewModel.getShareInfo(this)
                }
            }
            commonViewModel.getSearchAggregate(this)
        }
    }

    override fun initListeners() {
        multifunction_toolbar_back.setOnClickListener(ActivityFinishClickListener(this))
        // Load-more is off, so pull-to-refresh is the only gesture that fetches, and it always
        // asks for page 1.
        resource_refresh_layout.setEnableLoadMore(false)
        resource_refresh_layout.setOnRefreshListener {
            pageIndex=1
            getlist()
        }
        discover_search_box.setOnClickListener(UserInfoSearchClickListener(this))
        headView?.apply {
            attention_btn.setOnClickListener(UserInfoAttentionClickListener(this,this@UserInfoPageActivity))
            user_intro_layout.setOnClickListener(UserIntroToggleClickListener(this,this@UserInfoPageActivity))
            user_group_layout.setOnClickListener(ResourceScrollClickListener(this@UserInfoPageActivity))
            user_attention_layout.setOnClickListener(UserAttentionClickListener(this@UserInfoPageActivity))
            user_attentioned_layout.setOnClickListener(AttentionTaClickListener(this@UserInfoPageActivity))
        }
        umeng_share_icon.setOnClickListener { shareAction() }
    }
    /*获取列表资源*/
    fun getlist() {
        // The refresh indicator is closed at once, before the request returns, instead of waiting
        // for the result.
        resource_refresh_layout.finishRefresh()
        with(mutableMapOf<String,String>()){
            put("index",pageIndex.toString())
            put("size",PAGE_SIZE)
            // The same authorId is sent as both userId and providerId.
            put("userId",authorId.toString())
            put("providerId",authorId.toString())
            resourceViewModel.loadDocumentList(this)
        }
    }

    /*判断关注/取关数据是否初始化*/
    fun isUserInfoInit():Boolean{
        // False until something assigns userPageInfo; follow and unfollow handlers can return
        // early on false after the toast below.
        val isInit=this::userPageInfo.isInitialized
        if (!isInit)
            ToastHelper.showToast(this,getString(R.string.msg_data_loading))
        return isInit
    }

    // Lazy matters here: resourceList is declared below, and property initializers run in order,
    // so an eager initializer would run before resourceList is assigned. The adapter keeps this
    // list instance, so changes must go into it rather than into a new list.
    val resourceAdapter:UserInfoPageAdapter by lazy { UserInfoPageAdapter(resourceList) }
    var resourceList:MutableList<SearchLog> =mutableListOf()

    var clickAdapter= object : OnHeaderClickAdapter() {
        override fun onHeaderClick(view: View?, id: Int, position: Int) {
            ToastHelper.showToast(this@UserInfoPageActivity,"onHeaderClick")
            if (isUserInfoInit()&&!infoFolded){
                // Example: with 20 resources this scrolls to adapter position 19, and adapter
                // positions also count the two header views.
                resource_recycler.scrollToPosition(resourceList.size-1)
            }
        }
    }

    var recentList:MutableList<AlbumInfoBean> =mutableListOf()
    // Backed by the recentList instance, so updates must mutate that list for the grid to see
    // them.
    val recentAdapter by lazy {object :RecentAdapterItem(recentList){
        override fun convert(helper: BaseViewHolder, bean: AlbumInfoBean?) {
            if (bean != null) {
                val itemView = helper.itemView
                // The same drawable serves as placeholder while loading and as the image when
                // loading fails.
                Glide.with(mContext).load(bean.coverUrl).placeholder(R.drawable.feature_img).error(R.drawable.feature_img).into(itemView.item_icon)
                // Without a cover the title is shown in icon_TV in place of the cover text.
                if (bean.hasCover) itemView.icon_TV.visibility = View.GONE
                else{
                    itemView.icon_TV.visibility = View.VISIBLE
                    itemView.icon_TV.text=bean.title
                }
                itemView.item_title.text=bean.title
                // A null short name compares as not equal to true, so null and blank both hide the
                // label.
                if (bean.albumTypeShortName?.isNotBlank()==true){
                    itemView.label_TV.visibility = View.VISIBLE
                    itemView.label_TV.text=bean.albumTypeShortName}
                else itemView.label_TV.visibility = View.GONE
                // A new listener is set on every bind because item views are recycled between
                // albums.
                itemView.setOnClickListener(RecentAlbumClickListener(bean, this, helper))
            }
        }

    }}

    // Only the two "wechat" branches pass this as the share callback.
    private val umShareListener= ShareResultListener2()

    /**
     * 分享
     */
    fun shareAction() {
        if (shareInfoBean==null){
            showToast("未获取到分享信息")
            return
        }
        // The dialog calls back with a string key; keys other than the four below match no branch
        // and do nothing.
        ShareDialogFragment(this@UserInfoPageActivity){
            when(it){
                "wechat"->{
                    // A mini-program share is used when wxMiniShare is present; otherwise the web
                    // share is used, and when both are null nothing is shared.
                    if (shareInfoBean?.wxMiniShare==null){
                        shareInfoBean?.webShare?.let { webShare ->
                            val image = UMImage(this@UserInfoPageActivity, webShare.thumbImage)
                            val web = UMWeb(webShare.webPageUrl)
                            web.setTitle(webShare.title)
                            if (webShare.thumbImage!=null)
                                web.setThumb(image)
                            web.setDescription(webShare.description)
                            ShareAction(this@UserInfoPageActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .share()
                        }
                    }else {
                        shareInfoBean?.wxMiniShare?.let { wxMiniShare ->
                            val image = UMImage(this@UserInfoPageActivity, wxMiniShare.thumbImage)
                            val min = UMMin(wxMiniShare.webPageUrl)
                            if (wxMiniShare.thumbImage!=null)
                                min.setThumb(image)
                            min.setTitle(wxMiniShare.title)
                            min.setDescription(wxMiniShare.description)
                            min.setPath(wxMiniShare.path)
                            min.setUserName(wxMiniShare.appId)
                            ShareAction(this@UserInfoPageActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(min)
                                .setCallback(umShareListener)
                                .share()
                        }
                    }
                }
                "circle"->{
                    // Moments and QQ always use the web share; with webShare null these branches
                    // do nothing.
                    shareInfoBean?.webShare?.let { webShare ->
                        val image = UMImage(this@UserInfoPageActivity, webShare.thumbImage)
                        val web = UMWeb(webShare.webPageUrl)
                        web.setTitle(webShare.title)
                        if (webShare.thumbImage!=null)
                            web.setThumb(image)
                        web.setDescription(webShare.description)
                        ShareAction(this@UserInfoPageActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .share()
                    }
                }
                "qq"->{
                    shareInfoBean?.webShare?.let { webShare ->
                        val image = UMImage(this@UserInfoPageActivity, webShare.thumbImage)
                        val web = UMWeb(webShare.webPageUrl)
                        web.setTitle(webShare.title)
                        if (webShare.thumbImage!=null)
                            web.setThumb(image)
                        web.setDescription(webShare.description)
                        ShareAction(this@UserInfoPageActivity)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .share()
                    }
                }
                "copy"->{
                    (this@UserInfoPageActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .apply {
                            // The clipboard receives textShare.text, and the success toast below
                            // is shown after this call in every case.
                            setText(
                                shareInfoBean?.textShare?.text
                            )
                        }

                    Toast.makeText(this@UserInfoPageActivity, "复制链接成功", Toast.LENGTH_SHORT).show()

                }
            }
        }.show(supportFragmentManager,"")

    }

    companion object{
        /**
         * Sets the target class on the caller's intent, so any extras or flags already on it are
         * kept, and writes the "authorId" extra that the lazy authorId reads.
         */
        fun start(context: Context,intent: Intent,authorId:Int){
            intent.setClass(context,UserInfoPageActivity::class.java)
            intent.putExtra("authorId",authorId)
            context.startActivity(intent)
        }
        /**
         * Same as above with a fresh empty Intent.
         */
        fun start(context: Context,authorId: Int){
            start(context,Intent(),authorId)
        }
    }
}
