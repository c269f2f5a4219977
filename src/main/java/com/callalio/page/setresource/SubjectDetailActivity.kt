/*
 * Shows one subject album. The intent supplies subjectId and stageId, and loadData asks the
 * catalog view model for the detail and the main data view model for share info. Observers
 * registered in initData fill the title, summary, label chips and two tab fragments, or keep the
 * share info. initListeners moves the tab bar while the app bar collapses, opens the author's
 * subject list and opens the share dialog. The author tap waits on subjectInfoBean, and sharing
 * waits on shareInfoBean.
 */
package com.callalio.page.setresource

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.SubjectInfoBean
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.util.dp2px
import com.callalio.view.TabPagerAdapter
import com.callalio.util.showToast
import com.callalio.view.MultifunctionToolbar
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.CatalogViewModel

/**
 * 专辑详情页
 */
class SubjectDetailActivity : BaseActivity() {

    /**
     * Tab titles, brief then contents, in the same order as the fragments added to fragmentList.
     */
    val titleList = listOf("简介", "目录")
    /**
     * Filled by the detail observer with the brief fragment first, so it lines up with titleList.
     */
    val fragmentList: MutableList<BaseFragment> = mutableListOf()

    /**
     * Read from the intent on first use; 0 when the extra is absent, which makes loadData request
     * nothing.
     */
    val subjectId by lazy {
        intent.getIntExtra("subjectId", 0)
    }

    /**
     * Defaults to 0 when absent and is passed unchecked to both requests.
     */
    val stageId by lazy {
        intent.getIntExtra("stageId", 0)
    }

    /**
     * Scoped to this activity through the provider, so it outlives configuration changes; its
     * subjectInfoResult fills the page.
     */
    val setResourceViewModel: CatalogViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    private val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /**
     * Set only by a successful detail load. The author click does nothing before that.
     */
    lateinit var subjectInfoBean: SubjectInfoBean

    override fun getContentLayoutId(): Int {
        return R.layout.activity_subject_detail
    }

