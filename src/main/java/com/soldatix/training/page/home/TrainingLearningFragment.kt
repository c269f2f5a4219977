/*
 * Drives the training home page: a vertical list of seven fixed section rows whose contents come
 * from view-model LiveData, plus a "continue watching" bar for the last cached video. loadData
 * starts the network fetches and initData registers the event and broadcast listeners and attaches
 * one observer per LiveData. buildLearningItems must run before any section is marked shown, since
 * refreshIfReady only redraws once every section key in itemVisibility is true. The bar's fields
 * (videoId, cacheType, courseId, selectedVideoId) are filled by updateVideoCache, either from the
 * server or, when logged out, from local cache on each resume.
 */
package com.soldatix.training.page.home

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.util.SparseBooleanArray
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.FooterData
import com.soldatix.training.bean.LearningBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.bean.VideoCacheBean
import com.soldatix.training.dialog.AutoDismissDialog
import app.model.Marker
import app.model.Timestamp
import com.soldatix.training.util.GlideImageLoader
import app.training.viewmodel.CourseViewModel
import app.training.viewmodel.HomeViewModel
import app.training.viewmodel.LiveRoomViewModel
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.util.JsonUtil
import com.callalio.util.LoadingDialogUtils
import com.callalio.util.CacheUtils
import kotlinx.android.synthetic.main.t_fragment_learning.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TrainingLearningFragment : BaseFragment() {
    /**
     * Each view model is created lazily and scoped to this fragment, so every call here and in the
     * observers reaches the same instance.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }
    val commonViewModel: CourseViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }
    val liveViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(this).get(LiveRoomViewModel::class.java)
    }
    /**
     * Seven placeholder rows are appended by buildLearningItems; the adapter is constructed with
     * this same list instance.
     */
    val learningItems = mutableListOf<LearningBean>()
    val adapter: TrainingLearningAdapter by lazy {
        TrainingLearningAdapter(learningItems)
    }
    /**
     * Stays null if first accessed while the fragment has no context, and because it is lazy it
     * remains null afterwards, turning show and dismiss into no-ops.
     */
    private val loadingDialog: Dialog? by lazy {
        context?.let {
            LoadingDialogUtils.createLoadingDialog(it)
        }
    }

    /**
     * Created on first use, which is refreshIfReady.
     */
    private val handler: Handler by lazy { Handler() }
    var chapterId: Long? = null
    var videoId: Long = 0
    var cacheType: Int = 0
    var courseId: Long = 0
    var selectedVideoId: Long? = null
    var ready = false
    /**
     * Keyed by LearningItemStyle type; SparseBooleanArray.get returns false for a missing key, so
     * all sections count as not loaded until they are set to true.
     */
    val itemVisibility = SparseBooleanArray()
    var chapterList: ArrayList<ChapterBean> = arrayListOf()
    var course: CourseBean? = null
    var videoProgress: TrainingVideoProgressBean? = null
    var lastPlayedId: Long = 0
    var dialogArg = ""

    /**
     * Login and logout both re-fetch the live course list; registered on the application context's
     * LocalBroadcastManager and removed in onDestroy.
     */
    private val loginReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                        //登陆成功，请求登陆后刷新的接口
                        homeViewModel.fetchLiveCourses()
                    }
                    "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                        //退出登陆，请求登陆后更新的接口
                        homeViewModel.fetchLiveCourses()
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.t_fragment_learning

    /**
     * Fires seven independent requests; results arrive through the observers attached in initData,
     * in no fixed order.
     */
    override fun loadData() {
        homeViewModel.fetchHotTags()
        homeViewModel.fetchSlideshows()
        homeViewModel.fetchLiveCourses()
        commonViewModel.fetchTrainingCategories()
        homeViewModel.fetchCourses()
        homeViewModel.fetchLecturers()
        homeViewModel.fetchRecommendChannels()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        context?.applicationContext?.apply {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(loginReceiver, IntentFilter().apply {
                        addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                        addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                    })
        }
        // The dialog is shown before observers are attached; dismissLoading is the counterpart for
        // hiding it.
        showLoading()
        // pad the top space view by the status bar height
        val topSpaceView = t_learning_top_space_view
        // Below API 19 the spacer's visibility and height are left as the layout defines them.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Uses the system "status_bar_height" dimen; if the identifier lookup returns 0 the
            // spacer gets zero height rather than failing.
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // Must precede the observers below so that index 6 holds the footer and every section key
        // exists in itemVisibility.
        buildLearningItems()

        t_ll_search.setOnClickListener(SearchClickListener)

        // Checked once here; a later login does not make the icon visible again in this method.
        if (!ZxxkApplication.isLogin()) {
            t_icon_new_reward.visibility = View.GONE
        }
        t_icon_new_reward.setOnClickListener(LoginRequiredClickListener(this))

        // One observer per LiveData, each given this fragment so it can update the fields and rows
        // declared here.
        commonViewModel.course.observe(this, CourseDetailObserver(this))

        commonViewModel.videoProgress.observe(this, VideoProgressObserver(this))

        homeViewModel.hotTagData.observe(this, HotTagObserver(this))

        homeViewModel.slideshows.let {
            it.observe(this,
                    BannerObserver(this)
            )
        }

        commonViewModel.trainingCategories.observe(this, ShortcutObserver(this))

        homeViewModel.liveCourses.observe(this, LiveListObserver(this))

        homeViewModel.courses.observe(this, RecommendObserver(this))

        homeViewModel.lecturers.observe(this, StudioObserver(this))

        homeViewModel.recommendChannels.observe(this, RecommendChannelObserver(this))

        commonViewModel.courseLearningInfos.observe(this, CourseLearningObserver(this))

        commonViewModel.checkNewUser.observe(this, NewUserObserver(this))

        commonViewModel.unitResult.observe(this, EmptyObserver)

        liveViewModel.liveStatusData.observe(this, LiveStatusObserver(this))

        liveViewModel.liveDetailData.observe(this, LiveDetailObserver(this))
    }

    override fun initListeners() {
        t_learning_back.setOnClickListener(BackButtonClickListener(this))

        t_learning_recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapter.setOnItemClickListener(TrainingLearningCourseClickHandler(this))

        t_learning_recycler.adapter = adapter
    }

    /**
     * Reloads the live detail for the event's value.
     * @param timestamp Timestamp
     */
    @Subscribe
    fun onEvent(timestamp: Timestamp) {
        // Passes the event's time value as the argument for the live detail request.
        liveViewModel.loadLiveDetail(timestamp.time)
    }


    override fun onResume() {
        super.onResume()
        // Logged in, only page 1 with one entry is requested, i.e. the most recent learning
        // record; logged out, the bar is filled from local cache instead.
        if (ZxxkApplication.isLogin()) {
            commonViewModel.fetchLearningInfos(mapOf("pageNum" to "1", "pageSize" to "1"))
        } else {
            loadLocalVideoCache()
        }
    }

    /**
     * Unregisters from the same application-context broadcast manager and EventBus used in
     * initData before the superclass teardown.
     */
    override fun onDestroy() {
        adapter.release()
        context?.applicationContext?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(loginReceiver)
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * True only when all seven section flags are set, e.g. six loaded sections and a missing
     * FOOTER still give false.
     */
    fun isAllStylesLoaded() = itemVisibility.get(LearningItemStyle.BANNER.type) &&
            itemVisibility.get(LearningItemStyle.SHORTCUT.type) &&
            itemVisibility.get(LearningItemStyle.LIVE.type) &&
            itemVisibility.get(LearningItemStyle.RECOMMEND.type) &&
            itemVisibility.get(LearningItemStyle.STUDIO.type) &&
            itemVisibility.get(LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type) &&
            itemVisibility.get(LearningItemStyle.FOOTER.type)

    /**
     * Any exception from showing or dismissing the dialog is swallowed, so a failed show never
     * propagates to the caller.
     */
    override fun showLoading() {
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Refreshes the live course list.
     * @param marker Marker
     */
    @Subscribe
    fun onEvent(marker: Marker) {
        homeViewModel.fetchLiveCourses()
    }

    private fun loadLocalVideoCache() {
        val cache = CacheUtils.getString("t_file_cache")
        // "t_file_cache" takes priority when present and non-empty; otherwise "t_video_cache" is
        // read and its parsed result is passed on whatever it holds.
        if (null != cache && cache.isNotEmpty()) {
            val type = object : TypeToken<VideoCacheBean>() {}.type
            updateVideoCache(JsonUtil.fromJson(cache, type))
        } else {
            val cacheJson = CacheUtils.getString("t_video_cache")
            val type = object : TypeToken<VideoCacheBean>() {}.type
            updateVideoCache(JsonUtil.fromJson(cacheJson, type))
        }
    }


    /**
     * Clearing first makes repeated calls rebuild exactly seven rows instead of appending
     * duplicates.
     */
    private fun buildLearningItems() {
        if (learningItems.isNotEmpty()) {
            learningItems.clear()
        }
        LearningBean().apply {
            itemType = LearningItemStyle.BANNER.type
            learningItems.add(this)
        }

        LearningBean().apply {
            itemType = LearningItemStyle.SHORTCUT.type
            learningItems.add(this)
        }

        LearningBean().apply {
            itemType = LearningItemStyle.LIVE.type
            learningItems.add(this)
        }

        LearningBean().apply {
            itemType = LearningItemStyle.RECOMMEND.type
            learningItems.add(this)
        }

        LearningBean().apply {
            itemType = LearningItemStyle.STUDIO.type
            learningItems.add(this)
        }

        LearningBean().apply {
            itemType = LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type
            learningItems.add(this)
        }

        LearningBean(FooterData(needBigMargin = false)).apply {
            itemType = LearningItemStyle.FOOTER.type
            learningItems.add(this)
        }

        // Every section starts as not loaded, so refreshIfReady does nothing until each one is
        // flagged true.
        itemVisibility.put(LearningItemStyle.BANNER.type, false)
        itemVisibility.put(LearningItemStyle.SHORTCUT.type, false)
        itemVisibility.put(LearningItemStyle.LIVE.type, false)
        itemVisibility.put(LearningItemStyle.RECOMMEND.type, false)
        itemVisibility.put(LearningItemStyle.STUDIO.type, false)
        itemVisibility.put(LearningItemStyle.RECOMMEND_CHANNEL_GROUP.type, false)
        itemVisibility.put(LearningItemStyle.FOOTER.type, false)
    }

    fun selectChapter(id: Long) {
        chapterId = id
        // chapterId was just assigned, so the request key is the id's decimal text, e.g. 42
        // becomes "42".
        commonViewModel.fetchVideoProgress(chapterId.toString())
    }

    /**
     * Redraws the whole list and, 200 ms later, runs ParentRefreshRunnable; before every section
     * is flagged, the call has no effect.
     */
    fun refreshIfReady() {
        if (isAllStylesLoaded()) {
            adapter.notifyDataSetChanged()
            handler.postDelayed(ParentRefreshRunnable(this), 200)
        }
    }

    /**
     * dialogArg is whatever value was last assigned to the field; the dialog is added through the
     * child fragment manager with no tag.
     */
    fun showTrainingDialog() {
        val dialog = AutoDismissDialog.newInstance(dialogArg)
        dialog.show(childFragmentManager.beginTransaction(), null)
    }


    /**
     * Depth-first, pre-order walk: the visitor sees a node before its children, and leaves (no or
     * empty child list) whose type is not 1 are appended to chapterList in that same order.
     */
    fun forEachChapter(
            node: ChapterBean,
            visitor: (ChapterBean) -> Unit
    ) {
        visitor(node)
        if ((node.list == null || node.list.isNullOrEmpty()) && node.type != 1) {
            chapterList?.add(node)
        }
        // Recursion depth equals the tree depth; the walk appends to chapterList without clearing
        // it, so a second walk adds the leaves again.
        node.list?.forEach { child ->
            forEachChapter(child, visitor)
        }
    }

    /**
     * A null bean hides the continue bar and gives the footer its normal margin; a non-null bean
     * shows the bar and gives the footer a larger margin so the list ends above the bar.
     */
    fun updateVideoCache(cacheBean: VideoCacheBean?) {
        if (null == cacheBean) {
            t_video_cache.visibility = View.GONE
            // the footer is the 7th item
            if (learningItems.size > 6)
                (learningItems[6].data as? FooterData)?.apply {
                    needBigMargin = false
                    adapter.notifyItemChanged(6)
                }
        } else {
            // These fields keep the cached video's identity for the click listeners and later
            // chapter lookups.
            selectedVideoId = cacheBean.videoId
            videoId = cacheBean.videoId
            cacheType = cacheBean.type
            courseId = cacheBean.courseId
            t_video_cache.visibility = View.VISIBLE
            // Guarded because the footer exists only after buildLearningItems; only the footer row
            // is redrawn.
            if (learningItems.size > 6)
                (learningItems[6].data as? FooterData)?.apply {
                    needBigMargin = true
                    adapter.notifyItemChanged(6)
                }
            t_video_cache.setOnClickListener(VideoCacheClickListener(cacheBean, this))
            t_iv_close.setOnClickListener(VideoCacheCloseClickListener(this))

            //课程小图
            val coverImage = cacheBean.coverImage
            GlideImageLoader.loadTransformedImageForFragment(
                    this,
                    R.drawable.t_course_default,
                    coverImage,
                    t_iv_course_pic,
                    resources.getDimension(R.dimen.dp_px_12).toInt()
            )

            t_tv_video_title.text = cacheBean.courseName
            t_tv_video_progress.text = cacheBean.name
        }
    }

    /**
     * Types 2 and 3 are the ones treated as playable here; returns the first in list order, or
     * null.
     */
    fun findFirstPlayable(list: ArrayList<ChapterBean>): ChapterBean? {
        return list.find { it.type == 2 || it.type == 3 }
    }

    fun findChapterById(list: ArrayList<ChapterBean>, id: Long?): ChapterBean? {
        // A matching id is rejected only when trySeeStatus is 2, the course's buyStatus is 2 and
        // freeStatus is not 1, e.g. trySeeStatus 2, buyStatus 2, freeStatus 0 gives null. A null
        // course never rejects.
        return list.find {
            it.id == id && (it.trySeeStatus != 2 || !(
                    ((course?.buyStatus == 2) && (it.freeStatus != 1))
                    ))
        }
    }

    /**
     * Returns 0 when no chapter has the id.
     */
    fun getChapterType(list: ArrayList<ChapterBean>, id: Long): Int {
        return list.find { it.id == id }?.type ?: 0
    }

    /**
     * 可试看
     * @param pool ArrayList<ChapterBean>
     * @return ChapterBean?
     */
    fun findTrySeeChapter(pool: ArrayList<ChapterBean>): ChapterBean? {
        // First chapter of type 2 or 3 with trySeeStatus 1, or null when none qualifies.
        return pool.find { (it.type == 2 || it.type == 3) && it.trySeeStatus == 1 }
    }
}
