/*
 * Shows one live course: launch passes the course id, start time and cover as extras, and initData
 * reads them, wires the player, sets up the intro/catalog pager, registers observers on the live
 * and course view models, and starts the watch timer. loadData asks for the course detail.
 * setLiveStatusView then requests the current period through getLivePeriod, and setLiveVideoView
 * shows it as a joinable live, a recording or a coming period. The observers, listeners and
 * callbacks built with this activity drive it through its public setters. onDestroy cancels the
 * count-down timers, reports the watched seconds and releases the players.
 */
package com.soldatix.training.page.live

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.training.viewmodel.CourseViewModel
import app.training.viewmodel.LiveRoomViewModel
import cn.jzvd.Jzvd
import com.aliyun.standard.liveroom.lib.LivePrototype
import com.bumptech.glide.Glide
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.page.dialog.ShareDialogFragment
import com.soldatix.client.R
import com.soldatix.training.bean.Catalog
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.LivePeriod
import com.soldatix.training.bean.LiveShareInfoBean
import com.soldatix.training.bean.ShareInfoBody
import com.soldatix.training.bean.WatchReportBean
import com.soldatix.training.enums.CourseLiveStatus
import com.soldatix.training.view.LiveHookManager
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.t_activity_live_detail.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.Timer

/**
 * 直播课程详情：当前课时的视频（回放或进入直播间）、开播倒计时、介绍与目录、预约、分享
 */
class TrainingLiveDetailActivity : BaseActivity() {

    /**
     * Extra keys shared by launch and initData.
     */
    companion object {
        private const val EXTRA_COURSE_ID = "courseId"
        private const val EXTRA_START_TIME = "startTimeMillis"
        private const val EXTRA_COVER = "cover"

        /**
         * startTimeMillis is an epoch time in milliseconds; showCountDownView counts down to it.
         */
        fun launch(context: Context, courseId: Long, startTimeMillis: Long, cover: String) {
            val intent = Intent(context, TrainingLiveDetailActivity::class.java)
            intent.putExtra(EXTRA_COURSE_ID, courseId)
            intent.putExtra(EXTRA_START_TIME, startTimeMillis)
            intent.putExtra(EXTRA_COVER, cover)
            context.startActivity(intent)
        }
    }

    /**
     * These stay at their defaults until initData reads the extras; a missing extra leaves 0 or
     * "".
     */
    private var mCourseId = 0L
    private var mStartTimeMillis = 0L
    private var mCover = ""

    /**
     * Both view models are scoped to this activity and created on first use in initData.
     */
    private val mLiveViewModel by lazy { ViewModelProviders.of(this).get(LiveRoomViewModel::class.java) }
    private val mCommonViewModel by lazy { ViewModelProviders.of(this).get(CourseViewModel::class.java) }

    var liveDetail: LiveDetailBean? = null
    /**
     * The period the watch report is sent for; in this class only setCatalogInfo changes it.
     */
    var currentPeriodId = 0L
    private var liveVideoPeriod: LivePeriod? = null

    /**
     * Parallel lists: tabTitles[i] names the page tabContents[i].
     */
    val tabTitles = ArrayList<String>()
    val tabContents = ArrayList<Fragment>()
    var viewPagerAdapter: PagerAdapter? = null
    /**
     * The selected page, restored by setupTabs after the tabs are rebuilt.
     */
    var currentTab = 0

    /** hides the play-position banner after a few seconds */
    var mTimerTask: CountDownTimer? = null
    /**
     * Set by showCountDownView and cancelled by releaseCountDownTimer.
     */
    private var countDownTimer: LiveCountdownTimer? = null
    /**
     * java.util.Timer runs its tasks on a background thread, not the main thread.
     */
    private var watchTimer: Timer? = null

    /** seconds watched since the watch timer last started */
    @Volatile
    private var mWatchDuration = 0
    @Volatile
    private var mPlaying = false
    @Volatile
    private var mRoomJoined = false
    /**
     * While false, a live period shows the join button instead of entering the room.
     */
    private var mJoinEnabled = false
    /**
     * Blocks a second getLivePeriod until dismissLoading or setLoadingPeriod clears it.
     */
    private var mLoadingPeriod = false
    private var mTrialMode = false
    /**
     * Written by hasWaitLiveCatalog and read by setSubscribeButton, so the check has to run first.
     */
    private var mHasWaitLive = false

