/*
 * Shows one resource as a video detail page, with recommendation, album, paper and subject lists,
 * and with collect, praise, share, membership and purchase actions. The resource comes from the
 * softId and stageId extras that start() puts on the intent. initData sets up four RecyclerViews,
 * registers a login/logout receiver and attaches observers to view-model LiveData. loadData reads
 * the cached membership and user JSON. When softId is positive, it also requests the detail, five
 * recommendations, the albums and the share info, then sets the praise controls. Observers and
 * click listeners receive the activity itself, so its internal fields and lists are the state it
 * shares with them, and login or logout broadcasts rerun loadData.
 */
package com.callalio.page.resource

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.google.gson.reflect.TypeToken
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.autotrack.android.sdk.OnPageTrackConfig
import com.soldatix.client.R
import com.callalio.base.BaseLocationActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Album
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Document
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.FeatureListResult
import com.callalio.bean.MonthMemberBean
import com.callalio.bean.NearbyInfoBean
import com.callalio.bean.PaperListResult
import com.callalio.bean.ResourceBean
import com.callalio.bean.ResourceInfoBean
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.SubjectListResult
import com.callalio.bean.UserInfoBean
import app.model2.IntegerListRecord
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.page.setresource.AlbumAdapter
import com.callalio.page.setresource.FeatureAdapter
import com.callalio.page.setresource.PaperAdapter
import com.callalio.page.setresource.SubjectAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.OrderViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.activity_resource_video.*
import kotlinx.android.synthetic.main.view_multifunction_toolbar.view.*
import org.json.JSONException
import org.json.JSONObject

class ResourceVideoActivity : BaseLocationActivity(), OnPageTrackConfig {

    /**
     * The only launch path that sets both extras; the activity reads them back under the same
     * "softId" and "stageId" keys.
     */
    companion object {
        fun start(context: Context, softId: Int, stageId: Int) {
            context.startActivity(Intent(context, ResourceVideoActivity::class.java).apply {
                putExtra("softId", softId)
                putExtra("stageId", stageId)
            })
        }
    }

    /**
     * Read lazily on first access; a missing extra gives 0, and then loadData skips every request
     * because of its softId > 0 check.
     */
    internal val softId: Int by lazy { intent.getIntExtra("softId", 0) }

    /**
     * Defaults to 0 when absent and is sent as the string "0" in the recommendation and share-info
     * parameters.
     */
    internal val stageId: Int by lazy { intent.getIntExtra("stageId", 0) }

