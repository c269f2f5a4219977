/*
 * Turns a tap on a discover-feed item into navigation: the listener reads the item's link, whose
 * numeric targetType picks the destination screen and whose optional params supply that screen's
 * arguments. Each click uses the adapter's context and one fresh Intent. A branch either hands
 * that Intent to a screen's start helper or sets its class and starts it directly. Some
 * destinations first require a login; a logged-out user gets the login screen instead, and under a
 * cached flag the pending link is saved as JSON. A targetType that no branch lists does nothing
 * beyond the click tracking.
 */
package com.callalio.page.main.discover

import android.content.Context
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Bound to a single DiscoverDto, so each feed item needs its own listener instance; the adapter is
 * held only to supply the Context used for every navigation.
 */
class DiscoverClickListener3(private val discoverDto: DiscoverDto, private val adapter: DiscoverAdapter, private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tracking runs before any branch, so every click is reported even when the targetType is
        // unknown or a required param is missing and nothing opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // Screens are started from the adapter's context rather than from the clicked view's own
        // context.
        val context: Context = adapter.adapterContext
        val targetType = discoverDto.link.targetType
        val params = discoverDto.link.params
        // Built once per click and shared by whichever branch runs; it carries no extras or class
        // until a start helper or setClass fills it in.
        val intent = Intent()
        // The when has no else branch, so an unlisted targetType falls through silently with no
        // screen opened.
        when (targetType) {
            //资源搜索
            1 -> {
                val keyword = params?.keyword
                // A non-empty keyword takes priority and opens a keyword search; only when it is
                // null or empty is the filter map below sent instead.
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // Each value goes through Kotlin's nullable toString, so a missing params
                    // object or field reaches the search screen as the text "null", not as an
                    // empty string. Note that classId is filled from xkwClassId.
                    ResourceSearchActivity.start(context, intent, intentMap = mapOf("stageId" to params?.stageId.toString()
                            , "subjectId" to params?.subjectId.toString(), "resourceTypeId" to params?.resourceTypeId.toString(),
                            "scenarioId" to params?.scenarioId.toString(), "documentListStyle" to params?.documentListStyle.toString(),
                            "commercialLevel" to params?.commercialLevel.toString(), "schoolId" to params?.schoolId.toString(), "schoolName" to params?.schoolName.toString(),
                            "provider" to params?.provider.toString(), "providerId" to params?.providerId.toString(), "kpointId" to params?.kpointId.toString(), "examScope" to params?.examScope.toString(),
                            "softTypeId" to params?.softTypeId.toString(), "softCateId" to params?.softCateId.toString(), "classId" to params?.xkwClassId.toString()), type = 3)
                }
            }
            //资源详情
            2 -> {
                // Nothing opens unless both params and documentId are present; a missing stageId
                // is passed as 0.
                discoverDto.link.params?.run {
                    documentId?.let {
                        ResourceActivity.start(context, intent, documentId = it, stageId = stageId
                                ?: 0)
                    }
                }
            }
            //合辑列表
            3 -> {
                // subjectIds wins when set and non-zero, otherwise subjectId is used
                val channelId = if (params != null) {
                    val subjectIds = params.subjectIds
                    if (subjectIds != null && subjectIds != 0) {
                        subjectIds.toString()
                    } else {
                        // Example: subjectIds = 0 and subjectId = 5 gives "5"; subjectIds = 0 and
                        // subjectId = 0 or null gives "".
                        params.subjectId?.let {
                            if (it != 0) it.toString() else ""
                        } ?: ""
                    }
                } else {
                    ""
                }
                // Missing values get different defaults per key: "" for most text keys, "0" for
                // featureTypeId, schoolId, providerId, provider and scenarioIds, "false" for
                // isLimitTime, and "null" for searchType because it uses plain toString.
                FeatureListActivity.putParamsAndStart(context, intent,
                        mapOf("departmentId" to (params?.stageId?.toString() ?: ""),
                                "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                "channelId" to channelId,
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to params?.searchType.toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider?.toString() ?: "0"),
                                "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                "keyword" to (params?.keyword ?: ""),
                                "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                                "albumTypeId" to (params?.albumTypeId ?: "")))
            }
            //合辑详情
            4, 6, 8 -> {
                discoverDto.link.params?.run {
                    albumId?.let {
                        FeatureDetailActivity.start(context, intent, featureId = it, stageId = stageId
                                ?: 0)
                    }
                }
            }
            //合辑列表
            5, 7, 14 -> {
                // Differs from the targetType 3 branch: channelId comes from subjectIds alone,
                // with no subjectId fallback, so subjectIds = 0 is sent as "0". No keyword entry
                // is included.
                FeatureListActivity.putParamsAndStart(context, intent,
                        mapOf("departmentId" to (params?.stageId?.toString() ?: ""),
                                "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                "channelId" to (params?.subjectIds?.toString() ?: ""),
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to params?.searchType.toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider?.toString() ?: "0"),
                                "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                                "albumTypeId" to (params?.albumTypeId ?: "")))
            }
            //文章列表
            12 -> {
                // All three values use nullable toString, so a missing field arrives as "null".
                ArticleListActivity.start(context, intent, mapOf("channelId" to params?.channelId.toString(),
                        "channelName" to params?.channelName.toString(),
                        "classId" to params?.classId.toString()))
            }
            //文章详情
            13 -> {
                discoverDto.link.params?.run {
                    newsId?.let {
                        // Requires both params and newsId; stageId again falls back to 0.
                        ArticleDetailActivity.start(context, intent, articleId = it, stageId = stageId
                                ?: 0)
                    }
                }
            }
            15 -> {
                // Stage and subject come from the cached user setting, not from the link params;
                // if no setting is cached, both are passed as null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }
            //中招百科列表
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            17 -> {
                // The integer argument is the only difference between the 17, 40 and 150 branches,
                // which all open the same screen.
                KaoContentsActivity.start(context, 2)
            }
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            41 -> {
                RealQuestionActivity.start(context)
            }
            42 -> {
                CompositionActivity.start(context)
            }
            //外链
            201 -> {
                discoverDto.link.params?.run {
                    url?.let {
                        // Opens only when the link carries a url; otherwise the click does
                        // nothing.
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url = it)
                    }
                }
            }
            //资源搜索
            160 -> {
                // Maps stageId straight through for 3 and 4 and uses 5 for anything else,
                // including a null stageId or null params. Example: stageId 2 gives search type 5.
                val searchType = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                // A missing keyword becomes an empty string rather than cancelling the search.
                AggregateSearchActivity.startSearchByType(context, params?.keyword
                        ?: "", searchType)
            }

            92 -> {
                // Goes through MainActivity's static instance instead of the context, so it
                // switches a fragment inside the existing main screen rather than starting a new
                // activity.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            95 -> {
                MineTextBookActivity.start(context)
            }

            60 -> {
                discoverDto.link.params?.run {
                    tagId?.let {
                        // Needs tagId; without params or tagId nothing happens.
                        CustomTopicDetailActivity.startWithIntent(context, intent, it)
                    }
                }
            }
            61 -> {
                // Targets 61 and 62 open the same screen and differ only in the integer passed, 2
                // or 1.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }

            //老师/作者信息主页
            80 -> {
                discoverDto.link.params?.run {
                    userId?.let {
                        // Targets 80 and 81 both read userId but open different profile screens.
                        UserInfoPageActivity.start(context, intent, it)
                    }
                }
            }
            //学校/机构信息主页
            81 -> {
                discoverDto.link.params?.run {
                    userId?.let {
                        OrgInfoPageActivity.start(context, intent, it)
                    }
                }
            }
            //学校主页
            82 -> {
                discoverDto.link.params?.run {
                    schoolId?.let {
                        // Keyed by schoolId rather than userId, unlike the two branches above.
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }
            }
            //vip会员中心
            30 -> {
                // This login gate is repeated in the branches for 30, 31, 32 and 100. A logged-out
                // user gets the login screen, and the destination is not opened.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    // Only when the cached "from_wechat" flag is true is the original params and
                    // targetType wrapped in a TargetParam and stored as JSON under "wechat_param";
                    // otherwise the clicked link is not recorded anywhere.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(
                                TargetParam(discoverDto.link.params, discoverDto.link.targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    discoverDto.link.params?.run {
                        chargeType?.let {
                            // Requires chargeType, which is converted to Int. A missing minPrice
                            // becomes null and missing activityIds become "". Without params or
                            // chargeType a logged-in user sees nothing happen.
                            MemberCenterActivity.startWithIntent(context, intent, it.toInt(), minPrice?.toDouble(), activityIds ?: "")
                        }
                    }
                }
            }
            //红包/优惠券
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(
                                TargetParam(discoverDto.link.params, discoverDto.link.targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Reuses the shared Intent by setting its class, so the screen starts with no
                    // extras.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(
                                TargetParam(discoverDto.link.params, discoverDto.link.targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Same pattern as the voucher branch: class set on the empty shared Intent,
                    // then started directly.
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            //我的奖豆
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(
                                TargetParam(discoverDto.link.params, discoverDto.link.targetType), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Also started with the bare shared Intent, after the same login check.
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            //教辅中心
            120 -> {
                val userSetting = UserCache.getUserSetting()
                // Uses the cached user setting for stage and subject, with a fixed label string
                // and mode 2 as the remaining arguments.
                KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
            }
            121 -> {
                // Uses safe calls throughout, so a null params yields a null keyword and leads to
                // the plain launch.
                val mockKeyword = discoverDto.link?.params?.keyword
                if (!mockKeyword.isNullOrEmpty()){
                    OrganizationListActivity.launchWithKeyword(context,mockKeyword)
                }else{
                    OrganizationListActivity.launch(context)
                }
            }
            //近期科目
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            //书籍
            123 -> {
                BookListActivity.start(context)
            }
            //书籍详情
            124 -> {
                // A missing params object or id opens the detail screen with book id 0 rather than
                // doing nothing.
                val bookId = discoverDto.link?.params?.id ?: 0
                BookDetailActivity.start(context, bookId)
            }
            //限免列表页
            141, 142 -> {
                params?.let {
                    // Params are serialized to JSON and read back as a request bean, so only
                    // fields whose JSON names match the target bean carry over; a null params
                    // skips both targets.
                    val string = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    // 141 builds a FreeDocumentsRequestBean and 142 a FreeAlbumsRequestBean. The
                    // second call uses the named request argument to pick the albums variant of
                    // start.
                    if (discoverDto.link.targetType == 141) {
                        val fromJson = JsonUtil.fromJson<FreeDocumentsRequestBean>(string, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, fromJson)
                    } else {
                        val fromJson = JsonUtil.fromJson<FreeAlbumsRequestBean>(string, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, request = fromJson)

                    }
                }
            }
            170 -> {
                // Opens the training home with 0 as its integer argument, ignoring any params.
                TrainingHomeActivity.start(context, 0)
            }
            200 -> {
                // Opens the login screen directly, with no login check and without saving the
                // link.
                LoginByMobileActivity.start(context, intent)
            }
            50 -> {
                // Targets 50 and 111 both open the school search screen: 50 through its start
                // helper, 111 by starting the shared Intent itself.
                SchoolSearchActivity.start(context)
            }
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

}
