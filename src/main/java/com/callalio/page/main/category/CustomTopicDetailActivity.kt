/*
 * Shows a topic, picked by an integer tagId, as a vertical list of images, each with an optional
 * row of tappable links, and lets the user share it. loadData asks ResourceViewModel for the topic
 * detail and MainDataViewModel for share info. The LiveData results come back through
 * TopicDetailObserver and ShareInfoObserver, which initData registers with this activity.
 * shareAction reads shareInfoBean and turns the option picked in ShareDialogFragment into a
 * WeChat, WeChat moments or QQ share, or a clipboard copy. A link with target type 60 opens this
 * screen again for that link's id.
 */
package com.callalio.page.main.category

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.Link
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.TopicImage
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.util.showToast
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.activity_custom_topic_detail.*
import kotlinx.android.synthetic.main.item_topic_detail.view.*

class CustomTopicDetailActivity : BaseActivity() {

    companion object {
        /**
         * Reuses the caller's intent, so any extras already on it travel along. setClass redirects
         * it to this activity whatever target it had before.
         */
        fun startWithIntent(context: Context, intent: Intent, tagId: Int) {
            intent.setClass(context, CustomTopicDetailActivity::class.java)
            intent.putExtra("tagId", tagId)
            context.startActivity(intent)
        }

        /**
         * Same as startWithIntent but with an empty intent, so tagId is the only extra.
         */
        fun start(context: Context, tagId: Int) {
            startWithIntent(context, Intent(), tagId)
        }
    }

    // Read once on first access; a missing extra gives 0, which still loads the detail but skips
    // the share info request in loadData.
    private val tagId: Int by lazy {
        intent.getIntExtra("tagId", 0)
    }

