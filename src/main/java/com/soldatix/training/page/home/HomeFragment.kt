/*
 * Builds a personal page with an avatar and name header, click handlers on the VIP, order, school
 * and invite views, and a two-tab pager of video and live records. initData wires the views,
 * registers observers for commodities, statistics and member info on the view model, and then
 * builds the pager. loadData starts the three fetches whose results reach those observers.
 * Launching the login screen sets pendingLoginRedirect, and the next onResume reloads once and
 * clears it. formatDuration and getTimeUnit split a millisecond count into a number and a matching
 * unit word.
 */
package com.soldatix.training.page.home

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.soldatix.training.adapter.LiveCoursePagerAdapter
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import kotlinx.android.synthetic.main.t_fragment_growing.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 我的Fragment
 */
class HomeFragment : BaseFragment() {
    /**
     * 课程分页
     */
    private var pageIndex = 1
    private val pageSize = 10

    /**
     * 课程的时间格式
     */
    val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }
    /**
     * Dotted variant of dateFormat; both are built lazily on first use.
     */
    val dotDateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy.MM.dd", Locale.CHINA) }
    /**
     * Scoped to this fragment, so the same CourseViewModel survives configuration changes while
     * the fragment lives.
     */
    val viewModel: CourseViewModel by lazy { ViewModelProviders.of(this).get(CourseViewModel::class.java) }
    val titles = arrayOf("我的课程", "我的直播")
    private val fragments: ArrayList<Fragment> = java.util.ArrayList()
    /**
     * Set only when the login screen is launched; onResume reads it to reload once on return.
     */
    var pendingLoginRedirect = false

    /**
     * 课程章节信息
     */
    private var chapters: ArrayList<ChapterBean> = arrayListOf()

    var commodity: CommodityBean? = null
    private var videoId: Long? = null
    private var chapterId: Long? = null
    private var videoProgress: TrainingVideoProgressBean? = null
    /**
     * Replaces the list contents, so it may run again when the view is recreated. Pager positions
     * are 0 = video and 1 = live, the same order as titles.
     */
    private fun initPager() {
        fragments.clear()
        fragments += WatchVideoFragment.newInstance()
        fragments += WatchLiveFragment.newInstance()
        // childFragmentManager makes this fragment, not the activity, the owner of the two pages.
        vp_study_record.adapter = LiveCoursePagerAdapter(childFragmentManager, fragments)
        initIndicator()
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = StudyRecordIndicatorAdapter(this)
        mi_study_record.navigator = commonNavigator
        // Forwards the pager's scroll and selection changes to the indicator so the highlighted
        // tab follows swipes.
        ViewPagerHelper.bind(mi_study_record, vp_study_record)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.t_fragment_growing
    }

    override fun initListeners() {
    }

    /**
     * 跳转登录（如果未登录）
     */
    fun redirectToLoginIfNeeded() {
        if (!ZxxkApplication.isLogin()) {
            // With no attached context nothing happens and the flag stays unchanged.
            context?.let {
                pendingLoginRedirect = true
                LoginByMobileActivity.start(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        Glide.with(this)
            .asBitmap().load(R.drawable.t_default_head)
            .into(t_iv_user_head)
        // Logged-in users keep the layout's default name text; only the guest prompt is set here.
        if (!ZxxkApplication.isLogin())
            t_tv_username.text = "点击登录"
        // Each listener gets this fragment so its handler can reach the fragment's state and
        // context.
        t_icon_school_vip_intro.setOnClickListener(ShowDialogClickListener(this))
        t_already_buy.setOnClickListener(VipOrderClickListener(this))
        t_iv_user_head.setOnClickListener(ReloadClickListener(this))
        t_tv_username.setOnClickListener(RetryClickListener(this))
        t_vip_card_btn.setOnClickListener(VipCardClickListener(this))
        t_school_layout.setOnClickListener(SchoolServiceClickListener(this))
        ll_invite.setOnClickListener(InviteClickListener(this))
        // The fragment is the lifecycle owner, so the observers stop receiving values once it is
        // destroyed.
        viewModel.let { model ->
            model.commodities.observe(this,CommodityObserver(this))
            model.myStatistic.observe(this,StatisticObserver(this))
            model.userMemberInfo.observe(this,UserMemberInfoObserver(this))
        }
        // The pager is built after the observers are registered; initPager clears any old pages
        // first.
        initPager()
    }

    override fun onResume() {
        super.onResume()
        // Only a return from the login screen triggers a reload; the flag is cleared on every
        // resume.
        if (pendingLoginRedirect) {
            loadData()
        }
        pendingLoginRedirect = false
    }

    override fun loadData() {
        viewModel.fetchMyStatistic()
        viewModel.fetchUserMemberInfo()
        viewModel.fetchCommodities()
        // Resets course paging to the first page alongside the fresh fetches.
        pageIndex = 1
    }

    /**
     * Example: 5 400 000 ms is over an hour and gives "1.5"; 90 000 ms gives "1.5" (minutes); 1000
     * ms or less gives "0". The thresholds are strict, so exactly 3 600 000 falls to the minute
     * branch as "60.0".
     */
    fun formatDuration(milSecond: Long): String {
        val mil = milSecond.toFloat()
        return when {
            mil > 3600000 -> String.format("%.1f", mil / 3600000)
            mil > 60000 -> String.format("%.1f", mil / 60000)
            milSecond > 1000 -> String.format("%.1f", mil / 1000)
            else -> "0"
        }
    }

    /**
     * Uses the same thresholds as formatDuration so number and unit match; at 1000 ms or less the
     * caller's before text is returned.
     */
    fun getTimeUnit(milSecond: Long, before: String): String {
        val mil = milSecond.toFloat()
        return when {
            mil > 3600000 -> "小时"
            mil > 60000 -> "分钟"
            milSecond > 1000 -> "秒"
            else -> before
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
