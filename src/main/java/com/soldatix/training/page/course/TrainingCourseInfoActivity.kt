/*
 * Shows one training course in an activity: a video player on top and, below it, one container
 * that holds either a course info fragment or a course text fragment. When a progress record
 * arrives in the intent, initData renders the course bean from the intent straight away; otherwise
 * it shows the loading dialog and asks the view model for the course detail, whose observer
 * rebuilds the flattened leaf list and picks a leaf to play. Playing goes through toPlayVideo,
 * which asks the view model for the video; the courseVideos observer then restarts a Timer whose
 * UploadLearnTask reports learning time. onPause caches playback for logged-out users and sets
 * reloadStatus, so the next onResume fetches the detail again. Local broadcasts registered in
 * loadData and removed in onDestroy let other screens switch the video, open the buy dialog or
 * close this page.
 */
package com.soldatix.training.page.course

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jzvd.Jzvd
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.bean.UserLearnInsertBean
import com.soldatix.training.bean.VideoCacheBean
import com.soldatix.training.page.TrainingVideoView
import com.soldatix.training.page.buy.TrainingOrderActivity
import com.soldatix.training.util.AppConfig
import com.soldatix.training.util.CourseUtils
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.showToast
import common.ui.statusbar.StatusBarHelper
import java.util.Timer
import java.util.TimerTask

class TrainingCourseInfoActivity : BaseActivity() {
    /**
     * Flat list of playable leaves: childless nodes whose type is not 1, in depth-first pre-order.
     * initAllVideos clears and refills it through visitTree, and every leaf search below scans it
     * in that order.
     */
    var allVideoList = ArrayList<ChapterBean>()
    /**
     * Filled only by visitRecommendTree, kept apart from allVideoList.
     */
    private var allRecommendVideoList: ArrayList<ChapterBean> = ArrayList()
    /**
     * Set by jumpToCourseDetail and reset by the course observer, so a fetched course opens a new
     * page only once for each jump.
     */
    private var fromRecommend = false
    /**
     * Becomes lastStudyLeafchapterId only once the video request answers; startUpload reports
     * against it and toShowText compares with it to avoid asking again for the video already
     * loaded.
     */
    var lastStudyId: Long? = 0L
    /**
     * Id most recently passed to toPlayVideo, possibly before its video has arrived.
     */
    var lastStudyLeafchapterId: Long? = 0L
    private var lastPosition: Long? = 0L
    private var recommendCourseId: Long? = 0L
    /**
     * Looked up by the non-buyStatus-2 branch of initData and returned by getChapterIdOrNull;
     * while null, that branch falls through to the cache and progress targets.
     */
    private var playId: Long? = null
    private var courseLoaded = false
    private var jumpPending = false
    var toPlayId: Long? = null

    /**
     * Set by onPause through setReloadStatus and cleared when a detail arrives; onResume refetches
     * only while it is true.
     */
    private var reloadStatus = false  //生命周期是否是OnPause
    /**
     * While true, onPause keeps the players alive and onResume does not refetch; resetPlayState
     * clears it.
     */
    var playEnd = false
    /**
     * Display rows for the catalogue: initData adds one type-1 header, then getTree appends type
     * 2, 3 and 4 rows. initAllVideos does not clear this list.
     */
    private val courseBeanList: ArrayList<CourseBean>? = ArrayList()
    /**
     * Clarity code sent with each video request; it starts at the same code that the clarity lists
     * below mark as selected.
     */
    var defaultClarity = AppConfig.THIRD_PRODUCT_CODE
    private var courseDetailBean: CourseBean? = null
    /**
     * Chapter nodes that getTree has already turned into rows; getTree searches it by id so that a
     * parent with several children gives only one row.
     */
    var courseTree: ArrayList<ChapterBean>? = ArrayList()
    var allChapterList: ArrayList<ChapterBean>? = null
    /**
     * Lazily created and scoped to this activity, so all observers below share one view model.
     */
    val commonViewModel: CourseViewModel by lazy { ViewModelProviders.of(this).get(CourseViewModel::class.java) }
    var trainingCourseInfoFragment: TrainingCourseInfoFragment? = null
    private var trainingCourseTextFragment: TrainingCourseTextFragment? = null
    /**
     * Playback progress, from the intent record or from the videoProgress observer; passed to each
     * new info fragment and used as the second choice of target video.
     */
    var videoPositionBean: TrainingVideoProgressBean? = null
    /**
     * Logged-out playback snapshot, kept only when its courseId equals this page's courseId, else
     * null.
     */
    var videoCacheBean: VideoCacheBean? = null
    /**
     * When true after a buyStatus 2 course picks its first leaf, initData opens the buy dialog.
     */
    var hasStudyRecord = false