    // Read by shareAction; while it is null, every share option is refused with a toast before the
    // dialog opens.
    internal var shareInfoBean: ShareInfoBean? = null
    // Handed to the adapter below as its initial data list.
    internal var topicDetailList: MutableList<TopicImage> = mutableListOf()
    private val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this)
            .get(ResourceViewModel::class.java)
    }
    private val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    // Binds one topic image per row: the picture plus, when the image has links, a nested grid of
    // link cells.
    internal val topicDetailAdapter: BaseQuickAdapter<TopicImage, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<TopicImage, BaseViewHolder>(R.layout.item_topic_detail, topicDetailList) {
            override fun convert(helper: BaseViewHolder, item: TopicImage?) {
                // A null item leaves the row as it is.
                item?.run {
                    with(helper.itemView) {
                        Glide.with(context)
                            .load(item.imageUrl)
                            .into(item_IV)

                        // Span count equals the number of links, so all links sit on one row; for
                        // example, 3 links give 3 equal columns.
                        if (links != null && links!!.isNotEmpty()) {
                            item_recycler.visibility = View.VISIBLE
                            item_recycler.layoutManager = GridLayoutManager(context, item.links!!.size)
                            item_recycler.adapter = TopicLinkAdapter(item.links!!)
                        } else {
                            // Set explicitly because rows are recycled, and a row that showed
                            // links for an earlier item would otherwise keep them visible.
                            item_recycler.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
    // Attached only to the two WeChat shares in shareAction.
    private val umShareListener: UMShareListener = ShareResultListener()

    override fun getContentLayoutId() = R.layout.activity_custom_topic_detail

    override fun initData() {
        // The layout manager is set before bindToRecyclerView, which attaches the adapter to this
        // RecyclerView.
        topic_recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        topicDetailAdapter.bindToRecyclerView(topic_recycler)

        // Observing with this activity as owner ties delivery to its lifecycle, so updates stop
        // when it is destroyed.
        resourceViewModel.getCustomTopicDetailLiveData.observe(this, TopicDetailObserver(this))

        commonViewModel.shareInfo.observe(this, ShareInfoObserver(this))
    }

    override fun initListeners() {
        // Only the toolbar's right image gets a click handler here.
        set_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener(TopicDetailClickListener(this))

    }

    override fun loadData() {
        // The loading indicator appears before either request starts.
        showLoading()
        resourceViewModel.loadCustomTopicDetail(tagId)

        // The share request is sent only for a positive id. It carries the id as a string and the
        // target type "60", the same type a link needs in TopicLinkAdapter to open this screen.
        if (tagId > 0) {
            val map = mutableMapOf("id" to tagId.toString())
            map["targetType"] = "60"
            commonViewModel.getShareInfo(map)
        }
    }

    // Called with no arguments; all sharing content comes from shareInfoBean, set elsewhere.
    fun shareAction() {
        if (shareInfoBean == null) {
            showToast("未获取到分享信息")
            return
        }
        // The dialog calls back with one option string. An unknown string, or a branch whose share
        // data is null, does nothing.
        ShareDialogFragment(this) {
            tag: String ->
            when (tag) {
                "wechat" -> {
                    // a mini program share takes precedence over the web page share
                    if (shareInfoBean?.wxMiniShare == null) {
                        shareInfoBean?.webShare?.let {
                            // The thumbnail is attached only when thumbImage is non-null, here and
                            // in the other branches.
                            val image = UMImage(this, it.thumbImage)
                            val web = UMWeb(it.webPageUrl)
                                .apply {
                                    setTitle(it.title)
                                    if (it.thumbImage != null) {
                                        setThumb(image)
                                    }
                                    description = it.description
                                }
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(umShareListener)
                                .share()
                        }
                    } else {
                        shareInfoBean?.wxMiniShare?.let {
                            val image = UMImage(this, it.thumbImage)
                            // The mini program share is built from the mini program's own page
                            // url, title, description, path and appId, not from webShare.
                            val min = UMMin(it.webPageUrl)
                            if (it.thumbImage != null) {
                                min.setThumb(image)
                            }
                            min.setTitle(it.title)
                            min.setDescription(it.description)
                            min.setPath(it.path)
                            min.setUserName(it.appId)
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(min)
                                .setCallback(umShareListener)
                                .share()
                        }
                    }
                }
                "copy" -> {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The toast below is shown whatever text was placed on the clipboard.
                    clipboard.text = shareInfoBean?.textShare?.text
                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
                "circle" -> {
                    // Moments and QQ always use the web share, even when a mini program share
                    // exists.
                    shareInfoBean?.webShare?.let {
                        val image = UMImage(this, it.thumbImage)
                        val web = UMWeb(it.webPageUrl)
                            .apply {
                                setTitle(it.title)
                                if (it.thumbImage != null) {
                                    setThumb(image)
                                }
                                description = it.description
                            }
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .share()
                    }

                }
                "qq" -> {
                    shareInfoBean?.webShare?.let {
                        val image = UMImage(this, it.thumbImage)
                        val web = UMWeb(it.webPageUrl)
                            .apply {
                                setTitle(it.title)
                                if (it.thumbImage != null) {
                                    setThumb(image)
                                }
                                description = it.description
                            }
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .share()
                    }
                }
            }
        }.show(supportFragmentManager, "")
    }

    // Binds the link cells inside each topic image row.
    inner class TopicLinkAdapter(data: List<Link>)
        : BaseQuickAdapter<Link, BaseViewHolder>(R.layout.item_topic_link, data) {

        override fun convert(helper: BaseViewHolder, item: Link?) {
            item?.run {
                with(helper.itemView) {
                    // the target type is read here but its value is not used
                    targetType
                    // The listener is reset on each bind, so a recycled cell acts on its current
                    // link.
                    setOnClickListener {
                        when (targetType) {
                            //跳专题
                            60 -> {
                                // Opens a new instance of this screen with the link's targetId as
                                // its tagId; other target types are ignored.
                                CustomTopicDetailActivity.start(context, targetId)
                            }
                            else -> {
                            }

                        }
                    }
                }
            }
        }
    }
}