    /**
     * ViewModelProviders.of(this) scopes the instance to this activity, so repeated gets return
     * the same ResourceViewModel and it survives configuration changes.
     */
    internal val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this)
            .get(ResourceViewModel::class.java)
    }
    internal val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this)
            .get(OrderViewModel::class.java)
    }
    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this)
            .get(MainDataViewModel::class.java)
    }

    // 详情
    internal lateinit var documentInfoBean: DocumentInfoBean

    /** Null until the detail has loaded. */
    internal val documentInfoBeanOrNull: DocumentInfoBean?
        get() = if (::documentInfoBean.isInitialized) documentInfoBean else null
    // 是否开通月会员
    internal var isMonthMember: Boolean = false
    // 是否开通高级会员
    internal var isSeniorMember: Boolean = false
    // 是否免费或已购买
    internal var freeOrPaid: Boolean = false
    // 用户id
    internal var userId: Long = 0

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException; unlike
     * documentInfoBean it has no null-returning accessor.
     */
    internal lateinit var createOrderBody: CreateOrderBody

    /**
     * While this is null, shareAction only shows a toast and opens no dialog.
     */
    internal var shareInfoBean: ShareInfoBean? = null

    /**
     * Reset to null at the start of every loadData, then loaded from the local DAO by the cached
     * user's id; its values list decides whether the praise controls start disabled.
     */
    internal var userPostPratseEntity: IntegerListRecord? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_resource_video
    }

    /**
     * The receiver registered here is the same lazy instance that onDestroy unregisters, so the
     * registration lasts for the activity's lifetime.
     */
    override fun initData() {
        super.initData()
        // Each list gets a vertical WrapLinearLayoutManager and a HeaderSpacingDecoration(1);
        // reading the adapter property here creates the lazy adapter around its backing list.
        resource_recommend_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_recommend_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_recommend_recycler.adapter = recommendAdapter

        resource_feature_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_feature_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        // The feature recycler is given albumAdapter, so it renders albumList.
        resource_feature_recycler.adapter = albumAdapter

        resource_paper_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_paper_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_paper_recycler.adapter = paperAdapter

        resource_subject_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_subject_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_subject_recycler.adapter = subjectAdapter

        // Local broadcasts stay inside this app process; both actions lead to loadData in the
        // receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
            })

        // Each observer is bound to this activity as lifecycle owner, so it gets values only while
        // the activity is started and is removed on destroy.
        resourceViewModel.getDocumentInfoLiveData.observe(this, ResourceVideoDetailObserver(this))
        resourceViewModel.getVideoLiveData.observe(this, ResourceVideoPlayerObserver(this))
        resourceViewModel.getDocumentsByParamLiveData.observe(this, ResourceRecommendObserver(this))
        resourceViewModel.getAlbumListLiveData.observe(this, AlbumObserver(this))
        orderViewModel.createOrder.observe(this, ResourceCreateOrderObserver(this))
        resourceViewModel.getCollectLiveData.observe(this, ResourceCollectResultObserver(this))
        // Collect results come through getCollectLiveData, while the cancel-collect observer
        // listens on getCollectResultLiveData.
        resourceViewModel.getCollectResultLiveData.observe(
            this,
            ResourceCancelCollectResultObserver(this)
        )
        resourceViewModel.getPraiseLiveData.observe(this, ResourceLikeResultObserver(this))
        commonViewModel.shareInfo.observe(this, ShareInfoObserver2(this))
    }

    /**
     * Request code 102 reloads the detail whatever the resultCode is, so a RESULT_CANCELED return
     * still triggers loadDocumentInfo with the same three true flags as loadData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            resourceViewModel.loadDocumentInfo(softId.toString(), true, true, true)
        }
    }

    /**
     * Opens the share dialog and maps the key it returns to a channel; a key other than wechat,
     * qq, circle or copy does nothing.
     */
    internal fun shareAction() {
        if (shareInfoBean == null) {
            showToast("未获取到分享信息")
            return
        }
        val dialog = ShareDialogFragment(this) { key ->
            when (key) {
                "wechat" -> if (shareInfoBean?.wxMiniShare != null) {
                    shareInfoBean?.wxMiniShare?.run {
                        // The thumbnail is attached only when thumbImage is non-null; title,
                        // description, path and appId are copied from wxMiniShare as they are.
                        val image = UMImage(
                            this@ResourceVideoActivity,
                            thumbImage
                        )
                        val min = UMMin(webPageUrl)
                        thumbImage?.let { min.setThumb(image) } //小程序头像
                        min.title = title //小程序消息title
                        min.description = description //小程序消息描述
                        min.path = path //小程序页面路径queryString
                        min.userName = appId //小程序原始id
                        ShareAction(this@ResourceVideoActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .withMedia(min)
                            .setCallback(umShareListener)
                            .share()
                    }
                } else {
                    // If webShare is also null, the run block is skipped and the tap shares
                    // nothing, with no message.
                    shareInfoBean?.webShare?.run {
                        val image = UMImage(
                            this@ResourceVideoActivity,
                            thumbImage
                        )
                        val web = UMWeb(webPageUrl)
                        web.title = title//标题
                        thumbImage?.let { web.setThumb(image) }  //缩略图
                        web.description = description//描述
                        ShareAction(this@ResourceVideoActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(umShareListener).share()
                    }
                }
                "qq" -> shareInfoBean?.webShare?.run {
                    val image = UMImage(
                        this@ResourceVideoActivity,
                        thumbImage
                    )
                    val web = UMWeb(webPageUrl)
                    web.title = title//标题
                    thumbImage?.let { web.setThumb(image) }  //缩略图
                    web.description = description//描述
                    ShareAction(this@ResourceVideoActivity)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .share()
                }
                "circle" -> shareInfoBean?.webShare?.run {
                    val image = UMImage(
                        this@ResourceVideoActivity,
                        thumbImage
                    )
                    val web = UMWeb(webPageUrl)
                    web.title = title//标题
                    thumbImage?.let { web.setThumb(image) }  //缩略图
                    web.description = description//描述
                    ShareAction(this@ResourceVideoActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .share()
                }
                "copy" -> {
                    // The clipboard receives textShare's text, which is null when textShare is
                    // missing, yet the success toast is shown either way.
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                    cm.text = shareInfoBean?.textShare?.text
                    Toast.makeText(
                        this@ResourceVideoActivity,
                        "复制链接成功",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // The dialog is shown with an empty tag, so it cannot be looked up later by tag.
        dialog.show(supportFragmentManager, "")
    }

    internal val recommendList: MutableList<ResourceBean> = mutableListOf()

    /**
     * recommendAdapter is constructed with this very list instance, so its rows come from this
     * list.
     */
    internal val docRecommendList: MutableList<Document> = mutableListOf()

    internal val featureList: MutableList<FeatureListResult> = mutableListOf()

    internal val albumList: MutableList<Album> = mutableListOf()

    internal val paperList: MutableList<PaperListResult> = mutableListOf()

    internal val subjectList: MutableList<SubjectListResult> = mutableListOf()

    /**
     * The adapters are lazy, so each is created on first access, and each is handed its list
     * instance at construction.
     */
    internal val featureAdapter: FeatureAdapter by lazy { FeatureAdapter(featureList) }

    internal val albumAdapter: AlbumAdapter by lazy { AlbumAdapter(albumList) }

    internal val paperAdapter: PaperAdapter by lazy { PaperAdapter(paperList) }

    internal val subjectAdapter: SubjectAdapter by lazy { SubjectAdapter(subjectList) }

    internal val recommendAdapter: RecommendAdapter by lazy {
        RecommendAdapter(
            R.layout.item_recommend_resource,
            docRecommendList
        )
    }

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var resourceInfoBean: ResourceInfoBean

    /**
     * Runs again on every login or logout broadcast; userId and the praise entity are cleared
     * first so that a logged-out pass does not keep the previous user's values.
     */
    override fun loadData() {
        // Logged-in users see the behavior bar and a location request; with softId > 0 the request
        // is made again below, so it can run twice in one pass.
        if (ZxxkApplication.isLogin()) {
            user_behavior_layout.visibility = View.VISIBLE
            startLocationIfHasPermission()
        } else {
            user_behavior_layout.visibility = View.GONE
        }
        userId = 0
        userPostPratseEntity = null
        // Only a cached status of 1 marks a month member; an empty cache string leaves
        // isMonthMember at whatever value it had before.
        val memberJson = CacheUtils.getString("user_month")
        if (!TextUtils.isEmpty(memberJson)) {
            JsonUtil.fromJson<MonthMemberBean>(memberJson,
                object : TypeToken<MonthMemberBean>() {}.type)?.run {
                isMonthMember = status == 1
            }
        }
        // Inside run, userId refers to the parsed UserInfoBean, which is why the activity field is
        // set through this@ResourceVideoActivity.
        val userJson = CacheUtils.getString("user_info")
        if (!TextUtils.isEmpty(userJson)) {
            JsonUtil.fromJson<UserInfoBean>(userJson,
                object : TypeToken<UserInfoBean>() {}.type)?.run {
                isSeniorMember = status == 1
                this@ResourceVideoActivity.userId = userId
                userPostPratseEntity = ZxxkApplication.instance.daoSession
                    .getUserPostPratseEntityDao().load(userId)
            }
        }
        // All network requests and the praise-control setup depend on a positive softId.
        if (softId > 0) {
            startLocationIfHasPermission()
            resourceViewModel.loadDocumentInfo(softId.toString(), true, true, true)
            // Requests the first page of five recommendations. For example, softId 123 and stageId
            // 2 send {index=1, size=5, documentId=123, stageId=2}, all as strings.
            resourceViewModel.loadDocumentsByParams(mutableMapOf<String, String>().apply {
                put("index", "1")
                put("size", "5")
                put("documentId", softId.toString())
                put("stageId", stageId.toString())
            })
            resourceViewModel.loadAlbums(softId.toString())
            // The share info is keyed by the resource id and stageId; its result reaches
            // shareInfoBean only through the observer registered in initData.
            commonViewModel.getShareInfo(mutableMapOf<String, String>().apply {
                put("id", softId.toString())
                put("targetType", "2")
                put("stageId", stageId.toString())
            })
            // Once this softId is in the user's praised values, both praise controls show the
            // recommended icon and are disabled, which stops a second praise. Otherwise, including
            // when userPostPratseEntity is null, both controls show the recommend icon and are enabled.
            if (userPostPratseEntity?.values?.contains(softId) == true) {
                resource_toolbar.multifunction_toolbar_right_img3.setImageResource(R.drawable.icon_recommended)
                recommend_IV.setImageResource(R.drawable.icon_recommended)
                resource_toolbar.multifunction_toolbar_right_img3.isEnabled = false
                recommend_layout.isEnabled = false
            } else {
                resource_toolbar.multifunction_toolbar_right_img3.setImageResource(R.drawable.icon_recommend)
                recommend_IV.setImageResource(R.drawable.icon_recommend)
                resource_toolbar.multifunction_toolbar_right_img3.isEnabled = true
                recommend_layout.isEnabled = true
            }
        }
    }

    /**
     * Both recommend_layout and toolbar image 3 are praise triggers, and their enabled state comes
     * from loadData; every listener is given the activity so it can read the shared fields.
     */
    override fun initListeners() {
        collect_layout.setOnClickListener(VideoCollectClickListener(this))
        resource_toolbar.multifunction_toolbar_right_img2.setOnClickListener(VideoFavoriteClickListener(
                this))
        share_layout.setOnClickListener(VideoRetryClickListener(this))
        resource_toolbar.multifunction_toolbar_right_img1.setOnClickListener(VideoRefreshClickListener(
                this))
        recommend_layout.setOnClickListener(VideoPraiseClickListener(this))
        resource_toolbar.multifunction_toolbar_right_img3.setOnClickListener(PraiseClickListener2(this))
        goto_month_member.setOnClickListener(MemberCenterVideoClickListener(this))
        goto_senior_member.setOnClickListener(MemberCenterMemberClickListener(this))
        vip_price_layout.setOnClickListener(MemberCenterPaidClickListener(this))
        pay_button.setOnClickListener(CreateOrderClickListener(this))
        user_layout.setOnClickListener(AuthorInfoClickListener(this))
        to_set_layout.setOnClickListener(FeatureDetailClickListener(this))
    }

    /**
     * Reports the device position together with the current softId, passing longitude before
     * latitude in the NearbyInfoBean constructor.
     */
    override fun onLocationObtained(location: AMapLocation) {
        val param = NearbyInfoBean(
            location.longitude,
            location.latitude, softId.toString()
        )
        commonViewModel.updateNearbyInfo(param)
    }

    /**
     * Lazy, so initData's registration creates the instance and onDestroy unregisters that same
     * object.
     */
    internal val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            /**
             * Both login and logout rerun loadData, which re-reads the cached membership and
             * refetches the resource; any other action and a null intent are ignored.
             */
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.run {
                    when (action) {
                        "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                            loadData()
                        }
                        "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                            loadData()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * One listener instance is shared by both WeChat share paths.
     */
    internal val umShareListener: UMShareListener = VideoShareListener()

    /**
     * Jzvd's static calls pause the current player when the activity pauses and resume it when it
     * resumes.
     */
    override fun onPause() {
        super.onPause()
        cn.jzvd.Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        cn.jzvd.Jzvd.goOnPlayOnResume()
    }

    /**
     * Adds the resource id for page tracking. For example, softId 123 gives
     * {"extension":{"res_id":123}}.
     */
    @Throws(JSONException::class)
    override fun appendedProperties(): JSONObject {
        val obj = JSONObject()
        obj.put("res_id", softId)
        val jsonObject = JSONObject()
        jsonObject.put("extension", obj)
        return jsonObject
    }

    /**
     * Unregisters the receiver and releases every Jzvd player before the base class tears down, so
     * no broadcast can reach loadData after destroy.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        cn.jzvd.Jzvd.releaseAllVideos()
        super.onDestroy()
    }
}