    /**
     * Read once from the intent; 0 when the extra is missing, and onResume does nothing for 0.
     */
    val courseId: Long by lazy {
        intent.getLongExtra("courseId", 0)
    }

    /**
     * -1 marks "not read yet": the first get reads the intent extra, with 0 when it is absent, and
     * caches it. Example: extra 42 gives 42 from then on; no extra gives 0, which is no longer -1,
     * so the intent is not read again.
     */
    var chapterBeanId: Long = -1L
        get() {
            if (field == -1L) field = intent.getLongExtra("chapterBeanId", 0)
            return field
        }

    /**
     * The non-null cast needs a CourseBean extra; it is read in the progress-record path of
     * initData and by findLeaf.
     */
    val courseBean: CourseBean by lazy {
        intent.getSerializableExtra("courseBean") as CourseBean
    }

    /**
     * Nullable cast, so a missing extra yields null and initData fetches the detail instead.
     */
    private val videoPositionBeanRecord: TrainingVideoProgressBean? by lazy {
        intent.getSerializableExtra("videoPositionBeanRecord") as TrainingVideoProgressBean?
    }

    /**
     * Created by initTimer and dropped by releaseTimer; a cancelled Timer or TimerTask cannot be
     * scheduled again, so both are rebuilt for each new video.
     */
    var uploadLearnTimer: Timer? = null
    var uploadLearnTask: UploadLearnTask? = null

