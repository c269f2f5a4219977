/*
 * Shows a discover feed in a pull-to-refresh list, loading it for the stage and subject pair taken
 * from the cached user setting, or for 4 and 1 when either id is unset. LiveData observers
 * registered in initData receive the view-model results. A local broadcast receiver, registered in
 * onCreateView and unregistered in onDestroy, reloads the feed when the user setting changes. On
 * each resume, when the cached "from_wechat" flag is set, the fragment reads a pending TargetParam
 * from the "wechat_param" cache entry, clears it, and starts the screen chosen by its targetType.
 * stageId, subjectId and textbookId are shared by applyUserSetting, loadData and the receiver, so
 * the setting must be applied before either reload reads them.
 */
package com.callalio.page.main.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverDto
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.Link
import com.callalio.bean.SearchKeyword
import com.callalio.bean.TargetParam
import com.callalio.bean.UserSettingBean
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.RecentSubjectActivity
import com.callalio.page.infopage.SchoolInfoPageActivity
import com.callalio.page.infopage.SchoolSearchActivity
import com.callalio.page.infopage.UserInfoPageActivity
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.main.category.CustomTopicActivity
import com.callalio.page.main.category.CustomTopicDetailActivity
import com.callalio.page.main.discover.exam.BookDetailActivity
import com.callalio.page.main.discover.exam.BookListActivity
import com.callalio.page.main.discover.exam.KaoContentsActivity
import com.callalio.page.main.discover.exam.OrganizationListActivity
import com.callalio.page.main.discover.exam.PaperHomeActivity
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.main.mine.MineBonusActivity
import com.callalio.page.main.mine.MineTextBookActivity
import com.callalio.page.main.mine.MineVoucherActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.search.AggregateSearchActivity
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverFragment : BaseFragment() {

    // Filled only by loadTextbookSetting from the "user_setting" JSON, and null until a non-empty
    // string has been parsed.
    private var userSetting: UserSettingBean? = null
    // Zero means no setting has been applied; loadData treats zero in either stageId or subjectId
    // as unset.
    private var stageId: Int = 0
    private var subjectId: Int = 0
    private var textbookId: Int = 0
    internal var searchText: String? = null
    internal var link: Link? = null
    /** 搜索词 */
    private var searchKeywords: MutableList<SearchKeyword> = mutableListOf()
    /** 列表 */
    internal var discoverList: MutableList<DiscoverDto> = mutableListOf()

    // Layout whose views are reached through the kotlinx synthetic properties imported above, such
    // as discover_recycler and textbook_title.
    override fun getContentLayoutId(): Int = R.layout.fragment_discover

    // Sizes the top spacer to the status bar, then subscribes the observers, each built with this
    // fragment and bound to its lifecycle. A value a LiveData already holds is delivered once the
    // fragment is at least started.
    override fun initData() {
        // 状态栏高度占位
        val topSpaceView = common_toolbar_top_space_view
        // From API 19 up, the spacer is shown and sized. Below that, it keeps whatever the layout
        // gives it.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            // The system dimen is looked up by name. An identifier of 0 means it was not found,
            // and the spacer then gets height 0.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        discoverViewModel.discoverDtos.observe(this, DiscoverDataObserver(this))
        userViewModel.userSetting.observe(this, UserSettingInfoObserver(this))
        userViewModel.userSettingSaved.observe(this, BooleanResultObserver(this))
        discoverViewModel.discoverActivities.observe(this, DiscoverActivitiesObserver(this))
        discoverViewModel.count.observe(this, UnreadMessageObserver(this))
    }

    // The no-argument Handler binds to the Looper of the thread that builds the fragment.
    internal val handler = Handler()

    // The receiver is registered on the application-wide LocalBroadcastManager, the same instance
    // onDestroy later reads. With a null context, nothing is registered.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        context?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it.applicationContext)
            val filter = IntentFilter()
            filter.addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
            filter.addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
            filter.addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
            localBroadcastManager.registerReceiver(receiver, filter)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Lazy, so registration and unregistration both use the one receiver instance;
    // LocalBroadcastManager matches receivers by instance.
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or an unlisted action matches no branch. The login and logout
                // branches take no action.
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                    }

                    "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {

                    }

                    "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                        // The setting is applied first so the reload uses the new pair. In the
                        // reverse order, the feed would load for the previous stage and subject.
                        // This path has no fallback to 4 and 1.
                        applyUserSetting()
                        discoverViewModel.loadDiscoverDtos(stageId, subjectId)
                    }

                }
            }
        }
    }

    // Unregisters the lazy receiver before super.onDestroy, using the application context so
    // getInstance returns the manager it was registered with.
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    // Binds click and refresh listeners, each given this fragment. Load-more is turned off, so the
    // list only refreshes by pull. The first read of adapter here builds it from discoverList.
    override fun initListeners() {
        search_keyword_tv.setOnClickListener(LinkClickListener(this))
        discover_search_box.setOnClickListener(SearchClickListener(this))
        common_toolbar_back.setOnClickListener(MineTextBookClickListener(this))

        message_layout.setOnClickListener(FreeAlbumsType(this))

        discover_refresh.setEnableLoadMore(false)
        discover_refresh.setOnRefreshListener(DepartmentsObserver(this))

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        discover_recycler.layoutManager = layoutManager
        discover_recycler.adapter = adapter
    }

    // When logged in, the setting is requested from userViewModel, and its result arrives through
    // the userSetting LiveData observed in initData. Otherwise, the cached "user_setting" JSON is
    // parsed. If that string is empty, the field keeps any earlier value. The title joins the
    // names with no separator, so stageName "高中" and subjectName "数学" show "高中数学". With no
    // setting, the title shows "设置课本".
    private fun loadTextbookSetting() {
        if (ZxxkApplication.isLogin()) {
            userViewModel.requestUserSetting()
            return
        } else {
            val userSettingsJson = CacheUtils.getString("user_setting")
            if (!TextUtils.isEmpty(userSettingsJson)) {
                // The anonymous TypeToken subclass captures the full type so JsonUtil can parse
                // into UserSettingBean.
                val userSetting = object : TypeToken<UserSettingBean>() {}
                this.userSetting = JsonUtil.fromJson(userSettingsJson, userSetting.type)
            }
            if (this.userSetting != null) {
                this.userSetting?.let {
                    textbook_title.text = "${it.stageName}${it.subjectName}"
                    stageId = it.stageId
                    subjectId = it.subjectId
                    textbookId = it.textbookId
                }
            } else {
                textbook_title.text = "设置课本"
            }
        }
    }

    // Reads the setting from UserCache. When it is null, the ids and title keep their earlier
    // values, so a previous setting stays in effect.
    private fun applyUserSetting() {
        val userSetting = UserCache.getUserSetting()
        userSetting?.let {
            textbook_title.text = "${it.stageName}${it.subjectName}"
            stageId = it.stageId
            subjectId = it.subjectId
            textbookId = it.textbookId
        }
    }

    // The setting is applied before the check so the ids match the cache. Both ids must be
    // non-zero: for example, stageId 3 with subjectId 0 loads 4 and 1. The activities request runs
    // in every case.
    override fun loadData() {
        showLoading()
        applyUserSetting()
        if (stageId != 0 && subjectId != 0) {
            discoverViewModel.loadDiscoverDtos(stageId, subjectId)
        } else {
            discoverViewModel.loadDiscoverDtos(4, 1)
        }
        discoverViewModel.loadDiscoverActivities()
    }

    // Showing a hidden fragment does not call onResume, so the unread count is refreshed here as
    // well, and only for a logged-in user.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
    }

    // Refreshes the unread count, then consumes any pending jump. The "from_wechat" flag is reset
    // after the dispatch whether or not a param was found, parsed or matched.
    override fun onResume() {
        super.onResume()
        if (ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
        // 微信跳转
        val fromWechat = CacheUtils.getBoolean("from_wechat", false)
        if (fromWechat) {
            // 获取跳转参数
            val targetParamsJson = CacheUtils.getString("wechat_param")
            Log.e("DiscoverFragment", "发现页APP的参数：$targetParamsJson")
            if (!targetParamsJson.isNullOrEmpty()) {
                val gson = object : TypeToken<TargetParam>() {}
                val targetParam = JsonUtil.fromJson<TargetParam>(targetParamsJson, gson.type)
                if (targetParam != null) {
                    val targetType = targetParam.targetType
                    val params = targetParam.params
                    // 释放跳转参数
                    CacheUtils.putString("wechat_param", "")
                    Log.e("DiscoverFragment", "清理后发现页APP的参数：${CacheUtils.getString("wechat_param")}")
                    // 打开页面
                    context?.let {
                        // One blank Intent is shared by the branch that runs. It is passed to the
                        // start helpers or aimed with setClass.
                        val intent = Intent()
                        // A targetType not listed here opens nothing, since the when has no else
                        // branch.
                        when (targetType) {
                            // A non-empty keyword starts a keyword search. Otherwise, a filter map
                            // is sent. Each nullable value goes through toString, so a null field
                            // becomes the string "null". For example, stageId null gives "stageId"
                            // to "null".
                            1 -> {
                                val keyword = params?.keyword
                                if (keyword != null && keyword.isNotEmpty()) {
                                    ResourceSearchActivity.start(it, keyword, 3)
                                } else {
                                    ResourceSearchActivity.start(it, intent, mapOf(
                                        "stageId" to params?.stageId.toString(),
                                        "subjectId" to params?.subjectId.toString(),
                                        "resourceTypeId" to params?.resourceTypeId.toString(),
                                        "scenarioId" to params?.scenarioId.toString(),
                                        "documentListStyle" to params?.documentListStyle.toString(),
                                        "commercialLevel" to params?.commercialLevel.toString(),
                                        "schoolId" to params?.schoolId.toString(),
                                        "schoolName" to params?.schoolName.toString(),
                                        "provider" to params?.provider.toString(),
                                        "providerId" to params?.providerId.toString(),
                                        "kpointId" to params?.kpointId.toString(),
                                        "examScope" to params?.examScope.toString(),
                                        "softTypeId" to params?.softTypeId.toString(),
                                        "softCateId" to params?.softCateId.toString(),
                                        "classId" to params?.xkwClassId.toString()
                                    ), 3)
                                }
                            }
                            // Opens only when params and documentId are both present. A missing
                            // stageId defaults to 0.
                            2 -> {
                                if (params != null) {
                                    val documentId = params.documentId
                                    if (documentId != null) {
                                        ResourceActivity.start(it, intent, documentId, params.stageId ?: 0)
                                    }
                                }
                            }
                            3 -> {
                                // subjectIds wins when it is non-null and non-zero. Otherwise,
                                // subjectId is used under the same rule. Otherwise, the value is
                                // "". For example, subjectIds 0 with subjectId 2 gives "2".
                                val channelId = if (params != null) {
                                    val subjectIds = params.subjectIds
                                    if (subjectIds != null && subjectIds != 0) {
                                        subjectIds.toString()
                                    } else {
                                        val subjectId = params.subjectId
                                        if (subjectId != null && subjectId != 0) subjectId.toString() else ""
                                    }
                                } else {
                                    ""
                                }
                                // Missing values default to "" for stageId, gradeId,
                                // albumTypeName, schoolName, keyword and albumTypeId. They default
                                // to "0" for featureTypeId, schoolId, providerId, provider and
                                // scenarioIds, and to "false" for isLimitTime. searchType has no
                                // default and becomes "null". This map alone carries a keyword.
                                FeatureListActivity.putParamsAndStart(it, intent, mapOf(
                                    "departmentId" to (params?.stageId ?: "").toString(),
                                    "gradeIds" to (params?.gradeId ?: "").toString(),
                                    "channelId" to channelId,
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider ?: 0).toString(),
                                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                    "keyword" to (params?.keyword ?: "").toString(),
                                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                ))
                            }
                            // Types 4, 6 and 8 behave the same: each needs params and albumId, and
                            // defaults stageId to 0.
                            4 -> {
                                if (params != null) {
                                    val albumId = params.albumId
                                    if (albumId != null) {
                                        FeatureDetailActivity.start(it, intent, albumId, params.stageId ?: 0)
                                    }
                                }
                            }
                            // Types 5, 7 and 14 send the same map. channelId comes from subjectIds
                            // only, with no subjectId fallback and no zero check, unlike type 3.
                            5 -> {
                                FeatureListActivity.putParamsAndStart(it, intent, mapOf(
                                    "departmentId" to (params?.stageId ?: "").toString(),
                                    "gradeIds" to (params?.gradeId ?: "").toString(),
                                    "channelId" to (params?.subjectIds ?: "").toString(),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider ?: 0).toString(),
                                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                ))
                            }
                            6 -> {
                                if (params != null) {
                                    val albumId = params.albumId
                                    if (albumId != null) {
                                        FeatureDetailActivity.start(it, intent, albumId, params.stageId ?: 0)
                                    }
                                }
                            }
                            7 -> {
                                FeatureListActivity.putParamsAndStart(it, intent, mapOf(
                                    "departmentId" to (params?.stageId ?: "").toString(),
                                    "gradeIds" to (params?.gradeId ?: "").toString(),
                                    "channelId" to (params?.subjectIds ?: "").toString(),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider ?: 0).toString(),
                                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                ))
                            }
                            8 -> {
                                if (params != null) {
                                    val albumId = params.albumId
                                    if (albumId != null) {
                                        FeatureDetailActivity.start(it, intent, albumId, params.stageId ?: 0)
                                    }
                                }
                            }
                            // Each channel field goes through toString, so an absent value reaches
                            // the list as "null".
                            12 ->
                                ArticleListActivity.start(it, intent, mapOf(
                                    "channelId" to params?.channelId.toString(),
                                    "channelName" to params?.channelName.toString(),
                                    "classId" to params?.classId.toString()
                                ))
                            // Opens only with params and a non-null newsId. stageId defaults to 0.
                            13 -> {
                                if (params != null) {
                                    val newsId = params.newsId
                                    if (newsId != null) {
                                        ArticleDetailActivity.start(it, intent, newsId, params.stageId ?: 0)
                                    }
                                }
                            }
                            14 -> {
                                FeatureListActivity.putParamsAndStart(it, intent, mapOf(
                                    "departmentId" to (params?.stageId ?: "").toString(),
                                    "gradeIds" to (params?.gradeId ?: "").toString(),
                                    "channelId" to (params?.subjectIds ?: "").toString(),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider ?: 0).toString(),
                                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                ))
                            }
                            // Uses the cached user setting instead of params. Its ids are passed
                            // as nullable values, so both are null when no setting is cached.
                            15 -> {
                                val userSetting = UserCache.getUserSetting()
                                PaperHomeActivity.start(it, userSetting?.stageId, userSetting?.subjectId)
                            }
                            // Types 17, 40 and 150 open the same activity with 2, 4 and 3
                            // respectively.
                            17 -> KaoContentsActivity.start(it, 2)
                            // Logged-out users are sent to login, and the same params and
                            // targetType are written back to "wechat_param". The flag check is
                            // true at this point, because the flag is only reset after the
                            // dispatch.
                            30 -> {
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(it, intent)
                                    // 跳转失败后保存跳转参数
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val param = TargetParam(params, targetType)
                                        val gson2 = object : TypeToken<TargetParam>() {}
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(param, gson2.type))
                                    }
                                } else if (params != null) {
                                    val chargeType = params.chargeType
                                    if (chargeType != null) {
                                        MemberCenterActivity.startWithIntent(it, intent, chargeType, params.minPrice?.toDouble(), params.activityIds ?: "")
                                    }
                                }
                            }
                            // Types 31, 32 and 100 share the same login gate and re-save. A
                            // logged-in user gets the shared intent aimed at the voucher, bonus or
                            // bean activity.
                            31 -> {
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(it, intent)
                                    // 跳转失败后保存跳转参数
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val param = TargetParam(params, targetType)
                                        val gson2 = object : TypeToken<TargetParam>() {}
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(param, gson2.type))
                                    }
                                } else {
                                    intent.setClass(it, MineVoucherActivity::class.java)
                                    it.startActivity(intent)
                                }
                            }
                            32 -> {
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(it, intent)
                                    // 跳转失败后保存跳转参数
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val param = TargetParam(params, targetType)
                                        val gson2 = object : TypeToken<TargetParam>() {}
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(param, gson2.type))
                                    }
                                } else {
                                    intent.setClass(it, MineBonusActivity::class.java)
                                    it.startActivity(intent)
                                }
                            }
                            40 -> KaoContentsActivity.start(it, 4)
                            41 -> RealQuestionActivity.start(it)
                            42 -> CompositionActivity.start(it)
                            // Types 50 and 111 both open SchoolSearchActivity: here through its
                            // helper, at 111 through setClass on the shared intent.
                            50 -> SchoolSearchActivity.start(it)
                            // Needs params and tagId. Types 61 and 62 open CustomTopicActivity
                            // with 2 and 1 and read no params.
                            60 -> {
                                if (params != null) {
                                    val tagId = params.tagId
                                    if (tagId != null) {
                                        CustomTopicDetailActivity.startWithIntent(it, intent, tagId)
                                    }
                                }
                            }
                            61 -> CustomTopicActivity.startWithIntent(it, intent, 2)
                            62 -> CustomTopicActivity.startWithIntent(it, intent, 1)
                            // Types 80 and 81 need userId, and type 82 needs schoolId. Each opens
                            // its own info page, and a missing id opens nothing.
                            80 -> {
                                if (params != null) {
                                    val userId = params.userId
                                    if (userId != null) {
                                        UserInfoPageActivity.start(it, intent, userId)
                                    }
                                }
                            }
                            81 -> {
                                if (params != null) {
                                    val userId = params.userId
                                    if (userId != null) {
                                        OrgInfoPageActivity.start(it, intent, userId)
                                    }
                                }
                            }
                            82 -> {
                                if (params != null) {
                                    val schoolId = params.schoolId
                                    if (schoolId != null) {
                                        SchoolInfoPageActivity.start(it, intent, schoolId)
                                    }
                                }
                            }
                            // Calls on the instance that MainActivity.getInstance returns, instead
                            // of starting an activity from the context.
                            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                            95 -> {
                                // 跳转我的课本
                                MineTextBookActivity.start(it)
                            }
                            100 -> {
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(it, intent)
                                    // 跳转失败后保存跳转参数
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val param = TargetParam(params, targetType)
                                        val gson2 = object : TypeToken<TargetParam>() {}
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(param, gson2.type))
                                    }
                                } else {
                                    intent.setClass(it, MineBeanActivity::class.java)
                                    it.startActivity(intent)
                                }
                            }
                            111 -> {
                                intent.setClass(it, SchoolSearchActivity::class.java)
                                it.startActivity(intent)
                            }
                            // Like type 15, reads stage and subject from the cached user setting,
                            // and passes the label "教辅" with 2.
                            120 -> {
                                // 教辅资源
                                val userSetting = UserCache.getUserSetting()
                                KaoContentsActivity.start(it, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                            }
                            // A non-empty keyword opens the list filtered by it. A null or empty
                            // one opens the plain list.
                            121 -> {
                                val keyword = params?.keyword
                                if (keyword != null && keyword.isNotEmpty()) {
                                    OrganizationListActivity.launchWithKeyword(it, keyword)
                                } else {
                                    OrganizationListActivity.launch(it)
                                }
                            }
                            122 -> {
                                RecentSubjectActivity.launch(it, 0)
                            }
                            123 -> BookListActivity.start(it)
                            // A missing params or id opens the detail with id 0.
                            124 -> {
                                BookDetailActivity.start(it, params?.id ?: 0)
                            }
                            // params are written to JSON as CustomInfoParams and read back as
                            // FreeDocumentsRequestBean. Fields whose JSON names match carry over,
                            // and the rest get whatever Gson leaves unset.
                            141 -> {
                                if (params != null) {
                                    val gson2 = object : TypeToken<CustomInfoParams>() {}
                                    val jsonStr = JsonUtil.toJson(params, gson2.type)
                                    val gson3 = object : TypeToken<FreeDocumentsRequestBean>() {}
                                    val freeDocumentsRequestBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(jsonStr, gson3.type)
                                    DiscoverTopDetailActivity.start(it, freeDocumentsRequestBean)
                                }
                            }
                            // Same JSON re-mapping as type 141, but into FreeAlbumsRequestBean.
                            142 -> {
                                if (params != null) {
                                    val gson2 = object : TypeToken<CustomInfoParams>() {}
                                    val jsonStr = JsonUtil.toJson(params, gson2.type)
                                    val gson3 = object : TypeToken<FreeAlbumsRequestBean>() {}
                                    val freeAlbumsRequestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(jsonStr, gson3.type)
                                    DiscoverTopDetailActivity.start(it, freeAlbumsRequestBean)
                                }
                            }
                            150 -> KaoContentsActivity.start(it, 3)
                            152 -> {
                                // 跳转中考专区
                                ZhongkaoArticleActivity.startWithIntent(it, intent)
                            }
                            // stageId 3 gives search type 3, 4 gives 4, and any other value,
                            // including null, gives 5. A null or empty keyword is sent as "".
                            160 -> {
                                val searchType = when (params?.stageId) {
                                    3 -> 3
                                    4 -> 4
                                    else -> 5
                                }
                                val keyword = params?.keyword
                                AggregateSearchActivity.startSearchByType(it, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
                            }
                            170 -> {
                                TrainingHomeActivity.start(it, 0)
                            }
                            // Opens login directly. Unlike the gated types, nothing is saved back
                            // to "wechat_param".
                            200 -> LoginByMobileActivity.start(it, intent)
                            // Opens only when params and url are both non-null.
                            201 -> {
                                if (params != null) {
                                    val url = params.url
                                    if (url != null) {
                                        WebSiteNoTitleActivity.startWithIntent(it, intent, url)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 使用完成后重置状态
            CacheUtils.putBoolean("from_wechat", false)
        }
    }

    // Lazy, so it is built on its first read in initListeners, from the discoverList field.
    internal val adapter by lazy {
        DiscoverAdapter(discoverList)
    }

    // Scoped to this fragment through ViewModelProviders.of(this), so it outlives configuration
    // changes while the fragment does. Its lazy creation happens on first use in initData.
    private val discoverViewModel by lazy { ViewModelProviders.of(this).get(LibraryViewModel::class.java) }

    // Fragment-scoped in the same way. It supplies the userSetting and userSettingSaved LiveData
    // observed in initData.
    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }

    // Only defers to super. The broadcast receiver stays registered until onDestroy.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
