/*
 * Builds the discover screen: a tab strip with a pager whose pages depend on the user's stage
 * setting, plus a search bar that cycles through suggested keywords. loadData asks the view models
 * for keywords, channels and SDK settings, and observeViewModels (called from initData) routes
 * their results to observer objects that write back into this fragment. The companion accessors
 * give those objects access to the fragment's private state. tabTitles and tabFragments are the
 * same lists handed to the pager adapter in initData, so every rebuild changes them in place and
 * then refreshes the adapter and tab views. A local broadcast receiver, registered in initData and
 * removed in onDestroy, rebuilds tabs and the textbook title on login, logout and settings
 * changes.
 */
package com.callalio.page.main.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Link
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchKeyword
import com.callalio.page.main.discover.exam.KaoContentsFragment
import com.callalio.page.main.discover.exam.PaperHomeFragment
import com.callalio.util.c.UserCache
import com.callalio.view.TabPagerAdapter
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.fragment_discover_main.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DiscoverMainFragment : BaseFragment() {

    /**
     * The three view models are scoped to this fragment and created on first access, so observers
     * and requests share one instance per fragment.
     */
    private val discoverViewModel by lazy { ViewModelProviders.of(this)[LibraryViewModel::class.java] }
    internal val userViewModel by lazy { ViewModelProviders.of(this)[UserCenterViewModel::class.java] }
    internal val commonViewModel by lazy { ViewModelProviders.of(this)[MainDataViewModel::class.java] }

    /**
     * The adapter keeps references to these two lists, so they are only cleared and refilled,
     * never reassigned; index i of each list describes the same tab.
     */
    private val tabTitles: MutableList<String> = mutableListOf()
    private val tabFragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * These are copied from the cached user setting in updateTextbookTitle when logged out; they
     * stay 0 until then unless the companion setters write them.
     */
    internal var stageId: Int = 0
    internal var subjectId: Int = 0
    internal var textbookId: Int = 0
    /**
     * These hold the link and text of the keyword currently shown in the rotating hint; the
     * keyword loop overwrites them on every swap.
     */
    internal var searchLink: Link? = null
    internal var keyword: String? = null

    /**
     * This is registered as a field initializer because the Activity Result API requires
     * registration before the fragment reaches the started state; a later launch happens through
     * this launcher.
     */
    internal val scanLauncher: ActivityResultLauncher<ScanOptions> = registerForActivityResult(ScanContract(), QrScanResultCallback(this@DiscoverMainFragment))
    /**
     * The keyword loop re-reads this list on every cycle, so replacing it through
     * setSearchKeywords takes effect on the next swap.
     */
    internal var searchKeywords: MutableList<SearchKeyword> = mutableListOf()
    /**
     * While false, the keyword loop only sleeps; updateSearchHint and the companion setter are the
     * writers.
     */
    private var searchHintActive: Boolean = true
    /**
     * This maps a stage id to the channel entries that reloadTabs turns into tabs; a stage with no
     * entry produces no tabs.
     */
    internal val moreBeansByStage = hashMapOf<Int, List<MoreBean>>()

    /**
     * This holds the tab index chosen by updateSelectedTab; only the companion accessors read it
     * here.
     */
    private var selectedTab: Int = 0

    /**
     * This keeps the running hint loop so a second initListeners call or onDestroyView can cancel
     * it.
     */
    private var keywordJob: Job? = null


    /**
     * Each call only starts a request; results arrive later through the observers set up in
     * observeViewModels.
     */
    override fun loadData() {
        commonViewModel.getSearchKeywords("4")
        discoverViewModel.loadDiscoverChannels()
        commonViewModel.fetchAppSdkSetting()
    }

    /**
     * Each view is given a listener object that holds this fragment and acts through the companion
     * accessors.
     */
    override fun initListeners() {
        qrcode_iv.setOnClickListener(QrScanClickListener(this))

        common_toolbar_back.setOnClickListener(TextBookClickListener2(this))

        message_layout.setOnClickListener(MessageCenterClickListener(this))

        search_keyword_tv.setOnClickListener(LinkClickListener2(this))
        // This coroutine runs on the main thread with no exit condition. Its job is cancelled in
        // onDestroyView, and every view access uses a safe call and the animations
        // only load while a context is attached. One cycle is about 3.4 s: 3000 ms shown, then the
        // out animation, then 400 ms before the hint swaps.
        keywordJob?.cancel()
        keywordJob = GlobalScope.launch(Dispatchers.Main) {
            // The index starts at 0 and is incremented before use, so the first swap shows entry
            // 1. With three keywords the hint shows 1, 2, 0, 1 and so on.
            var index = 0
            while (true) {
                // The flag is checked again after each delay because updateSearchHint can turn it
                // off while the coroutine is suspended.
                if (searchHintActive) {
                    search_keyword_tv?.visibility = View.VISIBLE
                    context?.let {
                        val animIn = AnimationUtils.loadAnimation(context, R.anim.anim_keyword_in)
                        search_keyword_tv?.startAnimation(animIn)
                    }
                    delay(3000)
                    // The out animation and the swap are skipped if the hint was turned off during
                    // the 3000 ms wait.
                    if (searchHintActive) {
                        context?.let {
                            val animOut = AnimationUtils.loadAnimation(context, R.anim.anim_keyword_out)
                            search_keyword_tv?.startAnimation(animOut)
                        }

                        // 关键字消失
                        delay(400)
                        // If the list shrank since the last swap, the reset below still keeps the
                        // index in range. For example, with index 5 and a new list of 2, index
                        // becomes 6, which is at least 2, so it resets to 0.
                        if (searchHintActive && searchKeywords.isNotEmpty()) {
                            index++
                            if (index >= searchKeywords.size) {
                                index = 0
                            }
                            search_keyword_tv?.hint = searchKeywords[index].keyword
                            searchLink = searchKeywords[index].link
                            keyword = searchKeywords[index].keyword
                        }
                    }
                } else {
                    // When the hint is off, the loop polls every 3000 ms instead of spinning, and
                    // it resumes showing once the flag is set again.
                    delay(3000)
                }
            }
        }

        discover_search_box.setOnClickListener(SearchBoxClickListener(this))
        detail_tab_layout.addOnTabSelectedListener(DiscoverTabSelectionListener(this))
    }

    /**
     * These static helpers take the fragment explicitly and forward to its fields and methods,
     * which lets classes outside this one read and change private state.
     */
    companion object {
        fun updateSearchHint(fragment: DiscoverMainFragment, integer: Int?) {
            fragment.updateSearchHint(integer)
        }

        fun updateSelectedTab(fragment: DiscoverMainFragment, integer: Int?) {
            fragment.updateSelectedTab(integer)
        }

        fun getKeyword2(fragment: DiscoverMainFragment): String? {
            return fragment.keyword
        }

        fun setSearchLink(fragment: DiscoverMainFragment, link: Link) {
            fragment.searchLink = link
        }

        fun setSearchHintActive(fragment: DiscoverMainFragment, b: Boolean) {
            fragment.searchHintActive = b
        }

        fun getSearchLink(fragment: DiscoverMainFragment): Link? {
            return fragment.searchLink
        }

        fun setKeyword(fragment: DiscoverMainFragment, string: String) {
            fragment.keyword = string
        }

        fun getStageId(fragment: DiscoverMainFragment): Int {
            return fragment.stageId
        }

        fun setStageId(fragment: DiscoverMainFragment, integer: Int) {
            fragment.stageId = integer
        }

        fun getSubjectId(fragment: DiscoverMainFragment): Int {
            return fragment.subjectId
        }

        fun setSelectedTab(fragment: DiscoverMainFragment, integer: Int) {
            fragment.selectedTab = integer
        }

        fun isSearchHintActive(fragment: DiscoverMainFragment): Boolean {
            return fragment.searchHintActive
        }

        fun getUserViewModel(fragment: DiscoverMainFragment): UserCenterViewModel {
            return fragment.userViewModel
        }

        fun getTextbookId(fragment: DiscoverMainFragment): Int {
            return fragment.textbookId
        }

        fun getCommonViewModel(fragment: DiscoverMainFragment): MainDataViewModel {
            return fragment.commonViewModel
        }

        fun getScanLauncher(fragment: DiscoverMainFragment): ActivityResultLauncher<ScanOptions> {
            return fragment.scanLauncher
        }

        fun setSubjectId(fragment: DiscoverMainFragment, integer: Int) {
            fragment.subjectId = integer
        }

        fun setTextbookId(fragment: DiscoverMainFragment, integer: Int) {
            fragment.textbookId = integer
        }

        fun updateTextbookTitle(fragment: DiscoverMainFragment) {
            fragment.updateTextbookTitle()
        }

        fun getSelectedTab(fragment: DiscoverMainFragment): Int {
            return fragment.selectedTab
        }

        fun setSearchKeywords(fragment: DiscoverMainFragment, list: MutableList<SearchKeyword>) {
            fragment.searchKeywords = list
        }

        fun getSearchKeywords(fragment: DiscoverMainFragment): List<SearchKeyword> {
            return fragment.searchKeywords
        }

        fun reloadTabs(fragment: DiscoverMainFragment) {
            fragment.reloadTabs()
        }

        fun refreshTabViews(fragment: DiscoverMainFragment) {
            fragment.refreshTabViews()
        }

        fun getMoreBeansByStage(fragment: DiscoverMainFragment): HashMap<Int, List<MoreBean>> {
            return fragment.moreBeansByStage
        }
    }

    /**
     * This maps an incoming position to a tab index for the stage in the cached setting,
     * defaulting to stage 4. For stage 4, position 3 becomes tab 4; for stage 2, position 1
     * becomes tab 5. An unmatched position or stage leaves selectedTab unchanged.
     */
    internal fun updateSelectedTab(integer: Int?) {
        val setting = UserCache.getUserSetting()
        val stageId = setting?.stageId ?: 4

        when (stageId) {
            4 -> {//高中
                when (integer) {
                    0 -> selectedTab = 0
                    1 -> selectedTab = 1
                    2 -> selectedTab = 2
                    3 -> selectedTab = 4
                }
            }
            3 -> {//初中
                when (integer) {
                    0 -> selectedTab = 0
                    1 -> selectedTab = 1
                    2 -> selectedTab = 2
                    3 -> selectedTab = 3
                }
            }
            2 -> {//小学
                when (integer) {
                    0 -> selectedTab = 0
                    1 -> selectedTab = 5
                }
            }
        }
    }


    /**
     * Only 0 turns the rotating hint on and blanks the box hint. Any other value, including null,
     * stops and hides the rotating text. Value 2 then shows the org hint, and all other values
     * show the main hint.
     */
    internal fun updateSearchHint(integer: Int?) {
        if (integer != null && integer == 0) {
            searchHintActive = true
            discover_search_box.hint = ""
        } else {
            searchHintActive = false
            search_keyword_tv.clearAnimation()
            search_keyword_tv.visibility = View.GONE

            if (integer != null && integer == 2) {
                discover_search_box.hint = getString(R.string.org_search_hint)
            } else {
                discover_search_box.hint = getString(R.string.main_search_hint)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_discover_main
    }

    /**
     * This rebuilds both tab lists from moreBeansByStage for the cached stage (default 4). The
     * cached subject id is passed as null when no setting exists. The caller must notify the
     * adapter afterwards, as the receiver does.
     */
    private fun reloadTabs() {
        if (tabTitles.isNotEmpty()) {
            tabTitles.clear()
        }
        if (tabFragments.isNotEmpty()) {
            tabFragments.clear()
        }
        val UserCache = UserCache
        val userSetting = UserCache.getUserSetting()
        val stageId = if (userSetting != null) {
            userSetting.stageId
        } else {
            //默认取的高中
            4
        }
        val subjectSetting = UserCache.getUserSetting()
        val subjectId = if (subjectSetting != null) {
            subjectSetting.subjectId
        } else {
            null
        }

        // One title is added per entry, and the entry's link target type decides which page
        // fragment is created for it.
        moreBeansByStage[stageId]?.forEach {
            tabTitles.add(it.title)
            when (it.link.targetType) {
                15 -> {
                    tabFragments.add(PaperHomeFragment.newInstance(stageId, subjectId))
                }
                17, 40, 150 -> {
                    tabFragments.add(KaoContentsFragment.newInstance(stageId))
                }
                90 -> {
                    tabFragments.add(DiscoverFragment())
                }
                120 -> {
                    tabFragments.add(KaoContentsFragment.newInstance(stageId, subjectId))
                }
            }
        }

    }

    /**
     * The top spacer is sized to the system status_bar_height dimension; if that resource is not
     * found, the identifier is 0 and the height becomes 0.
     */
    override fun initData() {
        // 顶部占位高度设为状态栏高度
        val topSpaceView = common_toolbar_top_space_view
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // 监听登录后通知更新UI
        context?.let {
            // The application context is used both here and in onDestroy, so unregistering finds
            // the same manager; loginReceiver is lazy, so both calls use one instance.
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(loginReceiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
            })
        }
        //预加载
        detail_view_pager.offscreenPageLimit = 3

        //给ViewPager加上适配器
        detail_view_pager.adapter = TabPagerAdapter(tabFragments, tabTitles, childFragmentManager)

        //将TabLayout和ViewPager进行关联
        detail_tab_layout.setupWithViewPager(detail_view_pager)

        // Observers are bound to the fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        observeViewModels()
    }


    /**
     * The count is only requested for a logged-in user; the result reaches
     * MessageReadCountObserver.
     */
    override fun onResume() {
        super.onResume()
        if (ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
    }

    /**
     * A fragment shown again through a hide and show transaction gets no onResume, so this
     * refreshes the count on that path too.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
    }

    /**
     * The job is cancelled before super so the loop stops touching the hint view once the view
     * hierarchy goes away.
     */
    override fun onDestroyView() {
        keywordJob?.cancel()
        keywordJob = null
        super.onDestroyView()
    }

    /**
     * This pairs with the registration in initData; context is null if the fragment is already
     * detached, and then nothing is unregistered.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(loginReceiver)
        }
        super.onDestroy()
    }

    /**
     * 登录、退出及用户设置变更通知
     */
    private val loginReceiver: BroadcastReceiver by lazy {
        // The actions handled here are the same three added to the filter in initData; any other
        // action is ignored.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (intent.action) {
                        "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                            updateTextbookTitle()
                            if (ZxxkApplication.isStudent() && ZxxkApplication.isLogin()) {
                                userViewModel.requestSdkIdentity()
                            }
                        }

                        "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> updateTextbookTitle()

                        "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {//线上在这里更改科目，所以要刷新界面
                            // The order matters here: the lists are refilled first, then the
                            // adapter is told to rebuild its pages and tabs, and then the custom
                            // tab views are applied to the new tabs.
                            reloadTabs()
                            //只有UI变更刷新
                            detail_view_pager.adapter?.notifyDataSetChanged()
                            // TabLayout rebuilds its tabs from the adapter after the data change,
                            // which drops custom views, so they are set again here.
                            refreshTabViews()
                            updateTextbookTitle()
                            //必须学生
                            if (ZxxkApplication.isStudent() && ZxxkApplication.isLogin()) {
                                userViewModel.requestSdkIdentity()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each tab gets the item_tab_layout custom view and its title. Only the tab matching the
     * pager's current item is made bold, 18 sp and common33 coloured; the others keep the layout's
     * default style.
     */
    internal fun refreshTabViews() {
        for (index in tabTitles.indices) {
            val tab = detail_tab_layout.getTabAt(index)
            // If the layout root is not a TextView, the tab keeps the custom view but gets no
            // text.
            tab?.setCustomView(R.layout.item_tab_layout)
            val tabView = tab?.customView
            if (tabView is TextView) {
                tabView.text = tabTitles[index]
                //设置默认的样式
                if (detail_view_pager.currentItem == index) {
                    tabView.typeface = Typeface.DEFAULT_BOLD
                    tabView.textSize = 18f
                    tabView.context?.let {
                        tabView.setTextColor(ContextCompat.getColor(it, R.color.common33))
                    }
                }
            }
        }
    }

    /**
     * Titles other than 首页 and fragments other than DiscoverFragment are removed, then
     * stage-specific tabs are appended. Stages 4 and 3 get three tabs, stage 6 gets two, stage 2
     * gets one, and any other stage gets none.
     */
    internal fun populateTabs() {
        // Keep the discover tab; recreate exam/classtest tabs based on stage.
        tabTitles.removeAll { it != "首页" }
        tabFragments.removeAll { it !is DiscoverFragment }
        val userSetting = UserCache.getUserSetting()
        // A missing setting defaults to stage 4, and its subject id then passes as null.
        val stageId = userSetting?.stageId ?: 4

        when (stageId) {
            4, 3 -> {
                tabTitles.add("试卷")
                tabFragments.add(PaperHomeFragment.newInstance(stageId, userSetting?.subjectId))
                tabTitles.add("教辅")
                tabFragments.add(KaoContentsFragment.newInstance(stageId, userSetting?.subjectId))
                // Both stages add the same third fragment; only its title differs by stage.
                if (stageId == 3) {
                    tabTitles.add("中考")
                } else {
                    tabTitles.add("高考")
                }
                tabFragments.add(KaoContentsFragment.newInstance(stageId))
            }
            6 -> {
                tabTitles.add("试卷")
                tabFragments.add(PaperHomeFragment.newInstance(stageId, userSetting?.subjectId))
                tabTitles.add("教辅")
                tabFragments.add(KaoContentsFragment.newInstance(stageId, userSetting?.subjectId))
            }
            2 -> {
                tabTitles.add("小升初")
                tabFragments.add(KaoContentsFragment.newInstance(stageId))
            }
        }
    }

    /**
     * Each observer object holds this fragment and writes results back through the companion
     * accessors; SdkIdentityObserver and NoOpBooleanObserver take no fragment.
     */
    private fun observeViewModels() {
        discoverViewModel.discoverChannels.observe(this, ChannelsObserver(this))
        userViewModel.userSetting.observe(this, UserSettingObserver2(this))
        userViewModel.userSettingSaved.observe(this, BooleanFlagObserver(this))
        discoverViewModel.count.observe(this, MessageReadCountObserver(this))
        commonViewModel.appSdkSetting.observe(this, AppSdkSettingObserver(this))

        userViewModel.sdkIdentity.observe(this, SdkIdentityObserver)

        commonViewModel.searchKeywordList.observe(this, SearchKeywordObserver(this))
        commonViewModel.linkInfo.observe(this, LinkObserver(this))

        userViewModel.changeKeyStatusResult.observe(
            this, NoOpBooleanObserver)
    }

    /**
     * 更新课本名称
     */
    internal fun updateTextbookTitle() {
        // A logged-in user's setting is fetched from the server, and the result is delivered to
        // the userSetting observer. Logged-out users are served from the cache right away.
        if (ZxxkApplication.isLogin()) {
            userViewModel.requestUserSetting()
        } else {
            // The title joins stage name and subject name with no separator, and the three ids are
            // copied so the companion getters return the cached values.
            val userSetting = UserCache.getUserSetting()
            if (userSetting != null) {
                textbook_title.text = "${userSetting.stageName}${userSetting.subjectName}"
                stageId = userSetting.stageId
                subjectId = userSetting.subjectId
                textbookId = userSetting.textbookId
            }
            // With no cached setting, the ids keep their previous values and only the placeholder
            // title is shown.
            if (UserCache.getUserSetting() == null) {
                textbook_title.text = "设置课本"
            }
        }
    }
}