    /**
     * Makes the status bar transparent; initData then sizes a spacer view so the content starts
     * below it.
     */
    override fun initStatusBar() {
        StatusBarHelper.setTransparent(this)
        StatusBarHelper.setColor(this, resources.getColor(R.color.transparent))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.t_activity_course_info
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Give the top space the height of the status bar
        val topSpaceView = findViewById<View>(R.id.t_learning_top_space_view)
        // Only from API 19 up is the spacer shown, with the height of the system dimension
        // "status_bar_height"; when that identifier is not found the height is 0.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // A progress record in the intent takes priority; with one, the course from the intent is
        // rendered with no detail request.
        val record = videoPositionBeanRecord
        if (record != null) {
            videoPositionBean = record
        }
        // No progress record: a logged-out user may resume from the cached snapshot, but only for
        // this course; the fetched detail is handled by the courseDetail observers.
        if (videoPositionBean == null) {
            if (!ZxxkApplication.isLogin()) {
                val JsonString = CacheUtils.getString("t_video_cache")
                val type = object : TypeToken<VideoCacheBean>() {}.type
                videoCacheBean = JsonUtil.fromJson(JsonString, type)
                if (videoCacheBean == null || videoCacheBean!!.courseId != courseId) {
                    videoCacheBean = null
                }
            }
            showLoading()
            commonViewModel.fetchCourseDetail(courseId)
        } else {
            courseBean.let { course ->
                courseDetailBean = course
                findViewById<TextView>(R.id.course_name_TV).text = course.name
                findViewById<TextView>(R.id.course_introduce_TV).text = if (course.secondName != null) (course.secondName) else ("")
                // Lists at most two lecturers. [A] gives "A", [A,B] gives "A  /  B", and [A,B,C,D]
                // gives "A  /  B等": index 1 adds no separator, and index 2 appends the suffix and
                // leaves the loop.
                var lectureStr = StringBuilder()
                run lecturerLoop@{
                    course.lecturerList?.forEachIndexed { index, lecturerBean ->
                        if (index <= 1) {
                            lectureStr.append(lecturerBean.name)
                            if (index != course.lecturerList!!.size - 1 && index != 1) {
                                lectureStr.append("  /  ")
                            }
                        } else {
                            lectureStr.append("等")
                            return@lecturerLoop
                        }
                    }
                }
                findViewById<TextView>(R.id.course_lecture_TV).text = "讲师：$lectureStr"
                findViewById<TextView>(R.id.course_buyCount_TV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.course_buyCount_TV).text = "${course.learnCount}学习"

                // The text fragment is hidden and any old info fragment removed before a new one
                // replaces the container; commitAllowingStateLoss does not throw if state was
                // already saved.
                var transaction = supportFragmentManager.beginTransaction()
                trainingCourseTextFragment?.let { transaction.hide(it) }
                trainingCourseInfoFragment?.let { transaction.remove(it) }
                // Set before newInstance so the new fragment sees the requested chapter.
                course.lastStudyChapterId = chapterBeanId
                trainingCourseInfoFragment = TrainingCourseInfoFragment.newInstance(course, videoPositionBean)

                trainingCourseInfoFragment?.let {
                    transaction.replace(R.id.course_fragment_container, it).show(it)
                    transaction.commitAllowingStateLoss()
                }

                if (!course.chapterList.isNullOrEmpty()) {
                    initAllVideos()
                    // buyStatus 2: the start leaf is the requested chapter if findLeaf finds it
                    // unlocked, otherwise the first try-see leaf of type 2 or 3.
                    if (course.buyStatus == 2) {
                        val firstLeaf = if (chapterBeanId > 0) {
                            findLeaf(chapterBeanId)
                        } else {
                            findFirstTryseeLeaf(allVideoList)
                        }
                        firstLeaf?.let { leaf ->
                            if (leaf.type == 2) {
                                // Target priority: cached video id, then the progress record's
                                // chapter id, then chapterBeanId if positive, else 0. Example: no
                                // cache and a record with courseChapterId 17 gives 17.
                                val targetVideoId = videoCacheBean?.videoId ?: videoPositionBean?.courseChapterId ?: if (chapterBeanId > 0) chapterBeanId else 0L
                                // The target counts only if it is in the flat list and
                                // videoAvailable passes; otherwise targetId is 0 and the start
                                // leaf plays.
                                val targetLeaf = if (targetVideoId > 0) allVideoList.firstOrNull { it.id == targetVideoId && videoAvailable(it) } else null
                                val targetId = targetLeaf?.id ?: 0L
                                val targetType = targetLeaf?.type ?: 0

                                if (targetId <= 0) {
                                    if (videoAvailable(leaf)) {
                                        // Requests the start leaf's video, marks its
                                        // THIRD_PRODUCT_CODE output as selected and hands the
                                        // options to the player's clarity menu.
                                        toPlayVideo(leaf.id, defaultClarity)
                                        leaf.outputList?.forEach { bean ->
                                            if (bean.value == AppConfig.THIRD_PRODUCT_CODE) {
                                                bean.selected = true
                                            }
                                        }
                                        findViewById<TrainingVideoView>(R.id.video_player).setClarity(leaf.outputList)
                                    }
                                } else if (targetType == 2) {
                                    toPlayVideo(targetId, defaultClarity)
                                    val outputList = allVideoList.firstOrNull { it.id == targetId }?.outputList
                                    outputList?.forEach { bean ->
                                        if (bean.value == AppConfig.THIRD_PRODUCT_CODE) {
                                            bean.selected = true
                                        }
                                    }
                                    findViewById<TrainingVideoView>(R.id.video_player).setClarity(outputList)
                                }
                            } else {
                                // buyStatus is 2 here, so the reader opens only when the leaf is
                                // free or its trySeeStatus is not 2, e.g. trySeeStatus 1.
                                if (course.buyStatus != 2 || leaf.freeStatus == 1 || leaf.trySeeStatus != 2) {
                                    TrainingResourceReadActivity.launch(this, leaf.courseId, leaf.id, course)
                                }
                            }
                        }
                        if (hasStudyRecord) {
                            buyCourse()
                        }
                    } else {
                        // Any other buyStatus: a found playId chapter reopens this page on that
                        // video, or opens the reader for other types.
                        val targetChapter = playId?.let { CourseUtils.findChapterById(allVideoList, it) }
                        if (targetChapter != null) {
                            if (targetChapter.type == 2) {
                                start(this, course.id, targetChapter.id, course, videoPositionBean)
                            } else {
                                TrainingResourceReadActivity.launch(this, course.id, targetChapter.id, course)
                            }
                        } else if (allVideoList.isNotEmpty()) {
                            val targetVideoId = videoCacheBean?.videoId ?: videoPositionBean?.courseChapterId ?: if (chapterBeanId > 0) chapterBeanId else 0L
                            val targetLeaf = if (targetVideoId > 0) allVideoList.firstOrNull { it.id == targetVideoId && videoAvailable(it) } else null
                            val targetId = targetLeaf?.id ?: 0L
                            val targetType = targetLeaf?.type ?: 0

                            if (targetId <= 0) {
                                val firstLeaf = findFirstLeaf(allVideoList)
                                if (firstLeaf != null && firstLeaf.type == 2) {
                                    if (videoAvailable(firstLeaf)) {
                                        toPlayVideo(firstLeaf.id, defaultClarity)
                                        firstLeaf.outputList?.forEach { bean ->
                                            if (bean.value == AppConfig.THIRD_PRODUCT_CODE) {
                                                bean.selected = true
                                            }
                                        }
                                        findViewById<TrainingVideoView>(R.id.video_player).setClarity(firstLeaf.outputList)
                                    }
                                }
                            } else if (targetType == 2) {
                                toPlayVideo(targetId, defaultClarity)
                                val outputList = allVideoList.firstOrNull { it.id == targetId }?.outputList
                                outputList?.forEach { bean ->
                                    if (bean.value == AppConfig.THIRD_PRODUCT_CODE) {
                                        bean.selected = true
                                    }
                                }
                                findViewById<TrainingVideoView>(R.id.video_player).setClarity(outputList)
                            }
                        }
                    }
                }
            }
        }

        // Catalogue header row, added before getTree appends the chapter rows.
        val course = CourseBean(1)
        course.courseTitle = "课程目录"
        courseBeanList?.add(course)
        findViewById<TrainingVideoView>(R.id.video_player).posterImageView.setImageResource(R.drawable.t_video_cover)

        commonViewModel.courseDetail.observe(this, CourseInfoObserver(this))
        // Hides the loading dialog shown with the request; a null detail leaves the current state
        // untouched.
        commonViewModel.courseDetail.observe(this, Observer { res ->
            // The request made in initData/onResume showed the loading dialog.
            hideLoading()
            val detail = res?.data?.data
            if (detail == null) {
                return@Observer
            }
            // Rebuilds the leaf list and the info fragment from the fresh detail, as the intent
            // path does.
            reloadStatus = false
            courseDetailBean = detail
            initAllVideos()
            val transaction = supportFragmentManager.beginTransaction()
            trainingCourseTextFragment?.let { transaction.hide(it) }
            trainingCourseInfoFragment?.let { transaction.remove(it) }
            detail.lastStudyChapterId = chapterBeanId
            trainingCourseInfoFragment = TrainingCourseInfoFragment.newInstance(detail, videoPositionBean)
            trainingCourseInfoFragment?.let {
                transaction.replace(R.id.course_fragment_container, it).show(it)
                transaction.commitAllowingStateLoss()
            }
            // The elvis chain sits in the else branch: the requested chapter if chapterBeanId > 0,
            // otherwise the first try-see leaf, then the first type-2 leaf. Only an available
            // type-2 leaf plays.
            val leaf = if (chapterBeanId > 0) findLeaf(chapterBeanId) else findFirstTryseeLeaf(allVideoList) ?: findFirstLeaf(allVideoList)
            if (leaf != null && leaf.type == 2 && videoAvailable(leaf)) {
                toPlayVideo(leaf.id, defaultClarity)
                findViewById<TrainingVideoView>(R.id.video_player).setClarity(leaf.outputList)
            }
        })

        // Later fragments and target choices read this progress.
        commonViewModel.videoProgress.observe(this, Observer { progress ->
            videoPositionBean = progress?.data?.data
        })

        commonViewModel.courseVideos.observe(this, CourseVideoObserver<Unit>(this))
        // A video arrived: its id becomes lastStudyId, and a fresh timer and task start reporting
        // at once and then every 500 ms.
        commonViewModel.courseVideos.observe(this, Observer {
            lastStudyId = lastStudyLeafchapterId
            releaseTimer()
            initTimer()
            uploadLearnTimer?.schedule(uploadLearnTask, 0, 500)
        })

        // The answers to submitUserLearn are not acted on here.
        commonViewModel.userLearnInsert.observe(this, Observer { })

        // Acts only after jumpToCourseDetail; toPlayId holds the id that was fetched. No progress
        // record is passed, so the new page fetches its own detail.
        commonViewModel.course.observe(this, Observer { res ->
            val recommendCourse = res?.data?.data
            if (recommendCourse == null || !fromRecommend) {
                return@Observer
            }
            fromRecommend = false
            start(this, toPlayId ?: recommendCourse.id, null, recommendCourse, null)
        })

        findViewById<TrainingVideoView>(R.id.video_player)?.clarityListener = CourseVideoListener(this)

        findViewById<TrainingVideoView>(R.id.video_player).setOnVideoStateChangeListener(CourseVideoListener2(this))
    }

