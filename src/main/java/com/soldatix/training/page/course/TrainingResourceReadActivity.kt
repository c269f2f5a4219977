/*
 * Shows a training course chapter as a set of page images: a swipeable pager, a thumbnail strip
 * that follows it, and a row of file-type icons. initData takes the serialized course from the
 * intent and flattens its chapter tree twice. getTree collects the leaf chapters into
 * allChapterList. visitTree builds deduplicated CourseBean rows in courseDetailList. The chosen
 * chapter then sets the toolbar title and selectedChapterIndex. For guests the course and the
 * current chapter are cached as JSON under fixed keys, and learning records are submitted through
 * CourseViewModel. The data itself arrives through LiveData observers registered at the end of
 * initData, while local broadcasts can finish the screen or dismiss its catalog dialog.
 */
package com.soldatix.training.page.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.UserLearnInsertBean
import com.soldatix.training.bean.VideoCacheBean
import com.soldatix.training.dialog.CatalogDialog
import com.soldatix.training.page.buy.TrainingOrderActivity
import com.soldatix.training.util.CourseUtils
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity
import com.callalio.base.BaseDialogFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.PreviewResult
import com.callalio.page.common.ImagePagerAdapter
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.util.FileTypes
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.view.CommonToolbar
import com.callalio.viewmodel.ResourceViewModel

class TrainingResourceReadActivity : BaseActivity() {

    /**
     * A missing extra reads as 0, and every check on courseId tests for a positive value: upload
     * in initData, the buy dialog, and the guest caching in onResume.
     */
    private val courseId: Long by lazy { intent.getLongExtra("courseId", 0) }
    private val lastStudyChapterId: Long by lazy {
        intent.getLongExtra(
            "lastStudyChapterId",
            0
        )
    }
    private val chapterId: Long by lazy { intent.getLongExtra("chapterId", 0) }
    /**
     * The cast is unchecked, so the activity must be started with a CourseBean under this key, as
     * launch does, or the first access throws.
     */
    val courseDetailBean: CourseBean by lazy {
        intent.getSerializableExtra("courseDetailBean") as CourseBean
    }
    /**
     * Handed to collaborating listener and observer classes through getResourceImageLists in the
     * companion.
     */
    val imageMap = mutableMapOf<Int, List<String>>()

