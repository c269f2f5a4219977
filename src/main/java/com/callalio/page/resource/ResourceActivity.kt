package com.callalio.page.resource

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.ArticleRecord
import app.model2.IntegerListRecord
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Album
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Document
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.FeedbackTypeBean
import com.callalio.bean.MonthMemberBean
import com.callalio.bean.PreviewResult
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.UserInfoBean
import com.callalio.page.dialog.TagDialogFragment
import com.callalio.page.setresource.AlbumAdapter
import com.bumptech.glide.Glide
import com.callalio.util.CacheUtils
import com.callalio.util.FileTypes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.util.JsonUtil
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.OrderViewModel
import com.callalio.viewmodel.ResourceViewModel
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.FileDownloader
import com.soldatix.client.R
import java.util.Timer

/**
 * Detail screen of one document (not a video): its info, praise, collect, the member prompt for
 * paid documents, the recommendations and albums beside it, and the download to a local file.
 */
class ResourceActivity : BaseActivity() {

    companion object {
        /**
         * Opens the document [documentId] of stage [stageId]; [intent] is the router's empty Intent
         * (or null), which gets this screen's class and the two extras.
         */
        fun start(context: Context, intent: Intent?, documentId: Int, stageId: Int) {
            val option = intent ?: Intent()
            option.setClass(context, ResourceActivity::class.java)
            option.putExtra("softId", documentId)
            option.putExtra("stageId", stageId)
            context.startActivity(option)
        }

        fun start(context: Context, documentId: Int, stageId: Int) {
            start(context, null, documentId, stageId)
        }
    }

    /** Below 1 when the extra is absent, and then loadData requests nothing; a version switch sets it. */
    var softId: Int = -1
        get() {
            if (field < 0) field = intent.getIntExtra("softId", 0)
            return field
        }

    val stageId: Int by lazy { intent.getIntExtra("stageId", 0) }