    /**
     * The lazy receiver is the same instance that loadData registered.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * Saves state whenever the page leaves the foreground; lastStudyId starts at 0L, not null, so
     * the check passes before any video loads.
     */
    override fun onPause() {
        super.onPause()
        setReloadStatus()
        if (lastStudyId != null) {
            val courseBean = courseDetailBean
            // Only logged-out users get the local snapshot, and only when the player has a media
            // interface and a positive duration.
            if (courseBean != null && !ZxxkApplication.isLogin()) {
                val videoPlayer = findViewById<TrainingVideoView>(R.id.video_player)
                val progress = videoPlayer.progressBar.progress
                val currentTime = videoPlayer.currentTimeTextView.text.toString()
                val totalTime = videoPlayer.totalTimeTextView.text.toString()
                if (videoPlayer.mediaInterface != null && videoPlayer.duration > 0) {
                    val leaf = allVideoList.find { it.id == lastStudyLeafchapterId }
                    // Snapshot: last video id, course id, progress-bar value, position, duration,
                    // "current/total" text, course and leaf names, cover URL, and 2. The file
                    // snapshot is removed so that this video snapshot is the one kept.
                    VideoCacheBean(lastStudyId ?: 0, courseId, progress, videoPlayer.mediaInterface.currentPosition, videoPlayer.duration,
                            "$currentTime/$totalTime", courseBean.name ?: "",
                            leaf?.name ?: "",
                            courseDetailBean?.coverImgUrl1 ?: "", 2).let {
                        val JsonString = JsonUtil.toJson(it, object : TypeToken<VideoCacheBean>() {}.type)
                        CacheUtils.putString("t_video_cache", JsonString)

                        CacheUtils.remove("t_file_cache")
                    }
                    // The course is stored too, under its own cache key.
                    JsonUtil.toJson(courseBean, object : TypeToken<CourseBean>() {}.type).also {
                        CacheUtils.putString("t_course_cache", it)
                    }
                }
            }
        }

        // After playback has ended the players are left as they are; the upload timer stops either
        // way.
        if (!playEnd) {
            Jzvd.releaseAllVideos()
        }
        releaseTimer()
    }