    /** where to resume the recording, in seconds */
    private var mPlayPosition = 0L
    /**
     * Empty until setUserId; it is passed as the room's user id in initClassRoom.
     */
    private var mUserId = ""
    private var mUserName: String? = null
    private var mShareInfo: LiveShareInfoBean? = null

    /**
     * The live room id, taken from the period shown last.
     */
    var mAliyunClassId: String? = null

    override fun getContentLayoutId(): Int = R.layout.t_activity_live_detail

    override fun initData() {
        mCourseId = intent.getLongExtra(EXTRA_COURSE_ID, 0L)
        mStartTimeMillis = intent.getLongExtra(EXTRA_START_TIME, 0L)
        // A missing cover becomes "", which skips the poster below.
        mCover = intent.getStringExtra(EXTRA_COVER) ?: ""

        video_player.setOnVideoStateChangeListener(PlayerStateListener(this))
        video_player.setCheckLoginListener(TrialEndLoginListener(this))
        if (mCover.isNotEmpty()) {
            Glide.with(this).load(mCover).into(video_player.posterImageView)
        }

        // The adapter reads tabTitles and tabContents directly, so they must be filled before
        // notifyDataSetChanged.
        viewPagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = tabContents[position]

            override fun getCount(): Int = tabContents.size

            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

            // pages are rebuilt whenever the tab lists change
            override fun getItemPosition(item: Any): Int = POSITION_NONE
        }
        vp_live_detail.adapter = viewPagerAdapter
        vp_live_detail.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Tracks swipes and tab taps so a rebuild of the tabs can return to the same page.
            override fun onPageSelected(position: Int) {
                currentTab = position
            }
        })
        // Keeps the magic indicator and the pager on the same page.
        ViewPagerHelper.bind(magicIndicator, vp_live_detail)

        // Each observer receives this activity and calls back into it when its data arrives.
        mLiveViewModel.liveDetailData.observe(this, LiveDetailObserver(this))
        mLiveViewModel.livePeriodData.observe(this, LivePeriodObserver(this))
        mLiveViewModel.liveStatusData.observe(this, SubscribeObserver(this))
        mCommonViewModel.liveShareInfo.observe(this, ShareInfoObserver(this))

        // The watch timer runs from screen creation, not from the start of playback.
        startTimer()
    }

    override fun initListeners() {
        iv_live_back.setOnClickListener(CloseClickListener(this))
        iv_live_share.setOnClickListener(ShareClickListener(this))
        btn_join_live.setOnClickListener(JoinLiveClickListener(this))
        btn_subscribe_live.setOnClickListener(SubmitClickListener(this))
        iv_play_position_close.setOnClickListener(HidePlayPositionClickListener(this))
    }

    override fun loadData() {
        reloadLiveData()
    }

    fun reloadLiveData() {
        // Hidden again by dismissLoading.
        showLoading()
        mLiveViewModel.loadLiveDetail(mCourseId)
    }

    fun dismissLoading() {
        hideLoading()
        mLoadingPeriod = false
    }

    fun getCourseId(): Long = mCourseId

    fun getLiveViewModel(): LiveRoomViewModel = mLiveViewModel

    fun getCommonViewModel(): CourseViewModel = mCommonViewModel

    /** The course's detail arrived: title and the current period's video. */
    fun setLiveStatusView(detail: LiveDetailBean) {
        liveDetail = detail
        tv_live_title.text = detail.name
        // The detail's current period is loaded next, unless a period load is already pending.
        getLivePeriod(detail.periodId)
    }

    fun setCatalogInfo(catalog: Catalog) {
        // Selecting a catalog entry changes the period the watch report is sent for and the title.
        currentPeriodId = catalog.id
        tv_live_title.text = catalog.name
    }

    fun hasWaitLiveCatalog(detail: LiveDetailBean): Boolean {
        // True when any catalog entry is still to come; an empty catalog gives false.
        mHasWaitLive = detail.catalogList.any { it.status == CourseLiveStatus.WAIT_LIVE.id }
        return mHasWaitLive
    }

    /** Subscribing is offered while a period is still to come and the user has not subscribed. */
    fun setSubscribeButton(detail: LiveDetailBean) {
        btn_subscribe_live.visibility = if (mHasWaitLive && !detail.subscribed) View.VISIBLE else View.GONE
    }

    fun setupTabs(detail: LiveDetailBean) {
        // Intro first, then catalog, appended in matching order to keep titles and pages aligned.
        tabTitles.add(getString(R.string.t_live_tab_intro))
        tabContents.add(TrainingLiveIntroFragment.newInstance(detail.intro ?: ""))
        tabTitles.add(getString(R.string.t_live_tab_catalog))
        tabContents.add(
            LiveCatalogFragment.newInstance(detail.catalogList)
                .setOnClickCatalogListener(CatalogSelectListener(this))
        )
        // Rebuilds the pages; getItemPosition returns POSITION_NONE, so existing fragments are
        // replaced.
        viewPagerAdapter?.notifyDataSetChanged()
        val navigator = CommonNavigator(this)
        navigator.adapter = TabNavigatorAdapter(this)
        magicIndicator.navigator = navigator
        // The indicator and pager are set to the same saved tab.
        magicIndicator.onPageSelected(currentTab)
        vp_live_detail.currentItem = currentTab
    }

    /** Counts down to the course's start while the shown period is still to come. */
    fun showCountDownView(periodId: Long) {
        // Any earlier count-down is cancelled first, so only one timer updates the view.
        releaseCountDownTimer()
        val catalog = liveDetail?.catalogList?.firstOrNull { it.id == periodId }
        // Counts to the course's start time, not the period's: a start 30000 ms away gives thirty
        // ticks of one second.
        val millisInFuture = mStartTimeMillis - System.currentTimeMillis()
        if (catalog?.status == CourseLiveStatus.WAIT_LIVE.id && millisInFuture > 0) {
            ll_live_countdown.visibility = View.VISIBLE
            countDownTimer = LiveCountdownTimer(this, mStartTimeMillis, millisInFuture, 1000L)
            countDownTimer?.start()
        } else {
            ll_live_countdown.visibility = View.GONE
        }
    }

    fun getLivePeriod(periodId: Long) {
        // A call made while a load is pending is dropped, not queued.
        if (mLoadingPeriod) return
        mLoadingPeriod = true
        showLoading()
        mLiveViewModel.loadLivePeriod(periodId)
    }

    fun setLoadingPeriod(loading: Boolean) {
        mLoadingPeriod = loading
    }

    fun getLiveVideoPeriod(): LivePeriod? = liveVideoPeriod

    /**
     * Shows a period: a live one offers joining (and joins once join is enabled), an ended one
     * plays its recording (guests watch a trial), a coming one leaves the countdown.
     */
    fun setLiveVideoView(period: LivePeriod?) {
        // Stored before the null check, so getLiveVideoPeriod returns null after a null period.
        liveVideoPeriod = period
        period ?: return
        mAliyunClassId = period.classId
        when (period.status) {
            CourseLiveStatus.LIVING.id -> {
                // With join enabled the room is entered directly and the button stays hidden.
                btn_join_live.visibility = if (mJoinEnabled) View.GONE else View.VISIBLE
                if (mJoinEnabled) initClassRoom()
            }
            CourseLiveStatus.LIVE_END.id -> {
                btn_join_live.visibility = View.GONE
                // A user who is not logged in watches the recording in trial mode.
                mTrialMode = !ZxxkApplication.isLogin()
                mPlayPosition = period.playPosition
                val playUrl = period.playUrl
                if (!playUrl.isNullOrEmpty()) {
                    video_player.setUp(playUrl, period.name ?: "")
                    // The resume position is kept in seconds and the player takes milliseconds: 95
                    // becomes 95000.
                    video_player.seekToInAdvance = mPlayPosition * 1000
                    // Shown only when there is a play URL to set up.
                    video_player.startButton.visibility = View.VISIBLE
                }
            }
            else -> btn_join_live.visibility = View.GONE
        }
    }

    /** Enters the live room of the shown period once it is live. */
    fun initClassRoom() {
        // Enters only once and only while the shown period is live; setRoomJoined(false) allows
        // another try.
        if (mRoomJoined || liveVideoPeriod?.status != CourseLiveStatus.LIVING.id) return
        // Set before entering, so a repeated call during the join returns early.
        mRoomJoined = true
        // Turned off again in onDestroy.
        LiveHookManager.enableLiveHook()
        val prototype = LivePrototype.getInstance()
        prototype.setup(this, RoomSetUpCallback(this, this))
        prototype.openLiveParam.liveId = mAliyunClassId
        prototype.openLiveParam.userId = mUserId
        prototype.openLiveParam.nick = mUserName
        // The course id and cover travel with the user into the room as extension values.
        prototype.openLiveParam.userExtension["COURSE_ID"] = mCourseId.toString()
        prototype.openLiveParam.userExtension["COVER"] = mCover
        prototype.enterLiveRoom(this, RoomJoinCallback(this, this))
    }

    fun setRoomJoined(joined: Boolean) {
        mRoomJoined = joined
    }

    fun setJoinEnabled(enabled: Boolean) {
        mJoinEnabled = enabled
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

    fun setUserName(userName: String?) {
        mUserName = userName
    }

    fun setPlaying(playing: Boolean) {
        mPlaying = playing
    }

    /**
     * Counts as started when a recording plays or the live room has been joined.
     */
    fun isLiveStarted(): Boolean = mPlaying || mRoomJoined

    fun getWatchDuration(): Int = mWatchDuration

    fun setWatchDuration(duration: Int) {
        mWatchDuration = duration
    }

    fun getReceiver(): Long = mPlayPosition

    fun setPlayPosition(position: Long) {
        mPlayPosition = position
    }

    fun isTrialMode(): Boolean = mTrialMode

    fun setTrialMode(trialMode: Boolean) {
        mTrialMode = trialMode
    }

    /** Counts the seconds watched, one a second. */
    fun startTimer() {
        // Cancels any earlier timer, so only one counts at a time.
        watchTimer?.cancel()
        watchTimer = Timer()
        // The first tick comes one second after starting, then one every second.
        watchTimer?.schedule(ElapsedTimerTask(this), 1000L, 1000L)
    }

    /** Stops counting and reports what was watched of the current period. */
    fun releaseWatchTimer() {
        watchTimer?.cancel()
        watchTimer = null
        // Only a positive count is reported, and it is reset afterwards, so a second release
        // reports nothing.
        if (mWatchDuration > 0) {
            // Reported for currentPeriodId, which is 0 until a catalog entry is selected.
            mLiveViewModel.submitWatchReport(WatchReportBean(currentPeriodId, mWatchDuration))
            mWatchDuration = 0
        }
    }

    fun releaseCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun releasePositionCountDownTimer() {
        mTimerTask?.cancel()
        mTimerTask = null
    }

    fun requestShareInfo() {
        // The course id is sent as a string.
        mCommonViewModel.fetchLiveShareInfo(ShareInfoBody(courseId = mCourseId.toString()))
    }

    /**
     * 0 until share info has arrived.
     */
    fun getShareInfo(): Long = mShareInfo?.id ?: 0L

    /** Keeps the share info and offers the share targets. */
    fun setShareInfo(shareInfo: LiveShareInfoBean) {
        mShareInfo = shareInfo
        // The dialog reports a platform key; a key not listed here does nothing.
        ShareDialogFragment(this) { platform ->
            when (platform) {
                "wechat" -> share(SHARE_MEDIA.WEIXIN, shareInfo)
                "circle" -> share(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo)
                "qq" -> share(SHARE_MEDIA.QQ, shareInfo)
                "copy" -> {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.text = shareInfo.shortUrl
                    Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
                }
            }
        }.show(supportFragmentManager, "")
    }

    private fun share(platform: SHARE_MEDIA, shareInfo: LiveShareInfoBean) {
        val web = UMWeb(shareInfo.shortUrl)
        // Falls back to the course cover when the share info has no logo.
        web.setThumb(UMImage(this, shareInfo.logoUrl ?: mCover))
        web.title = shareInfo.title
        web.description = shareInfo.description
        ShareAction(this).setPlatform(platform).withMedia(web)
            .setCallback(ShareResultListener(this)).share()
    }

    override fun onPause() {
        super.onPause()
        // The video player's playback follows the activity through pause and resume.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The timers stop first, then releaseWatchTimer sends the final report before the view
        // models go away with super.onDestroy.
        releaseCountDownTimer()
        releasePositionCountDownTimer()
        releaseWatchTimer()
        Jzvd.releaseAllVideos()
        // Undoes the hook that initClassRoom enabled.
        LiveHookManager.disableLiveHook()
        video_player.clearViewCache()
        super.onDestroy()
    }
}
