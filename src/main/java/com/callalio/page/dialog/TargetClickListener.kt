/*
 * Turns a tap on an activities-dialog image into navigation. The click reads a numeric target type
 * and optional custom parameters from the dialog's link, then starts the screen that type maps to.
 * A fresh Intent is built on each click and handed to whichever start helper the branch uses.
 * Types 30, 31, 32 and 100 first check login. When logged out they open mobile login and, if the
 * cached from_wechat flag is set, store the pending target as JSON under wechat_param. Types that
 * match no branch do nothing beyond the click tracking.
 */
package com.callalio.page.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverActivitiesDialog
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.TargetParam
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
import com.callalio.page.main.discover.ArticleDetailActivity
import com.callalio.page.main.discover.ArticleListActivity
import com.callalio.page.main.discover.DiscoverTopDetailActivity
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

/**
 * Holds the image whose context launches every screen and the dialog whose link decides the
 * destination.
 */
internal class TargetClickListener(
    private val imageView: ImageView,
    private val holder: ActivitiesDialogFragment?,
    private val dialog: DiscoverActivitiesDialog
) : View.OnClickListener {
    /**
     * Dispatches on the target type, and each branch reads only the params fields it needs.
     * Branches that need an id do nothing when params or that id is null, while list and search
     * branches still open with default values.
     */
    override fun onClick(view: View) {
        // Tracking runs before the dispatch, so every click is recorded. That includes clicks
        // whose type matches no branch and clicks whose required id is missing.
        DataAutoTrackHelper.trackViewOnClick(view)
        // The image's own context is used for every launch, so the listener works wherever the
        // image is attached.
        val context: Context = imageView.context
        val targetType: Int = dialog.targetParam.link.targetType
        // Null when the link carries no params.
        val customParams: CustomInfoParams? = dialog.targetParam.link.params
        // Created per click, so it starts empty every time. Extras set for one tap never reach
        // another.
        val intent = Intent()
        when (targetType) {
            // Types 17, 150 and 40 open the same contents screen. They differ only in the number
            // passed: 2, 3 and 4.
            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            50 -> {
                //学校搜索
                SchoolSearchActivity.start(context)
            }
            92 -> {
                // Goes through the main activity's static instance rather than the local context
                // to switch fragments.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                //个人中心 教材管理
                MineTextBookActivity.start(context)
            }
            100 -> {
                //个人中心-中考豆
                if (!ZxxkApplication.isLogin()) {
                    // Login opens with the still-empty intent. This listener does not open the
                    // target after login succeeds.
                    LoginByMobileActivity.start(context, intent)
                    // The pending target is saved only when from_wechat is set, so an ordinary
                    // logged-out tap just shows login.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        // Pairs params with the type. For example, type 100 with null params still
                        // stores a TargetParam carrying 100.
                        val param = TargetParam(customParams, targetType)
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    // The logged-in path sets the class on the shared intent directly instead of
                    // calling a start helper.
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // Reaches the same destination as type 50, but through a plain explicit intent.
            111 -> {
                //学校搜索
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                //文言翻译
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            //综合搜索
            160 -> {
                // let is called without a safe call, so its block also runs when params or stageId
                // is null. Stage 3 maps to 3, 4 maps to 4, and anything else maps to 5, null
                // included. For example, stageId 2 gives 5.
                val searchType = customParams?.stageId.let {
                    when (it) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                }
                // A missing keyword is passed as an empty string, so the search always gets a
                // non-null keyword.
                AggregateSearchActivity.startSearchByType(
                    context,
                    customParams?.keyword ?: "",
                    searchType
                )
            }
            //训练
            170 -> {
                // Opens training home with a fixed 0 and ignores params.
                TrainingHomeActivity.start(context, 0)
            }
            141 -> {
                // Types 141 and 142 need params; with null params the tap opens nothing.
                if (customParams != null) {
                    // Builds the documents request by writing params to JSON and reading that text
                    // back as the other type. Only fields whose JSON names match carry over; the
                    // rest stay at the bean's defaults.
                    DiscoverTopDetailActivity.start(
                        context, JsonUtil.fromJson<FreeDocumentsRequestBean>(
                            JsonUtil.toJson(customParams, object : TypeToken<CustomInfoParams>() {}.type),
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        )
                    )
                }
            }
            142 -> {
                if (customParams != null) {
                    // Same JSON round trip as type 141, but into the albums request bean.
                    DiscoverTopDetailActivity.start(
                        context, JsonUtil.fromJson<FreeAlbumsRequestBean>(
                            JsonUtil.toJson(customParams, object : TypeToken<CustomInfoParams>() {}.type),
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        )
                    )
                }
            }
            //登录
            200 -> {
                // Plain login, with no pending target stored, unlike the logged-out paths of types
                // 30, 31, 32 and 100.
                LoginByMobileActivity.start(context, intent)
            }
            //打开第三方H5
            201 -> {
                // Needs a url; without one the tap does nothing.
                customParams?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(
                        context,
                        intent, it
                    )
                }
            }
            //资源搜索
            1 -> {
                val keyword = customParams?.keyword
                // A non-empty keyword wins and all filter fields are ignored. A null keyword and
                // an empty one both take the filter path.
                if (!keyword.isNullOrEmpty()) {
                    ResourceSearchActivity.start(
                        context,
                        keyword,
                        3
                    )
                } else {
                    // Every value is a string template, so a null field arrives as the text "null"
                    // rather than being left out. For example, a missing schoolId becomes "null".
                    // The classId key is filled from xkwClassId.
                    ResourceSearchActivity.start(context, intent, mapOf(
                        "stageId" to "${customParams?.stageId}",
                        "subjectId" to "${customParams?.subjectId}",
                        "resourceTypeId" to "${customParams?.resourceTypeId}",
                        "scenarioId" to "${customParams?.scenarioId}",
                        "documentListStyle" to "${customParams?.documentListStyle}",
                        "commercialLevel" to "${customParams?.commercialLevel}",
                        "schoolId" to "${customParams?.schoolId}",
                        "schoolName" to "${customParams?.schoolName}",
                        "provider" to "${customParams?.provider}",
                        "providerId" to "${customParams?.providerId}",
                        "kpointId" to "${customParams?.kpointId}",
                        "examScope" to "${customParams?.examScope}",
                        "softTypeId" to "${customParams?.softTypeId}",
                        "softCateId" to "${customParams?.softCateId}",
                        "classId" to "${customParams?.xkwClassId}"
                    )
                        , 3)
                }
            }
            //资源详情
            2 ->{
                // Needs both params and documentId, with stageId defaulting to 0.
                if(customParams != null){
                    customParams.documentId?.let {
                        ResourceActivity.start(context, intent, it, customParams.stageId?: 0)
                    }
                }
            }
            //专辑列表，带关键词
            3 -> {
                // subjectIds 优先，其次 subjectId，为 0 时视为空
                val channelId = customParams?.let { params ->
                    val subjectIds = params.subjectIds
                    // subjectIds wins when it is set and nonzero. Otherwise subjectId is used, and
                    // 0 or null there gives an empty string. For example, subjectIds 0 with
                    // subjectId 7 gives "7", and both 0 gives "".
                    if (subjectIds != null && subjectIds != 0) {
                        subjectIds.toString()
                    } else {
                        // Checking for 0 here keeps a zero subjectId from being sent as "0".
                        params.subjectId?.let { subjectId -> if (subjectId != 0) subjectId.toString() else "" } ?: ""
                    }
                } ?: ""
                // Unlike types 5, 7 and 14, this map also sends the keyword and uses the derived
                // channelId. Missing numeric ids default to 0 and isLimitTime defaults to "false".
                // searchType has no default and arrives as "null" when absent.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${customParams?.stageId ?: ""}",
                        "gradeIds" to "${customParams?.gradeId ?: ""}",
                        "channelId" to channelId,
                        "albumTypeName" to (customParams?.albumTypeName ?: ""),
                        "schoolName" to (customParams?.schoolName ?: ""),
                        "featureTypeId" to "${customParams?.featureTypeId ?: 0}",
                        "searchType" to "${customParams?.searchType}",
                        "schoolId" to "${customParams?.schoolId ?: 0}",
                        "providerId" to "${customParams?.providerId ?: 0}",
                        "provider" to "${customParams?.provider ?: 0}",
                        "scenarioIds" to "${customParams?.scenarioIds ?: 0}",
                        "keyword" to (customParams?.keyword ?: ""),
                        "isLimitTime" to "${customParams?.isLimitTime ?: "false"}",
                        "albumTypeId" to (customParams?.albumTypeId ?: "")
                    )
                )
            }
            //专辑详情
            4 -> {
                // Types 4, 6 and 8 behave identically. Album detail needs params and albumId, with
                // stageId defaulting to 0.
                if (customParams != null) {
                    customParams.albumId?.let {
                        FeatureDetailActivity.start(
                            context, intent, it, customParams.stageId ?: 0
                        )
                    }
                }
            }
            //专辑列表
            5 -> {
                // channelId takes subjectIds as is: null gives "" and 0 passes through as "0",
                // with no fallback to subjectId as in type 3. No keyword is sent. Types 7 and 14
                // build this same map.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${customParams?.stageId ?: ""}",
                        "gradeIds" to "${customParams?.gradeId ?: ""}",
                        "channelId" to "${customParams?.subjectIds ?: ""}",
                        "albumTypeName" to (customParams?.albumTypeName ?: ""),
                        "schoolName" to (customParams?.schoolName ?: ""),
                        "featureTypeId" to "${customParams?.featureTypeId ?: 0}",
                        "searchType" to "${customParams?.searchType}",
                        "schoolId" to "${customParams?.schoolId ?: 0}",
                        "providerId" to "${customParams?.providerId ?: 0}",
                        "provider" to "${customParams?.provider ?: 0}",
                        "scenarioIds" to "${customParams?.scenarioIds ?: 0}",
                        "isLimitTime" to "${customParams?.isLimitTime ?: "false"}",
                        "albumTypeId" to (customParams?.albumTypeId ?: "")
                    )
                )
            }
            //专辑详情
            6 -> {
                // Same as type 4: needs params and albumId.
                if (customParams != null) {
                    customParams.albumId?.let {
                        FeatureDetailActivity.start(
                            context, intent, it, customParams.stageId ?: 0
                        )
                    }
                }
            }
            //专辑列表
            7 -> {
                // Same map as type 5, so a zero subjectIds is sent as "0".
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${customParams?.stageId ?: ""}",
                        "gradeIds" to "${customParams?.gradeId ?: ""}",
                        "channelId" to "${customParams?.subjectIds ?: ""}",
                        "albumTypeName" to (customParams?.albumTypeName ?: ""),
                        "schoolName" to (customParams?.schoolName ?: ""),
                        "featureTypeId" to "${customParams?.featureTypeId ?: 0}",
                        "searchType" to "${customParams?.searchType}",
                        "schoolId" to "${customParams?.schoolId ?: 0}",
                        "providerId" to "${customParams?.providerId ?: 0}",
                        "provider" to "${customParams?.provider ?: 0}",
                        "scenarioIds" to "${customParams?.scenarioIds ?: 0}",
                        "isLimitTime" to "${customParams?.isLimitTime ?: "false"}",
                        "albumTypeId" to (customParams?.albumTypeId ?: "")
                    )
                )
            }
            //专辑详情
            8 -> {
                // Same as type 4: needs params and albumId.
                if (customParams != null) {
                    customParams.albumId?.let {
                        FeatureDetailActivity.start(
                            context, intent, it, customParams.stageId ?: 0
                        )
                    }
                }
            }
            //专题列表
            12 -> {
                // All three values are plain templates, so absent fields arrive as "null".
                ArticleListActivity.start(
                    context, intent, mapOf(
                        "channelId" to "${customParams?.channelId}",
                        "channelName" to "${customParams?.channelName}",
                        "classId" to "${customParams?.classId}"
                    )
                )
            }
            //专题详情
            13 -> {
                if (customParams != null) {
                    // Needs params and newsId. The id is read a second time with !! after the null
                    // check.
                    if (customParams.newsId != null) {
                        ArticleDetailActivity.start(
                            context, intent, customParams.newsId!!, customParams.stageId ?: 0
                        )
                    }
                }
            }
            //专辑列表
            14 -> {
                // Same map as type 5, so the keyword and the subjectId fallback are not used.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${customParams?.stageId ?: ""}",
                        "gradeIds" to "${customParams?.gradeId ?: ""}",
                        "channelId" to "${customParams?.subjectIds ?: ""}",
                        "albumTypeName" to (customParams?.albumTypeName ?: ""),
                        "schoolName" to (customParams?.schoolName ?: ""),
                        "featureTypeId" to "${customParams?.featureTypeId ?: 0}",
                        "searchType" to "${customParams?.searchType}",
                        "schoolId" to "${customParams?.schoolId ?: 0}",
                        "providerId" to "${customParams?.providerId ?: 0}",
                        "provider" to "${customParams?.provider ?: 0}",
                        "scenarioIds" to "${customParams?.scenarioIds ?: 0}",
                        "isLimitTime" to "${customParams?.isLimitTime ?: "false"}",
                        "albumTypeId" to (customParams?.albumTypeId ?: "")
                    )
                )
            }
            15 -> {
                //试卷-二级- 卷子列表（默认展示个人中心-科目身份对应的真题列表）
                val userSetting = UserCache.getUserSetting()
                // Stage and subject come from the cached user setting, not from params. Both are
                // null when no setting is cached.
                PaperHomeActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId
                )
            }
            30 -> {
                //个人中心-VIP
                if (!ZxxkApplication.isLogin()) {
                    // Same logged-out handling as type 100, storing this type with the params.
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(customParams, targetType)
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    // Needs chargeType; without it a logged-in tap opens nothing. minPrice is
                    // converted to Double when present, and activityIds defaults to an empty
                    // string.
                    if (customParams != null && customParams.chargeType != null) {
                        customParams.chargeType?.let {
                            MemberCenterActivity.startWithIntent(
                                context, intent, it,
                                customParams.minPrice?.toDouble(),
                                customParams.activityIds ?: ""
                            )
                        }
                    }
                }
            }
            31 -> {
                //个人中心-优惠券
                if (!ZxxkApplication.isLogin()) {
                    // Same logged-out handling as type 100.
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(customParams, targetType)
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    // The logged-in path opens the voucher screen through the shared intent.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                //个人中心-奖金
                if (!ZxxkApplication.isLogin()) {
                    // Same logged-out handling as type 100.
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(customParams, targetType)
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    // The logged-in path opens the bonus screen through the shared intent.
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            41 -> {
                //试卷- 真题列表
                RealQuestionActivity.start(context)
            }
            42 -> {
                //试卷-范文列表
                CompositionActivity.start(context)
            }
            60 -> {
                //自定义专题详情
                if (customParams != null) {
                    // Needs tagId; without it nothing opens.
                    customParams.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(context, intent, it)
                    }
                }
            }
            61 -> {
                // Types 61 and 62 open the same custom topic screen, passing 2 and 1 respectively.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            80 -> {
                if (customParams != null) {
                    //用户详情
                    if (customParams.userId != null) {
                        UserInfoPageActivity.start(
                            context, intent, customParams.userId!!
                        )
                    }
                }
            }
            81 -> {
                if (customParams != null) {
                    //机构首页
                    if (customParams.userId != null) {
                        // Reads the same userId field as type 80, but passes it as the author id.
                        OrgInfoPageActivity.start(
                            context = context,
                            intent = intent,
                            authorId = customParams.userId!!
                        )
                    }
                }
            }
            82 -> {
                if (customParams != null) {
                    //学校个人首页
                    if (customParams.schoolId != null) {
                        // Needs params and schoolId.
                        SchoolInfoPageActivity.start(context, intent, customParams.schoolId!!)
                    }
                }
            }
            120 -> {
                //教辅-二级目录
                val userSetting = UserCache.getUserSetting()
                // Like type 15, this ignores params and takes stage and subject from the cached
                // user setting. It adds a fixed title and the value 2.
                KaoContentsActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId,
                    "教辅",
                    2
                )
            }
            121 -> {
                //教辅-选择出版社
                val keyword = customParams?.keyword
                // A null or empty keyword opens the plain organization list.
                if (!keyword.isNullOrEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            // Always passes 0, whatever the params hold.
            122 -> {
                //教辅-我最近看
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {
                //教辅-书列表
                BookListActivity.start(context)
            }
            // Missing params or id passes 0 instead of skipping, unlike the other detail types.
            124 -> {
                //教辅-书详情
                BookDetailActivity.start(context, customParams?.id ?: 0)
            }
            else -> {}
        }
    }

}