    /**
     * Re-reads the cached snapshot each time; the first resume after creation does not refetch
     * because reloadStatus is still false.
     */
    override fun onResume() {
        super.onResume()
        if (courseId > 0) {
            if (!ZxxkApplication.isLogin()) {
                val JsonString = CacheUtils.getString("t_video_cache")
                videoCacheBean = JsonUtil.fromJson(JsonString, object : TypeToken<VideoCacheBean>() {}.type)
                if (videoCacheBean == null || videoCacheBean!!.courseId != courseId) {
                    videoCacheBean = null
                }
            }
            if (reloadStatus && !playEnd) {
                showLoading()
                commonViewModel.fetchCourseDetail(courseId)
            }
        }
    }

    /**
     * The visitor lambdas are empty; visitTree fills allVideoList and getTree adds rows and
     * courseTree entries for each top-level chapter.
     */
    private fun initAllVideos() {
        allVideoList.clear()
        courseTree?.clear()
        courseDetailBean?.chapterList?.forEach { bean ->
            visitTree(bean) { }
            getTree(bean) { }
        }
    }

    /**
     * Builds a timer and task only when missing; reset starts the upload schedule from tick 0.
     */
    private fun initTimer() {
        if (null == uploadLearnTimer) {
            uploadLearnTimer = Timer()
        }
        if (null == uploadLearnTask) {
            uploadLearnTask = UploadLearnTask()
        }
        uploadLearnTask?.reset()
    }

    /**
     * Safe to call repeatedly; nulling both lets the next initTimer create new ones.
     */
    fun releaseTimer() {
        uploadLearnTask?.cancel()
        uploadLearnTimer?.cancel()
        uploadLearnTask = null
        uploadLearnTimer = null
    }