    override fun initData() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager>(R.id.set_view_pager)
        // Tabs are linked now but appear only once the observer gives the pager an adapter.
        tabLayout.setupWithViewPager(viewPager)
        //获取专辑详情的观察者
        setResourceViewModel.subjectInfoResult.observe(this,
                Observer {
                    if (it.isSuccess) {
                        // A successful result with null data returns before any view is touched.
                        subjectInfoBean = it.data ?: return@Observer
                        val setTitle = findViewById<TextView>(R.id.set_title_TV)
                        setTitle.text = subjectInfoBean.subjectTitle
                        val setSummary = findViewById<TextView>(R.id.set_summary_TV)
                        setSummary.text = subjectInfoBean.description
                        val setLabels = findViewById<FlexboxLayout>(R.id.set_labels)
                        // One params object is shared by every label: width wraps the text, and
                        // height is 24dp in pixels.
                        val labelLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(this@SubjectDetailActivity, 24f))
                        subjectInfoBean.labels.forEach { labelStr ->
                            val textView = TextView(this@SubjectDetailActivity)
                            textView.text = labelStr
                            textView.textSize = 12f
                            textView.setTextColor(ContextCompat.getColor(this@SubjectDetailActivity, R.color.colorLight))
                            textView.setBackgroundResource(R.drawable.bg_workroom_label)
                            textView.layoutParams = labelLayoutParams
                            textView.gravity = Gravity.CENTER
                            // 7dp of horizontal padding on each side and none vertically.
                            textView.setPadding(dp2px(this@SubjectDetailActivity, 7f), 0, dp2px(this@SubjectDetailActivity, 7f), 0)
                            setLabels.addView(textView)
                        }
                        fragmentList.add(SubjectBriefFragment.newInstance(subjectInfoBean))
                        fragmentList.add(SubjectContentsFragment.newInstance(subjectInfoBean))
                        // The adapter is set only here, so the pager has no pages until a
                        // successful result.
                        viewPager.adapter = TabPagerAdapter(fragmentList, titleList, supportFragmentManager)
                    } else {
                        this@SubjectDetailActivity.showToast("由于网络或资源，无法获取信息，请稍后重试")
                    }
                })
        commonViewModel.shareInfo.observe(this, Observer {
            if (it.isSuccess) {
                // Stored even when null, so that shareAction can refuse to open the dialog.
                shareInfoBean = it.data
            } else {
                // Falls back to an empty message when the result has no error bean.
                this.showToast(it.errorBean?.message ?: "")
            }
        })
    }

    override fun initListeners() {
        // tabLayout上移
        var tabLayoutContainerHeight: Int? = null
        // post runs the read after layout, so the height is the measured value and not 0.
        findViewById<View>(R.id.set_summary).post {
            if (tabLayoutContainerHeight == null) {
                val summaryHeight = findViewById<View>(R.id.set_summary).height
                tabLayoutContainerHeight = summaryHeight
            }
        }
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            tabLayoutContainerHeight?.let { summaryHeight ->
                val tabLayoutContainer = findViewById<FrameLayout>(R.id.tab_layout_container)
                val parallax = tabLayoutContainer.layoutParams as FrameLayout.LayoutParams
                // verticalOffset is 0 when expanded and turns negative while collapsing. With
                // summaryHeight 300 and offset -100 the margin is 14dp + 200; from -300 on it
                // stays at 14dp.
                if (verticalOffset * -1 < summaryHeight) {
                    parallax.topMargin = dp2px(this, 14f) + summaryHeight + verticalOffset
                } else {
                    parallax.topMargin = dp2px(this, 14f)
                }
            }
        })

        // 作者名称点击事件
        findViewById<TextView>(R.id.author_in_TV).setOnClickListener {
            // Ignores taps until a successful detail result has set subjectInfoBean.
            if (!::subjectInfoBean.isInitialized) return@setOnClickListener
            // Same author id and name parameters as the brief fragment's author listener.
            val params = mapOf("authorId" to subjectInfoBean.authorId.toString(),
                    "authorName" to subjectInfoBean.authorName)
            this@SubjectDetailActivity.let { context ->
                SubjectListActivity.startWithParams(context, params)
            }
        }

        // 分享
        findViewById<MultifunctionToolbar>(R.id.set_toolbar).findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener {
            shareAction()
        }
    }

    override fun loadData() {
        // A missing or non-positive subjectId skips both requests, so no loading indicator is
        // shown and the page stays empty.
        if (subjectId > 0) {
            showLoading()
            setResourceViewModel.loadSubjectInfo(subjectId, stageId)
            // 获取分享信息
            val locationMap = mutableMapOf<String, String>()
            // Share info is keyed by the subject id, a fixed target type and the stage.
            locationMap["id"] = subjectId.toString()
            locationMap["targetType"] = "8"
            locationMap["stageId"] = stageId.toString()
            commonViewModel.getShareInfo(locationMap)
        }
    }

    /**
     * Null until the share request succeeds with data.
     */
    var shareInfoBean: ShareInfoBean? = null
    fun shareAction() {
        if (shareInfoBean == null) {
            this.showToast("未获取到分享信息")
            return
        }
        // The dialog calls back with a channel key, and a key not matched below does nothing.
        ShareDialogFragment(this) {
            when (it) {
                "copy" -> {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = shareInfoBean?.textShare?.text
                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
                "circle" -> {
                    shareInfoBean?.webShare?.let { webBean ->
                        val thumb = UMImage(this, webBean.thumbImage)
                        val web = UMWeb(webBean.webPageUrl)
                        web.title = webBean.title
                        // The thumb object is always built but is attached only when an image is
                        // set.
                        if (webBean.thumbImage != null) web.setThumb(thumb)   //缩略图
                        web.description = webBean.description   //描述
                        // Moments sharing sets no callback, unlike the WeChat branches.
                        ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web).share()
                    }
                }
                "wechat" -> {
                    // Prefers the mini program card and falls back to the web page only when no
                    // mini program share is given.
                    if (shareInfoBean?.wxMiniShare == null) {
                        shareInfoBean?.webShare?.let { webBean ->
                            val thumb = UMImage(this, webBean.thumbImage)
                            val web = UMWeb(webBean.webPageUrl)
                            web.title = webBean.title
                            if (webBean.thumbImage != null) web.setThumb(thumb)   //缩略图
                            web.description = webBean.description   //描述
                            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web).setCallback(umShareListener).share()
                        }
                    } else {
                        shareInfoBean?.wxMiniShare?.let { wxBean ->
                            val thumb = UMImage(this, wxBean.thumbImage)
                            val umMin = UMMin(wxBean.webPageUrl)
                            if (wxBean.thumbImage != null) umMin.setThumb(thumb)   //缩略图
                            umMin.title = wxBean.title
                            umMin.description = wxBean.description
                            umMin.setPath(wxBean.path)
                            // The appId field is passed as the mini program user name.
                            umMin.setUserName(wxBean.appId)
                            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(umMin).setCallback(umShareListener).share()
                        }
                    }
                }
                "qq" -> {
                    shareInfoBean?.webShare?.let { webBean ->
                        val thumb = UMImage(this, webBean.thumbImage)
                        val web = UMWeb(webBean.webPageUrl)
                        web.title = webBean.title
                        if (webBean.thumbImage != null) web.setThumb(thumb)   //缩略图
                        web.description = webBean.description   //描述
                        // QQ sharing also sets no callback.
                        ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).share()
                    }
                }
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * Every callback is empty, so share results, errors and cancels lead to nothing.
     */
    private val umShareListener: UMShareListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA) {
        }

        override fun onResult(media: SHARE_MEDIA) {
        }

        override fun onError(media: SHARE_MEDIA, throwable: Throwable) {
        }

        override fun onCancel(media: SHARE_MEDIA) {
        }
    }

    companion object {
        /**
         * Reuses the caller's intent, so extras already on it travel along, while the target class
         * and both ids overwrite any earlier values.
         */
        fun start(context: Context, intent: Intent, subjectId: Int, stageId: Int) {
            intent.setClass(context, SubjectDetailActivity::class.java)
            intent.putExtra("subjectId", subjectId)
            intent.putExtra("stageId", stageId)
            context.startActivity(intent)
        }

        /**
         * Same as above with a fresh, empty intent.
         */
        fun start(context: Context, subjectId: Int, stageId: Int) {
            start(context, Intent(), subjectId, stageId)
        }
    }
}
