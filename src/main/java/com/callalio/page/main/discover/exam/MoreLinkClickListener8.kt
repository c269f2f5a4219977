/*
 * Turns a tap on a "more" link into navigation. The click handler reads the link's numeric target
 * type and its optional params, then picks one screen for that type. Each branch either passes the
 * context, a fresh Intent and values taken from the params to the destination's static starter, or
 * sets the Intent's class and starts it directly. Several targets check login state first: when
 * logged out they open the mobile login screen instead and may cache the pending target. Of the
 * constructor values, only the link and the adapter are read during a click.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.KaoDto
import com.callalio.bean.MoreLink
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
 * Built for one link, together with its views, the item data and the owning adapter; the adapter
 * supplies the Context used for every navigation.
 */
class MoreLinkClickListener8(
    val link: MoreLink,
    val view: View,
    val dto: KaoDto,
    val adapter: KaoMainAdapter,
    val itemView: View
) : View.OnClickListener {

    /**
     * Runs one when-branch keyed on the target type. A type with no branch does nothing beyond the
     * tracking call, and a branch whose required id is null also returns without navigating.
     */
    override fun onClick(item: View) {
        // Tracking runs before the dispatch, so it is recorded for every tap, including taps whose
        // type leads nowhere.
        DataAutoTrackHelper.trackViewOnClick(item)
        // The context comes from the adapter rather than from the tapped view.
        val context: Context = adapter.adapterContext
        val type = link.link.targetType
        // params may be null, which is why every branch reads it with safe calls and falls back to
        // defaults.
        val params = link.link.params
        // One empty Intent is created per tap and shared by whichever branch runs; some starters
        // receive it, others ignore it.
        val startIntent = Intent()
        when (type) {
            //target_type 0, 不做跳转
            50 -> {
                SchoolSearchActivity.start(context)
            }
            120 -> {//教辅独立列表
                // The setting is nullable here, so stageId and subjectId can reach the contents
                // screen as null.
                val userSetting = UserCache.getUserSetting()
                KaoContentsActivity.start(
                    context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2
                )
            }

            12 -> {
                // Each value goes through toString on a nullable, so a missing params or field
                // arrives as the text "null" rather than as an empty string.
                ArticleListActivity.start(
                    context,
                    startIntent,
                    mapOf(
                        "channelId" to params?.channelId.toString(),
                        "channelName" to params?.channelName.toString(),
                        "classId" to params?.classId.toString()
                    )
                )
            }

            170 -> {
                TrainingHomeActivity.start(context, 0)
            }

            121 -> {//机构列表
                val keyword = params?.keyword
                // A null keyword and an empty keyword both take the plain launch; only a non-empty
                // keyword opens the filtered list.
                if (keyword != null && keyword.isNotEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {
                BookListActivity.start(context)
            }
            124 -> {
                // A missing params or a missing id falls back to 0.
                BookDetailActivity.start(context, params?.id ?: 0)
            }

            95 -> {
                MineTextBookActivity.start(context)
            }
            3 -> {//专辑
                // channelId prefers subjectIds, then subjectId, and treats 0 like null. For
                // example, subjectIds 0 with subjectId 7 gives "7", and both null gives "".
                val featureTypeId = if (params?.subjectIds != null && params.subjectIds != 0) {
                    params.subjectIds.toString()
                } else {
                    if (params?.subjectId != null && params.subjectId != 0) {
                        params.subjectId.toString()
                    } else {
                        ""
                    }
                }
                // Missing strings default to "" and missing numbers to "0", except searchType,
                // which becomes "null" when absent; isLimitTime defaults to "false". Unlike the 5,
                // 7, 14 branch, this map also carries keyword.
                val paramMap = mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to featureTypeId,
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to (params?.searchType).toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "keyword" to (params?.keyword ?: ""),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: ""),
                )
                FeatureListActivity.putParamsAndStart(context, startIntent, paramMap)
            }
            5, 7, 14 -> {
                // Same keys as the type 3 map minus keyword. Here channelId is subjectIds alone,
                // with no subjectId fallback, so a subjectIds of 0 is sent as "0".
                val paramMap = mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to (params?.searchType).toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: ""),
                )
                FeatureListActivity.putParamsAndStart(context, startIntent, paramMap)
            }
            1 -> {//文档检索
                // A non-empty keyword opens a keyword search; otherwise the filter map below is
                // sent. Mode 3 is passed either way.
                if (params?.keyword != null && params.keyword!!.isNotEmpty()) {
                    ResourceSearchActivity.start(
                        context,
                        params.keyword ?: "",
                        3
                    )
                } else {
                    // Absent values become the text "null", and the classId key is filled from
                    // xkwClassId.
                    val paramMap = mapOf(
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
                    )
                    ResourceSearchActivity.start(context, startIntent, paramMap, 3)
                }
            }
            2 -> {//文档
                // Without a documentId the tap does nothing; stageId defaults to 0.
                params?.documentId?.let {
                    ResourceActivity.start(context, startIntent, it, params.stageId ?: 0)
                }
            }
            //目标类型 4、6、8 单独专辑
            4, 6, 8 -> {
                // Same pattern as documents: with no albumId there is no navigation.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, startIntent, it, params.stageId ?: 0)
                }
            }
            13 ->{//资讯详情
                // With no newsId the tap does nothing.
                params?.newsId?.let {
                    ArticleDetailActivity.start(context, startIntent, it, params.stageId?: 0)
                }
            }
            15 -> {//跳转套卷主页
                val userSetting = UserCache.getUserSetting()
                // As with type 120, the cached setting supplies stage and subject, and either may
                // be null.
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }

            31 -> {//代金券
                // When logged out, the login screen opens. If the from_wechat flag is also set,
                // the target type and its params are saved as JSON under wechat_param. When logged
                // in, the voucher screen opens directly through the shared Intent.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context, startIntent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    startIntent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(startIntent)
                }
            }
            200 -> {//登录
                // Opens login whatever the current login state.
                if (context != null) {
                    LoginByMobileActivity.start(context, startIntent)
                }
            }
            201 -> {//网页
                // A null url leaves the tap without effect.
                params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, startIntent, it)
                }

            }
            80 -> {//用户详情
                // Both the user and organization branches read userId, so the same field selects
                // the profile in either case.
                params?.userId?.let {
                    UserInfoPageActivity.start(context, startIntent, it)
                }
            }
            81 -> {//机构详情
                params?.userId?.let {
                    OrgInfoPageActivity.start(context, startIntent, it)
                }
            }
            82 -> {//学校详情
                // A null schoolId means no navigation.
                params?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, startIntent, it)
                }
            }
            150 -> {
                // The contents screen takes a mode value: this branch passes 3, type 17 passes 2
                // and type 40 passes 4.
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, startIntent)
            }
            160 -> {//聚合搜索，学段 3、4 原样传入，其余为 5
                val searchType = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                val keyword = params?.keyword
                // A null or empty keyword is passed as "", so the search screen always receives a
                // non-null string.
                AggregateSearchActivity.startSearchByType(context, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
            }
            142 -> {//免费专辑
                // The params are written to JSON as CustomInfoParams and read back as the
                // free-album request type, re-mapping them through a JSON round trip. Nothing
                // happens when params is null.
                params?.let {
                    val json: String = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val freeAlbumsRequestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, freeAlbumsRequestBean)
                }
            }
            141 -> {//免费文档
                // Same JSON round trip, this time into the free-document request type.
                params?.let {
                    val json: String = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val freeDocumentsRequestBean =
                        JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, freeDocumentsRequestBean)
                }
            }

            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            92 -> {
                // Switches a tab inside the main screen through its static instance instead of
                // starting a new screen, so the context is not used.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            41 -> {//真题库
                RealQuestionActivity.start(context)
            }
            42 -> {//作文库
                CompositionActivity.start(context)
            }
            111 -> {//搜学校
                // Opens the same school search as type 50, but through the shared Intent rather
                // than the screen's own starter.
                startIntent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(startIntent)
            }

            100 -> {
                // Same login gate as type 31; a logged-in user goes to the bean screen.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context, startIntent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    startIntent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(startIntent)
                }
            }
            32 -> {
                // Same login gate; a logged-in user goes to the bonus screen.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context, startIntent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    startIntent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(startIntent)
                }
            }
            62 -> {
                // Types 62 and 61 open the same topic screen, passing 1 and 2 respectively.
                CustomTopicActivity.startWithIntent(context, startIntent, 1)
            }
            61 -> {//自定义榜单列表
                CustomTopicActivity.startWithIntent(context, startIntent, 2)
            }
            60 -> {//自定义榜单详情
                // With no tagId the tap does nothing.
                params?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, startIntent, it)
                }
            }
            30 -> {//VIP模块
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) {
                        LoginByMobileActivity.start(context, startIntent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    params?.chargeType?.let {
                        MemberCenterActivity.startWithIntent(
                            context, startIntent, it, params.minPrice?.toDouble(), params.activityIds?: "")
                    }
                }
            }
        }

    }
}