    /**
     * Commits only when an info fragment exists, since let returns null otherwise.
     */
    fun backToInfo() {
        var transaction = supportFragmentManager.beginTransaction()
        trainingCourseTextFragment?.let { transaction.hide(it) }
        trainingCourseInfoFragment?.let { transaction.show(it) }?.also {
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The first callback buys membership and the second buys the video; each does nothing when the
     * commodity list is null.
     */
    fun buyCourse() {
        val dialog = BuyCourseDialogFragment(courseDetailBean,
                {
                    courseDetailBean?.commodityList?.let { commodityList -> buyMember(commodityList) }
                },
                {
                    courseDetailBean?.commodityList?.let { commodityList -> buyVideo(commodityList) }
                })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Locked only when the course buyStatus is 2, the chapter is not free (freeStatus != 1) and
     * its trySeeStatus is 2. Example: buyStatus 2, freeStatus 0, trySeeStatus 1 gives true. A
     * missing detail gives true.
     */
    fun videoAvailable(chapterBean: ChapterBean): Boolean {
        return !(courseDetailBean?.buyStatus == 2 && chapterBean.freeStatus != 1 && chapterBean.trySeeStatus == 2)
    }

    /**
     * Same lock rule as videoAvailable, but it reads buyStatus from the intent's courseBean, not
     * from courseDetailBean.
     */
    private fun findLeaf(id: Long): ChapterBean? {
        return allVideoList.firstOrNull {
            it.id == id && !(it.trySeeStatus == 2 && courseBean.buyStatus == 2 && it.freeStatus != 1)
        }
    }

    /** Playback runs again: the finished state is cleared. */
    fun resetPlayState() {
        playEnd = false
    }

    fun setReloadStatus() {
        reloadStatus = true
    }

    /**
     * Lazy so that registration and unregistration use one instance; a change-resource broadcast
     * plays "video_id", with 0 when missing, at THIRD_PRODUCT_CODE clarity.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (it.action) {
                        "com.callalio.action.BROADCAST_ACTION_CHANGE_RESOURCE" -> {
                            toPlayVideo(it.getLongExtra("video_id", 0), AppConfig.THIRD_PRODUCT_CODE)
                        }
                        "com.callalio.action.BROADCAST_ACTION_BUY_COURSE" -> buyCourse()
                        "com.callalio.action.BROADCAST_ACTION_VIDEO_RESOURSE_CLOSE" -> finish()
                    }
                }
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app arrive.
     */
    override fun loadData() {
        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(receiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_RESOURCE")
                addAction("com.callalio.action.BROADCAST_ACTION_BUY_COURSE")
                addAction("com.callalio.action.BROADCAST_ACTION_FILE_RESOURSE_CLOSE")
                addAction("com.callalio.action.BROADCAST_ACTION_VIDEO_RESOURSE_CLOSE") //关闭视频课程详情界面
            })
        }
    }

    override fun initListeners() {
        findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.toolbar_feedback).setOnClickListener {
        }
        findViewById<TextView>(R.id.see_detail).setOnClickListener {
            backToInfo()
        }
    }

    /**
     * A null id is recorded but nothing is fetched; the answer arrives in the courseVideos
     * observer.
     */
    fun toPlayVideo(videoId: Long?, clarityStr: String) {
        lastStudyLeafchapterId = videoId

        lastStudyLeafchapterId?.let { commonViewModel.fetchCourseVideos(it, clarityStr) }
    }

