/*
 * Routes a tap on a discover-feed item to a destination screen, chosen by the integer `targetType`
 * of the item's `moreLink`. The adapter supplies the context and the `moreLink.params` supply the
 * arguments. Each tap first records a tracking event, then builds one fresh `Intent` that most
 * branches pass to the target activity's starter. Some branches need a logged-in user; without one
 * they open mobile login and may store the link in `CacheUtils` so it can be resumed. A
 * `targetType` that matches no branch does nothing after the tracking call.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverDto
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Built per discover item, holding the item's `DiscoverDto` and the adapter whose context is used
 * to launch screens; it is installed as a click listener.
 */
internal class AssetsViewModel(private val dto: DiscoverDto, private val adapter: DiscoverAdapter, private val view: View) : View.OnClickListener {

    /**
     * Reads the link type and params once and then dispatches through a single `when`, so each tap
     * leads to at most one destination.
     */
    override fun onClick(v: View) {
        // Tracking runs before any navigation, so the click is recorded even when a branch later
        // does nothing because its required params are missing.
        DataAutoTrackHelper.trackViewOnClick(v)
        val context = adapter.adapterContext
        val targetType = dto.moreLink.targetType
        val targetParams = dto.moreLink.params
        // One empty Intent is created per tap and handed to the starters that accept an intent,
        // which fill in their own target and extras.
        val intent = Intent()
        when (targetType) {
            1 -> {
                // A non-empty keyword takes priority: the resource search opens on the keyword
                // alone and every other filter in the params is ignored.
                if (targetParams != null && targetParams.keyword?.isNotEmpty() == true) {
                    ResourceSearchActivity.start(context, targetParams.keyword ?: "", 3)
                } else {
                    // Each value is built with `toString()` on a nullable, so a missing field is
                    // sent as the text "null" rather than an empty string. For example, a link
                    // with only `subjectId` = 7 yields "subjectId" to "7" and "stageId" to "null".
                    // The "classId" key takes its value from `xkwClassId`.
                    val paramsMap: Map<String, String> = mapOf(
                            "stageId" to targetParams?.stageId.toString(),
                            "subjectId" to targetParams?.subjectId.toString(),
                            "resourceTypeId" to targetParams?.resourceTypeId.toString(),
                            "scenarioId" to targetParams?.scenarioId.toString(),
                            "documentListStyle" to targetParams?.documentListStyle.toString(),
                            "commercialLevel" to targetParams?.commercialLevel.toString(),
                            "schoolId" to targetParams?.schoolId.toString(),
                            "schoolName" to targetParams?.schoolName.toString(),
                            "provider" to targetParams?.provider.toString(),
                            "providerId" to targetParams?.providerId.toString(),
                            "kpointId" to targetParams?.kpointId.toString(),
                            "examScope" to targetParams?.examScope.toString(),
                            "softTypeId" to targetParams?.softTypeId.toString(),
                            "softCateId" to targetParams?.softCateId.toString(),
                            "classId" to targetParams?.xkwClassId.toString()
                    )
                    ResourceSearchActivity.start(context, intent, paramsMap, 3)
                }

            }
            2 -> {
                // Nothing opens without a `documentId`; a missing `stageId` is sent as 0.
                if (targetParams != null && targetParams.documentId != null) {
                    if (targetParams?.stageId != null) {
                        ResourceActivity.start(context, intent, targetParams.documentId ?: 0, targetParams.stageId ?: 0)
                    } else {
                        ResourceActivity.start(context, intent, targetParams.documentId ?: 0, 0)
                    }
                }
            }
            3 -> {
                // subjectIds wins when set and non-zero, otherwise subjectId is used
                val channelId = if (targetParams != null) {
                    // Traced: `subjectIds` null or 0 with `subjectId` 7 gives "7"; `subjectId` 0
                    // or null gives ""; `subjectIds` 12 gives "12" whatever `subjectId` holds.
                    if (targetParams.subjectIds == null || targetParams.subjectIds == 0) {
                        if (targetParams.subjectId != null) {
                            if (targetParams.subjectId == 0) "" else targetParams.subjectId.toString()
                        } else {
                            ""
                        }
                    } else {
                        targetParams.subjectIds.toString()
                    }

                } else {
                    ""
                }

                // Missing numeric filters become "0" and missing text filters become "", except
                // `searchType`, which becomes "null". `isLimitTime` defaults to "false". Unlike
                // the 5/7/14 branch, this map also carries `keyword` and the `subjectId` fallback
                // for `channelId`.
                val map: Map<String, String> = mapOf(
                        "departmentId" to (targetParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (targetParams?.gradeId?.toString() ?: ""),
                        "channelId" to channelId,
                        "albumTypeName" to (targetParams?.albumTypeName ?: ""),
                        "schoolName" to (targetParams?.schoolName ?: ""),
                        "featureTypeId" to (targetParams?.featureTypeId ?: 0).toString(),
                        "searchType" to targetParams?.searchType.toString(),
                        "schoolId" to (targetParams?.schoolId ?: 0).toString(),
                        "providerId" to (targetParams?.providerId ?: 0).toString(),
                        "provider" to (targetParams?.provider ?: 0).toString(),
                        "scenarioIds" to (targetParams?.scenarioIds ?: 0).toString(),
                        "keyword" to (targetParams?.keyword ?: ""),
                        "isLimitTime" to (targetParams?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (targetParams?.albumTypeId ?: "")
                )

                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            100 -> {//我的奖豆

                // This login gate is repeated for types 100, 30, 31 and 32. When logged out, the
                // target screen is not opened; login is started instead.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context,intent)
                    }
                    // Only when the cached "from_wechat" flag is set, the params and type are
                    // stored as JSON under "wechat_param", so the same link can be rebuilt after
                    // login.
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        // The anonymous `TypeToken` subclass gives Gson the full type of
                        // `TargetParam` to serialize with.
                        CacheUtils.putString("wechat_param", JsonUtil.toJson( TargetParam(targetParams,targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Logged in: the shared intent is pointed at the target activity and started
                    // directly from the adapter's context.
                    intent.setClass(context,MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            30 -> { //付费会员开通
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context,intent)
                    }
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param", JsonUtil.toJson( TargetParam(targetParams,targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // The member centre opens only when `chargeType` is present. `minPrice` is
                    // converted to Double and stays null if absent; `activityIds` defaults to "".
                    if (targetParams?.chargeType != null)
                        MemberCenterActivity.startWithIntent(context,intent, targetParams.chargeType
                                ?: 0, targetParams.minPrice?.toDouble(), targetParams.activityIds
                                ?: "")
                }
            }
            31 -> { //优惠券列表
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context, intent)
                    }
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param", JsonUtil.toJson( TargetParam(targetParams,targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Same login-gated pattern as type 100, with the voucher list as the
                    // destination.
                    intent.setClass(context,MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }

            32 -> { //分销奖励列表
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context,intent)
                    }
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param", JsonUtil.toJson( TargetParam(targetParams,targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Same login-gated pattern, with the bonus list as the destination.
                    intent.setClass(context,MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }

            40 -> {//考点突破
                // Types 40, 17 and 150 all open `KaoContentsActivity`, differing only in the
                // integer passed (4, 2 and 3).
                KaoContentsActivity.start(context, 4)
            }
            41 -> {//真题汇编
                RealQuestionActivity.start(context)
            }
            42 -> {//名师佳作
                CompositionActivity.start(context)
            }

            60 -> {//自定义专题详情
                // The detail screen needs a `tagId`; without one the tap only records tracking.
                if (targetParams != null && targetParams.tagId != null) {
                    CustomTopicDetailActivity.startWithIntent(context, intent, targetParams.tagId!!)
                }
            }

            61 -> {
                // Types 61 and 62 open the same screen and differ only in the integer argument, 2
                // versus 1.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            92 -> { //显示教材
                // Rather than starting an activity, this reaches the running `MainActivity`
                // through its static accessor and switches it to the lesson category fragment.
                val mainActivity: MainActivity = MainActivity.getInstance()
                mainActivity.jumpToCategoryLessonFragment()
            }

            80 -> { //个人
                // Types 80 and 81 both key on `userId` but open different profile screens; type 82
                // keys on `schoolId`.
                if (targetParams != null && targetParams.userId != null) {
                    UserInfoPageActivity.start(context,intent, targetParams.userId!!)
                }
            }
            81 -> { //机构
                if (targetParams != null && targetParams.userId != null) {
                    OrgInfoPageActivity.start(context,intent, targetParams.userId!!)
                }
            }

            82 -> { //学校
                if (targetParams != null && targetParams.schoolId != null) {
                    SchoolInfoPageActivity.start(context,intent, targetParams.schoolId!!)
                }
            }
            95 -> {//我的教材
                MineTextBookActivity.start(context)
            }
            // Types 4, 6 and 8 share one album detail screen; an `albumId` is required and a
            // missing `stageId` is sent as 0.
            4, 6, 8 -> {
                if (targetParams != null && targetParams.albumId != null) {
                    if (targetParams?.stageId != null) {
                        FeatureDetailActivity.start(context,intent, targetParams.albumId!!, targetParams.stageId!!)
                    } else {
                        FeatureDetailActivity.start(context,intent, targetParams.albumId!!, 0)
                    }
                }
            }
            5, 7, 14 -> {//子列表
                // This map differs from type 3: `channelId` comes only from `subjectIds`, with no
                // fallback to `subjectId`, and no keyword is passed.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                        "departmentId" to (targetParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (targetParams?.gradeId?.toString() ?: ""),
                        "channelId" to (targetParams?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (targetParams?.albumTypeName ?: ""),
                        "schoolName" to (targetParams?.schoolName ?: ""),
                        "featureTypeId" to (targetParams?.featureTypeId ?: 0).toString(),
                        "searchType" to targetParams?.searchType.toString(),
                        "schoolId" to (targetParams?.schoolId ?: 0).toString(),
                        "providerId" to (targetParams?.providerId ?: 0).toString(),
                        "provider" to (targetParams?.provider ?: 0).toString(),
                        "scenarioIds" to (targetParams?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (targetParams?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (targetParams?.albumTypeId ?: "")
                ))
            }
            15 -> {
                // Stage and subject come from the cached user settings, not from the link, and are
                // passed through as null when no settings are cached.
                val settings = UserCache.getUserSetting()
                PaperHomeActivity.start(context, settings?.stageId, settings?.subjectId)
            }
            12 -> {//最新动态列表
                // Each value goes through `toString()` on a nullable, so an absent channel or
                // class is sent as "null".
                ArticleListActivity.start(context,intent, mapOf(
                        "channelId" to targetParams?.channelId.toString(),
                        "channelName" to targetParams?.channelName.toString(),
                        "classId" to targetParams?.classId.toString()
                ))
            }
            13 -> {//最新动态详情
                // A `newsId` is required; the stage falls back to 0 as in the other detail
                // branches.
                if (targetParams != null && targetParams.newsId != null) {
                    if (targetParams?.stageId != null) {
                        ArticleDetailActivity.start(context,intent, targetParams.newsId!!, targetParams.stageId!!)
                    } else {
                        ArticleDetailActivity.start(context,intent, targetParams.newsId!!, 0)
                    }
                }
            }
            //H5网页
            201 -> if (targetParams != null && targetParams.url != null) {
                // The web page opens only when `url` is non-null.
                WebSiteNoTitleActivity.startWithIntent(context, intent, targetParams.url
                        ?: "")
            }

            //登陆
            200 -> if (context != null) {
                // Opens login without checking the current login state.
                LoginByMobileActivity.start(context, intent)
            }
            //搜学校
            50 -> {
                // Opens school search through its own starter, without the shared intent.
                SchoolSearchActivity.start(context)
            }

            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            150 -> { //试题
                KaoContentsActivity.start(context, 3)
            }
            111 -> {
                // Same school search screen as type 50, but launched by pointing the shared intent
                // at it.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            //考点链接
            152 -> {
                // Opens through the intent-taking starter and passes no link params.
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            // Only stages 3 and 4 are forwarded; any other value, null included, becomes 5. For
            // example, `stageId` 2 searches with stage 5.
            160 -> {
                //搜索页
                val stageId: Int = when (targetParams?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                // A null or empty keyword is normalised to "" before the search opens.
                AggregateSearchActivity.startSearchByType(context, if (targetParams?.keyword.isNullOrEmpty()) "" else targetParams?.keyword
                        ?: "", stageId)
            }
            //教辅
            120 -> {
                val settings = UserCache.getUserSetting()
                // Stage and subject again come from cached user settings, together with a fixed
                // label and the integer 2.
                KaoContentsActivity.start(context, settings?.stageId, settings?.subjectId, "教辅", 2)
            }
            //机构列表
            121 -> {
                // A non-empty keyword opens the organisation list pre-filtered; otherwise the
                // plain list opens.
                if (targetParams?.keyword?.isNotEmpty() == true) {
                    OrganizationListActivity.launchWithKeyword(context, targetParams.keyword)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }

            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }

            //书籍列表
            123 -> {
                BookListActivity.start(context)
            }
            //书籍详情
            124 -> {
                // A missing `id` is passed as 0, so the book detail screen always opens.
                BookDetailActivity.start(context, targetParams?.id ?: 0)
            }

            // Opens the training home with a fixed argument of 0 and ignores the link params.
            170 -> TrainingHomeActivity.start(context, 0)

            141 -> {
                if (targetParams != null) {
                    // The params are serialised to JSON as `CustomInfoParams` and parsed back as
                    // `FreeDocumentsRequestBean`, so only fields whose JSON names match carry
                    // over. The result may be null and is passed on as is.
                    val targetDocumentParam: FreeDocumentsRequestBean? = JsonUtil.fromJson(JsonUtil.toJson(targetParams, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, targetDocumentParam)
                }
            }
            142 -> {
                if (targetParams != null) {
                    // Same JSON round trip as type 141, producing a `FreeAlbumsRequestBean` for
                    // the same detail screen.
                    val targetAuditionParam: FreeAlbumsRequestBean? = JsonUtil.fromJson(JsonUtil.toJson(targetParams, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, targetAuditionParam)
                }
            }
        }

    }
}