    /**
     * ViewModelProviders.of(this) scopes this to the activity, so the same instance is shared with
     * every helper class that receives this activity.
     */
    val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }
    val commonViewModel: CourseViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }

    /**
     * These accessors let the separate listener and observer classes read and write private
     * positions and shared lists without making them public.
     */
    companion object Companion {
        fun getNowPosition(activity: TrainingResourceReadActivity) = activity.nowPosition

        fun setNowPosition(activity: TrainingResourceReadActivity, position: Int) {
            activity.nowPosition = position
        }

        fun getSelectedFilePosition(activity: TrainingResourceReadActivity) = activity.selectedFilePosition

        fun setSelectedFilePosition(activity: TrainingResourceReadActivity, position: Int) {
            activity.selectedFilePosition = position
        }

        fun getResourceViewModel(activity: TrainingResourceReadActivity) = activity.resourceViewModel

        fun getImageList(activity: TrainingResourceReadActivity) = activity.imageList

        fun getResourceImageLists(activity: TrainingResourceReadActivity) = activity.imageMap

        fun getResourceContentAdapter(activity: TrainingResourceReadActivity) = activity.resourceContentAdapter

        fun launch(
            context: Context,
            courseId: Long,
            lastStudyChapterId: Long?,
            courseDetailBean: CourseBean
        ) {
            val intent = Intent(context, TrainingResourceReadActivity::class.java)
            intent.putExtra("courseId", courseId)
            intent.putExtra("lastStudyChapterId", lastStudyChapterId)
            intent.putExtra("courseDetailBean", courseDetailBean)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        courseDetailBean?.let {
            courseBean = it
            // Each top-level chapter is walked twice with no-op visitors: first to fill
            // allChapterList with leaves, then to build courseDetailList and courseTree.
            it.chapterList?.let { it1 ->
                for (chapterBean in it1) {
                    this.getTree(chapterBean, {})
                    this.visitTree(chapterBean, {})
                }
            }

            choiceChapterId = lastStudyChapterId
            // Null when the id is not found or allChapterList is null, and onResume then skips its
            // chapter cache.
            lastStudyChapterBean =
                allChapterList?.let { list -> CourseUtils.findChapterById(list, choiceChapterId) }

            // Guests get their progress kept only locally. The chapter entry under "t_file_cache"
            // is written only when the chosen id is among the leaves, while the course under
            // "t_course_cache" is written regardless.
            if (!ZxxkApplication.isLogin()) {
                val chapterBean = allChapterList?.find {
                    it.id == choiceChapterId
                }
                if (chapterBean != null) {

                // The progress fields are fixed values rather than measured ones, so the cached
                // chapter always appears as fully progressed with no read time.
                val videoCacheBean = VideoCacheBean(
                    id = chapterBean?.id!!,
                    courseId = it.id,
                    process = 100,
                    readTime = 0,
                    hasRead = 0,
                    progress = "100",
                    courseName = it.name ?: "",
                    itemName = chapterBean?.name ?: "",
                    imgUrl = it.coverImgUrl1 ?: "",
                    currentFileType = 3
                )
                val cacheBeanStr = JsonUtil.toJson(
                    videoCacheBean,
                    object : TypeToken<VideoCacheBean>() {}.type
                )
                CacheUtils.putString("t_file_cache", cacheBeanStr)
                }

                val courseBeanStr = JsonUtil.toJson(it, object : TypeToken<CourseBean>() {}.type)
                CacheUtils.putString("t_course_cache", courseBeanStr)
            }

            // When the extra was missing, choiceChapterId is 0, so the title keeps its layout
            // default and selectedChapterIndex stays -1.
            if (choiceChapterId > 0) {
                allChapterList?.let { list ->
                    for (chapterBean in list) {
                        if (chapterBean.id == choiceChapterId) {
                            findViewById<CommonToolbar>(R.id.resource_read_toolbar)
                                .findViewById<TextView>(R.id.common_toolbar_title).text =
                                chapterBean.name?.let { chapterBean.name }
                            // This is an index into allChapterList, the leaf order produced by
                            // getTree.
                            selectedChapterIndex = findPosition(chapterBean)
                        }
                    }
                }
            }
            findViewById<LinearLayout>(R.id.catalog_LL).setOnClickListener(
                ChapterListDialogClickListener(it, this)
            )

            // initListeners also submits for logged-in users, so the same chapter can be reported
            // from both places.
            if (courseId > 0) {
                startFileUpload(choiceChapterId)
            }
        }

        findViewById<CommonToolbar>(R.id.resource_read_toolbar)
            .findViewById<ImageView>(R.id.common_toolbar_right_img4)
            .setOnClickListener(FeedbackOpenClickListener(this))

        findViewById<LinearLayout>(R.id.last_chapter_LL).setOnClickListener(
            ResourcePrevClickListener(this)
        )

        findViewById<LinearLayout>(R.id.next_chapter_LL).setOnClickListener(
            ResourceNextClickListener(this)
        )

        findViewById<ViewPager>(R.id.dialog_image_view_pager).addOnPageChangeListener(
            ResourcePageChangeListener(this)
        )

        // courseFiles is filled by fetchCourseFiles, which loadData calls, so these observers
        // receive the chapter's files once they arrive.
        commonViewModel.courseFiles.observe(this, ResourceReadObserver(this))
        resourceViewModel.getPreviewLiveData.observe(this, ResourcePreviewObserver(this))
        resourceViewModel.getVideoByMediaLiveData.observe(this, VideoPlayObserver(this))
    }

    /**
     * 0 means no chapter is chosen. Both loadData and the title lookup require a value greater
     * than 0.
     */
    var choiceChapterId: Long = 0

    var lastStudyChapterBean: ChapterBean? = null

    /**
     * Because getTree appends in pre-order, list order equals reading order, and findPosition and
     * selectedChapterIndex index into it.
     */
    var allChapterList: ArrayList<ChapterBean>? = arrayListOf()     //遍历课程(二..一级课程/其下资源)所有的资源集合
    /**
     * Backing list of resourceIconAdapter: one entry per file, each with a type and a selected
     * flag.
     */
    val resourcePreviewBeanList = mutableListOf<PreviewResult>()

    val tempList = arrayListOf<String>()
    private var courseBean: CourseBean? = null
    var catalogDialog: CatalogDialog? = null

    /**
     * The dialog is dismissed before teardown, and the receiver registered in initListeners is
     * unregistered here to pair with it.
     */
    override fun onDestroy() {
        catalogDialog?.run {
            if (this.isShowing) {
                this.dismiss()
            }
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops any playing video whenever the screen leaves the foreground.
        cn.jzvd.Jzvd.releaseAllVideos()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the guest caching on every resume when no positive courseId was passed. Inside
        // apply, id, name and courseId refer to the chapter, not the activity.
        if(courseId <= 0){
            val broadcastBean = courseDetailBean
            if (!ZxxkApplication.isLogin()) {
                lastStudyChapterBean?.apply {
                    val videoCacheBean = VideoCacheBean(
                        id = id,
                        courseId = this.courseId,
                        process = 100,
                        readTime = 0,
                        hasRead = 0,
                        progress = "100",
                        courseName = courseDetailBean.name ?: "",
                        itemName = name ?: "",
                        imgUrl = courseDetailBean.coverImgUrl1 ?: "",
                        currentFileType = 3
                    )
                    val cacheBeanStr = JsonUtil.toJson(
                        videoCacheBean,
                        object : TypeToken<VideoCacheBean>() {}.type
                    )
                    CacheUtils.putString("t_file_cache", cacheBeanStr)
                }
                val courseBeanStr = JsonUtil.toJson(
                    broadcastBean,
                    object : TypeToken<CourseBean>() {}.type
                )

                CacheUtils.putString("t_course_cache", courseBeanStr)
            }
        }
    }

    /**
     * Both callbacks read courseBean when clicked, so they use the course stored by initData, not
     * a copy taken when the dialog was built.
     */
    fun buyCourse() {
        if (courseId > 0) {
            val dialog: BaseDialogFragment = BuyCourseDialogFragment(courseBean,
                { courseBean?.commodityList?.let { buyMember(it) } },
                { courseBean?.commodityList?.let { buyVideo(it) } })
            dialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Resets the indicator to the first page and rebuilds the pager from imageList. For example, 4
     * images show "1/4" and the pager is put on item 0.
     */
    fun refreshViewPager() {
        val indicatorText =
            "1/" + imageList.size
        findViewById<TextView>(R.id.dialog_view_pager_indicator).text = indicatorText
        findViewById<ViewPager>(R.id.dialog_image_view_pager).adapter =
            ImagePagerAdapter(
                this@TrainingResourceReadActivity, imageList
            ) {}
        findViewById<ViewPager>(R.id.dialog_image_view_pager).currentItem = 0
    }

    /**
     * Created lazily on first registration. The same instance must be passed to unregister in
     * onDestroy.
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.action?.run {
                    when (this) {
                        "com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE" -> {
                            this@TrainingResourceReadActivity.finish()
                        }

                        "com.callalio.action.BROADCAST_ACTION_FILE_DIALOG_CLOSE" -> {
                            catalogDialog?.run {
                                if (this.isShowing) {
                                    this.dismiss()
                                }
                            }
                        }
                        "com.callalio.action.BROADCAST_ACTION_VIDEO_RESOURSE_CLOSE" -> {
                            this@TrainingResourceReadActivity.finish()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun initListeners() {
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE")
            addAction("com.callalio.action.BROADCAST_ACTION_FILE_DIALOG_CLOSE")
            addAction("com.callalio.action.BROADCAST_ACTION_VIDEO_RESOURSE_CLOSE")
        })
        if (ZxxkApplication.isLogin()) {
            startFileUpload(choiceChapterId)
        }
    }

    /**
     * Opens the order screen with whichever items are present. For example, a list holding only a
     * "2" item passes that item plus a null course item. Guests are sent to mobile login instead,
     * and an empty or null list only shows a toast.
     */
    fun buyMember(commodityList: List<CommodityBean>?) {
        if (commodityList == null || commodityList.isEmpty()) {
            showToast("暂无商品信息")
            return
        }
        val buyCourse = commodityList?.find {
            it.sourceTypeNo == "1"//1为培优课程，2为视频
        }
        val buyVideo = commodityList?.find {
            it.sourceTypeNo == "2"
        }

        if (ZxxkApplication.isLogin()) {
            if (buyCourse != null || buyVideo != null) {
                TrainingOrderActivity.start(this, buyVideo, buyCourse)
            } else {
                showToast("暂无商品信息")
            }
        } else {
            LoginByMobileActivity.start(this)
        }
    }

    /**
     * Only the "2" item is considered, so a list containing just "1" items ends in the "no goods"
     * toast for logged-in users.
     */
    fun buyVideo(commodityList: List<CommodityBean>?) {
        if (commodityList == null || commodityList.isEmpty()) {
            showToast("暂无商品信息")
            return
        }
        val buyVideo = commodityList?.find {
            it.sourceTypeNo == "2"//2为视频
        }

        if (ZxxkApplication.isLogin()) {
            buyVideo?.let {
                TrainingOrderActivity.start(this, buyVideo, null)
            } ?: showToast("暂无商品信息")
        } else {
            LoginByMobileActivity.start(this)
        }
    }

    /**
     * 上传学习记录
     */
    fun startFileUpload(chapterId: Long) {
        commonViewModel.submitUserLearn(
            UserLearnInsertBean(
                chapterId,
                null,
                fileCurrentPosition = 0,
                null,
                0,
                null,
                null,
                null
            )
        )
    }

    /**
     * Stays -1 until initData finds the chosen chapter among the leaves.
     */
    var selectedChapterIndex = -1
    private var nowPosition: Int = 0
    /**
     * Compared with each thumbnail's layoutPosition in resourceContentAdapter to decide which one
     * is shown enlarged.
     */
    var selectedImagePosition: Int = 0
    private var selectedFilePosition: Int = 0

    /**
     * 处理轮播数据
     */
    fun handlePageChange(position: Int) {
        if (position >= 0) {
            findViewById<TextView>(R.id.dialog_view_pager_indicator).text = (position + 1).toString() + "/" + imgList.size
            selectedImagePosition = position
            // All thumbnails are rebound so that the big/small swap moves from the old selection
            // to the new one.
            resourceContentAdapter.notifyDataSetChanged()
            val offsetHeight = selectedImagePosition - 5
            if (offsetHeight > 0) {
                val linearLayoutManager =
                    findViewById<RecyclerView>(R.id.resource_file_directory_recycler)?.layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(
                    selectedImagePosition - 5,
                    0
                )
            } else {
                val linearLayoutManager =
                    findViewById<RecyclerView>(R.id.resource_file_directory_recycler)?.layoutManager as LinearLayoutManager
                linearLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    /**
     * Matching is by id, not by object identity. The result is -1 when the list is null or holds
     * no such id.
     */
    private fun findPosition(chapter: ChapterBean): Int {
        allChapterList?.let { list ->
            for (chapterBean in list) {
                if (chapterBean.id == chapter.id) {
                    return list.indexOf(chapterBean)
                }
            }
        }
        return -1
    }

    /**
     * 查找第一个类型为2或3的章节
     */
    private fun findFirstLeaf(allVideoList: ArrayList<ChapterBean>): ChapterBean? {
        for (chapterBean in allVideoList) {
            if (chapterBean.type == 2 || chapterBean.type == 3) {
                return chapterBean
            }
        }
        return null
    }

    /**
     * Children are visited in pre-order, and a node is added only when it has no children and its
     * type is not 1. For example, a parent with children A (type 2) and B (type 1, childless) adds
     * only A.
     */
    fun getTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if (node.list.isNullOrEmpty() && node.type != 1) {
            allChapterList?.add(node)
        }
        node.list?.forEach {
            getTree(it, visitor)
        }
    }

    var courseDetailList: ArrayList<CourseBean>? = arrayListOf()
    private var courseTree: ArrayList<ChapterBean>? = arrayListOf()                 //遍历课程得到的章节集合
    /**
     * Childless nodes become rows: type 1 gives CourseBean(2) when parentId is 0 and CourseBean(3)
     * otherwise, and any other type gives CourseBean(4). A node with children is added as its own
     * row just before its first child's subtree.
     */
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if (node.list.isNullOrEmpty()) {
            if (node.type == 1) {
                courseDetailList?.add(if (node.parentId == 0L) {
                    CourseBean(2).apply {
                        this.setChapterBean(node)
                    }//大章节
                } else {
                    CourseBean(3).apply {
                        this.setChapterBean(node)
                    }//小章节
                })
            } else {
                courseDetailList?.add(CourseBean(4).apply {
                    this.setChapterBean(node)
                })//具体资源
            }
            courseTree?.add(node)
        }
        node.list?.forEach { it ->
            if (node.parentId == 0L) {//大章节,去重获取第一层级数据
                var courseDetailBean = CourseBean(2).apply {
                    this.setChapterBean(node)
                }
                if (courseTree?.find {
                        it.id == node.id
                    } == null) {
                    courseTree?.add(node)
                    courseDetailList?.add(courseDetailBean)
                }
            } else {
                if (courseTree?.find {
                        it.id == node.id
                    } == null) {
                    courseTree?.add(node)
                    courseDetailList?.add(CourseBean(3).apply {
                        this.setChapterBean(node)
                    })
                }
            }

            visitTree(it, visitor)
        }
    }

    val imageList = mutableListOf<String>()
    /**
     * The icon is chosen by file type and selected flag. Rebinding after the flags change is what
     * moves the highlight.
     */
    val resourceIconAdapter: BaseQuickAdapter<PreviewResult, BaseViewHolder> by lazy {
        object : ResourceIconAdapterItem(this@TrainingResourceReadActivity, resourcePreviewBeanList) {
            override fun convert(helper: BaseViewHolder, item: PreviewResult?) {
                item?.let { previewResult ->
                    val icon =
                        FileTypes.getResourceIcon(previewResult.type, previewResult.selected)
                    Glide.with(mContext).load(icon)
                        .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_content_icon))
                    helper.itemView.findViewById<ImageView>(R.id.item_resource_content_indicator)
                        .visibility = when (previewResult.selected) {
                        true -> View.VISIBLE
                        // INVISIBLE rather than GONE keeps the indicator's space, so the rows do
                        // not shift when the selection changes.
                        false -> View.INVISIBLE

                    }

                    helper.itemView.setOnClickListener(previewResult.let {
                        ResourceIconClickListener(
                            this,
                            helper,
                            it
                        )
                    })
                }
            }
        }
    }

    /**
     * Shared by both image adapters below and used as the pager indicator's denominator in
     * handlePageChange.
     */
    private val imgList: ArrayList<String> = arrayListOf()

    val tResourceContentAdapter: BaseQuickAdapter<String, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_resource_content,
            imgList
        ) {
            override fun convert(helper: BaseViewHolder, item: String) {
                item.let {
                    Glide.with(helper.itemView.context).load(it)
                        .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_content_image))
                    val wm =
                        helper.itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val width = wm.defaultDisplay.width
                    // Height equals screen width times the ratio of the two dimensions. For
                    // example, a 1080 px screen with the first dimension at 0.75 of the second
                    // gives 810 px, while the width wraps the content.
                    val height =
                        (width * helper.itemView.resources.getDimension(R.dimen.dp_px_375) /
                                helper.itemView.resources.getDimension(R.dimen.dp_px_530)).toInt()

                    val layoutParams =
                        helper.itemView.findViewById<ImageView>(R.id.item_resource_content_image).layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = height
                    helper.itemView.findViewById<ImageView>(R.id.item_resource_content_image)
                        .layoutParams = layoutParams

                    // Each image opens a dialog for its own URL through ShowDialogOnClickListener.
                    helper.itemView.setOnClickListener(
                        it.let { targetContent ->
                            ShowDialogOnClickListener(
                                this@TrainingResourceReadActivity,
                                helper,
                                targetContent
                            )
                        }
                    )
                }
            }
        }
    }

    val resourceContentAdapter: BaseQuickAdapter<String, BaseViewHolder> by lazy {
        object : ResourceContentAdapterItem(this@TrainingResourceReadActivity, imgList) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                // The same URL is loaded into both views and exactly one of them is visible. The
                // selected position shows the big view and all others show the small one.
                Glide.with(mContext).load(item)
                    .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_small))
                Glide.with(mContext).load(item)
                    .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_big))
                helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_big).visibility =
                    when (selectedImagePosition == helper.layoutPosition) {
                        true -> View.VISIBLE
                        false -> View.INVISIBLE
                    }
                helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_small).visibility =
                    when (selectedImagePosition == helper.layoutPosition) {
                        true -> View.INVISIBLE
                        false -> View.VISIBLE
                    }
                helper.itemView.setOnClickListener(DirectoryItemClickListener(this, helper))
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.t_activity_resource_read
    }

    /**
     * Nothing is fetched when no chapter was chosen, which leaves the observers idle.
     */
    override fun loadData() {
        // The chosen chapter's pages; the previous/next buttons load the others the same way.
        if (choiceChapterId > 0) commonViewModel.fetchCourseFiles(choiceChapterId)
    }
}