    /**
     * Hides the info fragment and adds a new text fragment on top; backToInfo reverses this. A
     * missing detail passes buyStatus 2.
     */
    fun toShowText(item: ChapterBean) {
        if (lastStudyId != item.id) {
            toPlayVideo(item.id, defaultClarity)
        }
        var transaction = supportFragmentManager.beginTransaction()
        trainingCourseInfoFragment?.let { transaction.hide(it) }
        trainingCourseTextFragment?.let { transaction.remove(it) }
        trainingCourseTextFragment = TrainingCourseTextFragment.newInstance(courseDetailBean?.buyStatus ?: 2, allVideoList, item)

        trainingCourseTextFragment?.let { transaction.add(R.id.course_fragment_container, it).show(it) }?.also {
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Position is sent in whole seconds, e.g. 83500 ms gives 83; learnTime is the amount passed in
     * by UploadLearnTask.
     */
    fun startUpload(learnTime: Int) {
        val positionMilliseconds = findViewById<TrainingVideoView>(R.id.video_player).currentPositionWhenPlaying
        val position = positionMilliseconds / 1000
        commonViewModel.submitUserLearn(UserLearnInsertBean(lastStudyId, null, learnTime = learnTime.toLong(), position = position.toInt()))
    }

    /**
     * Records a visit to a chapter with zero learn time.
     */
    fun startFileUpload(chapterId: Long) {
        commonViewModel.submitUserLearn(UserLearnInsertBean(chapterId, null, 0L, null, 0))
    }

    /**
     * Stops playback and uploads first; the course observer opens the new page once the fetch
     * answers.
     */
    fun jumpToCourseDetail(id: Long) {
        Jzvd.releaseAllVideos()
        releaseTimer()
        fromRecommend = true
        toPlayId = id
        commonViewModel.fetchCourse(id)
    }

    /**
     * Needs a commodity with sourceTypeNo "2"; logged-out users go to login before any order page.
     */
    fun buyVideo(commodityList: List<CommodityBean>?) {
        if (commodityList.isNullOrEmpty()) {
            this@TrainingCourseInfoActivity.showToast("暂无商品信息")
            return
        }
        val videoCommodityBean = commodityList?.find { it.sourceTypeNo == "2" }
        if (ZxxkApplication.isLogin()) {
            if (videoCommodityBean != null) {
                TrainingOrderActivity.start(this@TrainingCourseInfoActivity, videoCommodityBean, null)
            } else {
                this@TrainingCourseInfoActivity.showToast("暂无商品信息")
            }
        } else {
            LoginByMobileActivity.start(this@TrainingCourseInfoActivity)
        }
    }

    /**
     * Uses sourceTypeNo "1" for membership and "2" for video; the order page opens if either
     * exists and gets both.
     */
    fun buyMember(commodityList: List<CommodityBean>?) {
        if (commodityList.isNullOrEmpty()) {
            this@TrainingCourseInfoActivity.showToast("暂无商品信息")
            return
        }
        val memberCommodityBean = commodityList?.find { it.sourceTypeNo == "1" }
        val videoCommodityBean = commodityList?.find { it.sourceTypeNo == "2" }
        if (ZxxkApplication.isLogin()) {
            if (memberCommodityBean == null && videoCommodityBean == null) {
                this@TrainingCourseInfoActivity.showToast("暂无商品信息")
            } else {
                TrainingOrderActivity.start(this@TrainingCourseInfoActivity, videoCommodityBean, memberCommodityBean)
            }
        } else {
            LoginByMobileActivity.start(this@TrainingCourseInfoActivity)
        }
    }

    /**
     * First type-2 leaf only.
     */
    private fun findFirstLeaf(leafList: ArrayList<ChapterBean>): ChapterBean? {
        return leafList.firstOrNull { it.type == 2 }
    }

    /**
     * First type 2 or 3 leaf with trySeeStatus 1.
     */
    private fun findFirstTryseeLeaf(leafList: ArrayList<ChapterBean>): ChapterBean? {
        return leafList.firstOrNull { (it.type == 2 || it.type == 3) && it.trySeeStatus == 1 }
    }

    private fun findFirstVideoLeaf(leafList: ArrayList<ChapterBean>): ChapterBean? {
        return leafList.firstOrNull { it.type == 2 || it.type == 3 }
    }

    /**
     * Depth-first: a childless type-1 node becomes a type 2 row if its parentId is 0, else type 3,
     * and any other childless node a type 4 row. A parent becomes one type 2 or 3 row before its
     * children's rows, with courseTree checked by id so that several children add it once.
     */
    fun getTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if (node.list.isNullOrEmpty()) {
            if (node.type == 1) {
                if (node.parentId == 0L) {
                    val firstLevel = CourseBean(2)
                    firstLevel.chapterBean = node
                    courseBeanList?.add(firstLevel)
                } else {
                    val secondLevel = CourseBean(3)
                    secondLevel.chapterBean = node
                    courseBeanList?.add(secondLevel)
                }
            } else {
                val leafNode = CourseBean(4)
                leafNode.chapterBean = node
                courseBeanList?.add(leafNode)
            }
            courseTree?.add(node)
        }
        node.list?.forEach { bean ->
            if (node.parentId == 0L) {
                val firstLevel = CourseBean(2)
                firstLevel.chapterBean = node
                if (courseTree?.find { it.id == node.id } == null) {
                    courseTree?.add(node)
                    courseBeanList?.add(firstLevel)
                }
            } else {
                if (courseTree?.find { it.id == node.id } == null) {
                    courseTree?.add(node)
                    val secondLevel = CourseBean(3)
                    secondLevel.chapterBean = node
                    courseBeanList?.add(secondLevel)
                }
            }
            getTree(bean, visitor)
        }
    }

    /**
     * Pre-order walk: every childless node whose type is not 1 is appended to allVideoList.
     */
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if (node.list.isNullOrEmpty()) {
            if (node.type != 1) {
                allVideoList.add(node)
            }
        }
        node.list?.forEach { bean ->
            visitTree(bean, visitor)
        }
    }