    val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }
    val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }
    val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /** Null until the detail has loaded. */
    var documentInfoBean: DocumentInfoBean? = null

    val requireDocumentInfoBean: DocumentInfoBean
        get() = documentInfoBean!!

    /** Free documents and bought ones can be read online. */
    val isFreeOrPaid: Boolean
        get() = documentInfoBean?.getPayInfo()?.isFree == true

    /** Whether the order being created is paid at the cashier (true) or leads to the download. */
    var isJumpToPay: Boolean = false

    var createOrderBody: CreateOrderBody? = null

    var shareInfoBean: ShareInfoBean? = null

    /** The download record of this document, once its address is known. */
    var downloadFileEntity: ArticleRecord? = null

    /** The ids this user has praised (local database). */
    var userPostPratseEntity: IntegerListRecord? = null

    var userId: Long = 0

    private var isMonthMember = false
    private var isSeniorMember = false

    val albumList: MutableList<Album> = mutableListOf()
    val docRecommendList: MutableList<Document> = mutableListOf()
    val resourcePreviewBeanList: MutableList<PreviewResult> = mutableListOf()
    val typeList: MutableList<FeedbackTypeBean?> = mutableListOf()

    /** The preview: the selected file's position, each file's page images by position, the shown pages. */
    var selectedPosition = 0
    val imageMap: MutableMap<Int, List<String>> = LinkedHashMap()
    val imageList: MutableList<String> = mutableListOf()
    val resourceContentAdapter: ResourceContentItemAdapter by lazy { ResourceContentItemAdapter(this, imageList) }

    /** The recommended documents; a tap opens the document here again. */
    class RecommendAdapter(data: MutableList<Document>) :
        BaseQuickAdapter<Document, BaseViewHolder>(R.layout.item_recommend_resource, data) {
        override fun convert(helper: BaseViewHolder, item: Document?) {
            item ?: return
            Glide.with(mContext).load(FileTypes.getMiniIcon(item.fileType))
                .into(helper.itemView.findViewById<ImageView>(R.id.item_recommend_icon))
            helper.itemView.findViewById<TextView>(R.id.item_recommend_title).text = item.title
            helper.itemView.setOnClickListener(DocumentClickListener(item, this, helper))
        }
    }

    val recommendAdapter: RecommendAdapter by lazy { RecommendAdapter(docRecommendList) }

    /** The albums holding the document, under 所属专辑; a row, or 进入专辑 for the first, opens its album. */
    val albumAdapter: AlbumAdapter by lazy { AlbumAdapter(albumList) }

    private var trainingTimer: Timer? = null

    val download_button: TextView get() = findViewById(R.id.download_button)
    val task_pb: ProgressBar get() = findViewById(R.id.task_pb)

    override fun getContentLayoutId(): Int = R.layout.activity_resource

    override fun initData() {
        findViewById<RecyclerView>(R.id.resource_recommend_recycler).apply {
            layoutManager = LinearLayoutManager(this@ResourceActivity)
            adapter = recommendAdapter
        }
        findViewById<RecyclerView>(R.id.resource_feature_recycler).apply {
            layoutManager = LinearLayoutManager(this@ResourceActivity)
            adapter = albumAdapter
        }
        resourceViewModel.getDocumentInfoLiveData.observe(this, DocumentInfoObserver(this))
        resourceViewModel.getDocumentsByParamLiveData.observe(this, DocumentListObserver(this))
        resourceViewModel.getAlbumListLiveData.observe(this, AlbumListObserver(this))
        resourceViewModel.getCollectLiveData.observe(this, CollectObserver(this))
        resourceViewModel.getCollectResultLiveData.observe(this, CancelCollectObserver(this))
        resourceViewModel.getPraiseLiveData.observe(this, LikeObserver(this))
        resourceViewModel.getDownloadAddressListLiveData.observe(this, DownloadAddressObserver(this))
        resourceViewModel.getDownloadAddressLiveData.observe(this, DownloadAddressObserver2(this))
        orderViewModel.createOrder.observe(this, CreateOrderObserver(this))
        commonViewModel.shareInfo.observe(this, ShareInfoObserver(this))
    }

    override fun initListeners() {
        findViewById<View>(R.id.collect_layout).setOnClickListener(ResourceCollectClickListener(this))
        findViewById<View>(R.id.multifunction_toolbar_right_img2).setOnClickListener(ResourceCollectAltClickListener(this))
        findViewById<View>(R.id.recommend_layout).setOnClickListener(PraiseClickListener(this))
        findViewById<View>(R.id.multifunction_toolbar_right_img3).setOnClickListener(PraiseButtonClickListener(this))
        findViewById<View>(R.id.share_layout).setOnClickListener(ResourceActionClickListener(this))
        findViewById<View>(R.id.multifunction_toolbar_right_img1).setOnClickListener(ResourceActionAltClickListener(this))
        download_button.setOnClickListener(DownloadClickListener(this))
        findViewById<View>(R.id.normal_price).setOnClickListener(ResourceOrderButtonClickListener(this))
        findViewById<View>(R.id.read_button).setOnClickListener(ReadDocumentClickListener(this))
        findViewById<View>(R.id.goto_month_member).setOnClickListener(ResourceActivityVipClickListener(this))
        findViewById<View>(R.id.goto_senior_member).setOnClickListener(ResourceActivityMemberClickListener(this))
        findViewById<View>(R.id.to_set_layout).setOnClickListener(ResourceFeatureClickListener(this))
        findViewById<View>(R.id.resource_album).setOnClickListener(ResourceAuthorClickListener(this))
    }

    override fun loadData() {
        if (!TextUtils.isEmpty(CacheUtils.getString("user_month"))) {
            JsonUtil.fromJson<MonthMemberBean>(CacheUtils.getString("user_month"),
                object : TypeToken<MonthMemberBean>() {}.type)?.run { isMonthMember = status == 1 }
        }
        if (!TextUtils.isEmpty(CacheUtils.getString("user_info"))) {
            JsonUtil.fromJson<UserInfoBean>(CacheUtils.getString("user_info"),
                object : TypeToken<UserInfoBean>() {}.type)?.run {
                isSeniorMember = status == 1
                this@ResourceActivity.userId = userId
                userPostPratseEntity = ZxxkApplication.instance.daoSession
                    .userPostPratseEntityDao.load(userId)
            }
        }
        if (softId <= 0) return
        resourceViewModel.loadDocumentInfo(softId.toString(), true, true, true)
        resourceViewModel.loadDocumentsByParams(mapOf(
            "index" to "1", "size" to "5",
            "documentId" to softId.toString(), "stageId" to stageId.toString()
        ))
        resourceViewModel.loadAlbums(softId.toString())
        commonViewModel.getShareInfo(mapOf(
            "id" to softId.toString(), "targetType" to "2", "stageId" to stageId.toString()
        ))
        // A document downloaded before shows "文档查看" and opens the saved file.
        ZxxkApplication.instance.daoSession.downloadFileEntityDao.load(softId.toLong())?.let {
            downloadFileEntity = it
            download_button.post(DownloadStateRunnable(it, this))
        }
        if (userPostPratseEntity?.values?.contains(softId) == true) {
            findViewById<View>(R.id.recommend_layout).isEnabled = false
            findViewById<View>(R.id.multifunction_toolbar_right_img3).isEnabled = false
        }
    }

    fun showDocumentInfo(info: DocumentInfoBean) {
        documentInfoBean = info
        findViewById<TextView>(R.id.resource_title).text = info.title
        val pages = if ("compress" == info.fileType) "${info.fileCount}份" else "${info.pages}页"
        findViewById<TextView>(R.id.resource_info).text =
            "${info.fileExt} · $pages · ${info.getPv()}浏览 · ${info.getDownloads()}下载"
        findViewById<TextView>(R.id.recommend_TV).text = "${info.likes}人喜欢"
        findViewById<TextView>(R.id.collect_TV).text = if (info.hasCollected) "已收藏" else "收藏"
        findViewById<ImageView>(R.id.collect_IV).setImageResource(
            if (info.hasCollected) R.drawable.icon_collected else R.drawable.icon_collect
        )
        findViewById<TextView>(R.id.user_name).text = info.author.userName
        // the author's row shows, as on the video screen, also when the albums came first
        findViewById<View>(R.id.resource_album).visibility = View.VISIBLE
        findViewById<View>(R.id.user_head).visibility = View.VISIBLE
        // A document that is neither free nor bought shows its price and the member prompt; the
        // download then needs an order that the server accepts.
        val buyLayout = findViewById<View>(R.id.buy_layout)
        if (isFreeOrPaid) {
            buyLayout.visibility = View.GONE
        } else {
            buyLayout.visibility = View.VISIBLE
            findViewById<TextView>(R.id.normal_price).text = info.getDisplayPrice()
            findViewById<TextView>(R.id.vip_price).text = when {
                isSeniorMember || isMonthMember -> "会员可下载"
                else -> "开通会员免费下载"
            }
        }
    }

    /** Downloads the record's file (fileUrl) to its local path (filePath) with FileDownloader. */
    fun startDownload(record: ArticleRecord?) {
        record ?: return
        if (record.isTraining && !TextUtils.isEmpty(record.trainingParam)) {
            // A training file's address is asked for again until the server has it ready.
            trainingTimer?.cancel()
            trainingTimer = Timer().apply { schedule(TrainingParamTimerTask(this@ResourceActivity, record), 0, 3000) }
            return
        }
        FileDownloader.getImpl().create(record.fileUrl)
            .setPath(record.filePath)
            .setCallbackProgressTimes(100)
            .setListener(DocumentDownloadListener(this))
            .start()
    }

    /** The paper's other versions, shown from the version switch. */
    val tagDialogFragment: TagDialogFragment by lazy { TagDialogFragment.newInstance() }

    /** Loads the document again, after softId changed to another version. */
    fun onConnected() {
        loadData()
    }

    fun invokeStopTimer() {
        trainingTimer?.cancel()
        trainingTimer = null
    }

    fun onInvokeShareAction() {
        if (shareInfoBean == null) {
            showToast("未获取到分享信息")
        }
    }

    override fun onDestroy() {
        invokeStopTimer()
        super.onDestroy()
    }
}

fun setSoftId(activity: ResourceActivity, softId: Int) {
    activity.softId = softId
}

fun getTagDialogFragment(activity: ResourceActivity): TagDialogFragment = activity.tagDialogFragment

/** The version dialog takes half of the screen's height. */
fun invokeSetTagDialogFragmentHeight(activity: ResourceActivity) {
    activity.tagDialogFragment.setDialogHeight(activity.resources.displayMetrics.heightPixels / 2)
}