    /**
     * Same walk as visitTree, but it appends to allRecommendVideoList.
     */
    fun visitRecommendTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if (node.list.isNullOrEmpty()) {
            if (node.type != 1) {
                allRecommendVideoList.add(node)
            }
        }
        node.list?.forEach { bean ->
            visitRecommendTree(bean, visitor)
        }
    }

    /**
     * Runs every 500 ms, with position counting ticks. Ticks 0 to 4 each report 500; ticks 6, 8
     * and so on up to 18 report 1000; from tick 20 every fourth tick (20, 24, 28 …) reports 2000.
     */
    inner class UploadLearnTask : TimerTask() {
        var position = 0
        fun reset() {
            position = 0
        }

        override fun run() {
            if (position < 5) {

                startUpload(500)
            } else if (position < 19) {
                if ((position - 5) % 2 == 1) {

                    startUpload(1000)
                }
            } else {
                if (((position - 19) % 4) == 1) {

                    startUpload(2000)
                }
            }
            position++
        }
    }

    /**
     * Give other classes access to this activity's private state and helpers.
     */
    companion object {
        fun setCourseBean(activity: TrainingCourseInfoActivity, bean: CourseBean) {
            activity.courseDetailBean = bean
        }

        fun courseBeanOf(activity: TrainingCourseInfoActivity) = activity.courseDetailBean

        fun isCourseLoaded(activity: TrainingCourseInfoActivity) = activity.courseLoaded

        fun isMarkPaused(activity: TrainingCourseInfoActivity) = activity.reloadStatus

        fun setJumpPending(activity: TrainingCourseInfoActivity, pending: Boolean) {
            activity.jumpPending = pending
        }

        fun setLoading(activity: TrainingCourseInfoActivity, loading: Boolean) {
            if (loading) activity.showLoading() else activity.hideLoading()
        }

        fun getTrainingCourseTextFragment(activity: TrainingCourseInfoActivity) = activity.trainingCourseTextFragment

        fun getCourseInfoFragment(activity: TrainingCourseInfoActivity) = activity.trainingCourseInfoFragment

        fun setCourseInfoFragment(activity: TrainingCourseInfoActivity, fragment: TrainingCourseInfoFragment?) {
            activity.trainingCourseInfoFragment = fragment
        }

        fun getLastStudyChapterId(activity: TrainingCourseInfoActivity): Long = activity.lastStudyId ?: 0L

        fun getPlayProgressBean(activity: TrainingCourseInfoActivity) = activity.videoPositionBean

        fun getVideoCacheBean(activity: TrainingCourseInfoActivity) = activity.videoCacheBean

        fun getChapterIdOrNull(activity: TrainingCourseInfoActivity) = activity.playId

        /**
         * Returns defaultClarity.
         */
        fun getPlayUrl(activity: TrainingCourseInfoActivity) = activity.defaultClarity

        fun initChapterData(activity: TrainingCourseInfoActivity) = activity.initAllVideos()

        fun getAllVideoList(activity: TrainingCourseInfoActivity) = activity.allVideoList

        /**
         * Delegates to videoAvailable.
         */
        fun matchesCurrentChapter(activity: TrainingCourseInfoActivity, chapter: ChapterBean) = activity.videoAvailable(chapter)

        fun findFirstVideoLeaf(activity: TrainingCourseInfoActivity, list: ArrayList<ChapterBean>) = activity.findFirstVideoLeaf(list)

        fun findFirstTryseeLeaf(activity: TrainingCourseInfoActivity, list: ArrayList<ChapterBean>) = activity.findFirstTryseeLeaf(list)

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; a null chapterBeanId
         * or progress record is stored as a null extra.
         */
        fun start(context: Context, courseId: Long, chapterBeanId: Long?, courseBean: CourseBean, videoPositionBeanRecord: TrainingVideoProgressBean?) {
            val intent = Intent(context, TrainingCourseInfoActivity::class.java)
            intent.putExtra("courseId", courseId)
            intent.putExtra("chapterBeanId", chapterBeanId)
            intent.putExtra("courseBean", courseBean)
            intent.putExtra("videoPositionBeanRecord", videoPositionBeanRecord)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
