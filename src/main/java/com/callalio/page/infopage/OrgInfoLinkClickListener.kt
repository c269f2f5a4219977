/*
 * Routes a tap on the organization info page's "more" link to the screen its numeric target type
 * names, reading the link and its params from the hosting activity each time a click happens. One
 * empty Intent is built per click and handed to whichever branch runs, either passed to a start
 * helper or given a target class with setClass. Wallet, membership and bean targets are gated on
 * login: a logged-out user is sent to mobile login instead, and the target may be saved to cache
 * as JSON. Target types with no branch do nothing, apart from the click being tracked.
 */
package com.callalio.page.infopage

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.TargetParam
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Keeps a reference to the page rather than a copy of its link, so each click reads whatever
 * limitMore the page holds at that moment.
 */
internal class OrgInfoLinkClickListener(private val activity: OrgInfoPageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking runs before the early returns below, so a click is recorded even when no link
        // is configured.
        DataAutoTrackHelper.trackViewOnClick(v)

        // No limitMore or no link means the click ends here silently; params may still be null and
        // each branch handles that itself.
        val limitMore = activity.limitMore ?: return
        val link = limitMore.link ?: return
        val params = link.params
        // Every start helper and setClass call below receives this as its context.
        val act = activity as Activity
        val type = link.targetType
        // Shared by all branches; branches that start screens without it simply leave it unused.
        val intent = Intent()
        when (type) {
            // A non-empty keyword wins and opens a plain keyword search; otherwise every filter
            // field is forwarded as a map.
            1 -> {//搜索
                val keyword = params?.keyword
                if (params != null && keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(act, keyword, 3)
                } else {
                    // Each value goes through toString on a nullable, so a missing field, or null
                    // params, becomes the text "null" rather than an empty string; note that key
                    // "classId" is filled from xkwClassId.
                    val tempParams = mapOf<String, String>("stageId" to (params?.stageId.toString()),
                        "subjectId" to (params?.subjectId.toString()),
                        "resourceTypeId" to (params?.resourceTypeId.toString()),
                        "scenarioId" to (params?.scenarioId.toString()),
                        "documentListStyle" to (params?.documentListStyle.toString()),
                        "commercialLevel" to (params?.commercialLevel.toString()),
                        "schoolId" to (params?.schoolId.toString()),
                        "schoolName" to (params?.schoolName.toString()),
                        "provider" to (params?.provider.toString()),
                        "providerId" to (params?.providerId.toString()),
                        "kpointId" to (params?.kpointId.toString()),
                        "examScope" to (params?.examScope.toString()),
                        "softTypeId" to (params?.softTypeId.toString()),
                        "softCateId" to (params?.softCateId.toString()),
                        "classId" to (params?.xkwClassId.toString()))

                    ResourceSearchActivity.start(act, intent, tempParams, 3)
                }
            }
            // Needs a documentId; a missing stageId is sent as 0.
            2 -> {//文档详情

                val documentId = params?.documentId
                val stageId = params?.stageId

                if (params != null && documentId != null) {

                    if (stageId != null) {
                        ResourceActivity.start(act, intent,
                            documentId, stageId)
                    } else {
                        ResourceActivity.start(act, intent,
                            documentId, 0)
                    }
                }
            }
            3 -> {//专题列表
                // subjectIds 为 0 时改用 subjectId
                val subjectParam: String = params?.subjectIds?.let {
                    if (it != 0) {
                        return@let it.toString()
                    }
                    return@let null
                } ?: params?.subjectId?.let {
                    if (it != 0) {
                        return@let it.toString()
                    }
                    return@let ""
                } ?: ""

                // Unlike the map in types 5, 7 and 14, this one adds "keyword" and uses the
                // fallback channelId above. Most nulls become "" or "0", but searchType uses plain
                // toString and becomes "null", and isLimitTime defaults to the text "false".
                val tempParams: Map<String, String> = mapOf("departmentId" to (params?.stageId?.toString()
                    ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to subjectParam,
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "keyword" to (params?.keyword ?: ""),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                )
                FeatureListActivity.putParamsAndStart(act, intent, tempParams)
            }
            // Album detail; types 4, 6 and 8 run the same steps: albumId is required and a missing
            // stageId is sent as 0.
            4 -> {//专题详情

                val albumId = params?.albumId
                val stageId = params?.stageId
                if (params != null && albumId != null) {

                    if (stageId != null) {
                        FeatureDetailActivity.start(act, intent, albumId, stageId)
                    } else {
                        FeatureDetailActivity.start(act, intent, albumId, 0)
                    }
                }
            }
            5 -> {//专题列表
                // Same keys as type 3 minus "keyword", and channelId comes straight from
                // subjectIds, so subjectIds=0 is sent as "0" instead of falling back to subjectId.
                val tempParams: Map<String, String> = mapOf("departmentId" to (params?.stageId?.toString()
                    ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: ""))
                FeatureListActivity.putParamsAndStart(act, intent, tempParams)
            }
            6 -> {//专题详情
                val albumId1 = params?.albumId
                val stageId1 = params?.stageId
                if (params != null && albumId1 != null) {

                    if (stageId1 != null) {
                        FeatureDetailActivity.start(act, intent, albumId1, stageId1)
                    } else {
                        FeatureDetailActivity.start(act, intent, albumId1, 0)
                    }
                }
            }
            // Builds exactly the same map as type 5.
            7 -> {//专题列表
                val tempParams: Map<String, String> = mapOf("departmentId" to (params?.stageId?.toString()
                    ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: ""))
                FeatureListActivity.putParamsAndStart(act, intent, tempParams)
            }
            8 -> {//专题详情
                val albumId2 = params?.albumId
                val stageId2 = params?.stageId
                if (params != null && albumId2 != null) {

                    if (stageId2 != null) {
                        FeatureDetailActivity.start(act, intent, albumId2, stageId2)
                    } else {
                        FeatureDetailActivity.start(act, intent, albumId2, 0)
                    }
                }
            }

            // Values use plain toString, so absent channel fields reach the list screen as the
            // text "null".
            12 -> {//文章列表
                val tempParams: Map<String, String> = mapOf("channelId" to (params?.channelId.toString()),
                    "channelName" to (params?.channelName.toString()),
                    "classId" to (params?.classId.toString()))
                ArticleListActivity.start(act, intent, tempParams)
            }
            // Needs a newsId; a missing stageId is sent as 0.
            13 -> {//文章详情
                val newsId = params?.newsId
                val stageId = params?.stageId
                if (params != null && newsId != null) {

                    if (stageId != null) {
                        ArticleDetailActivity.start(act, intent, newsId, stageId)
                    } else {
                        ArticleDetailActivity.start(act, intent, newsId, 0)
                    }
                }
            }
            // Builds exactly the same map as types 5 and 7.
            14 -> {//专题列表
                val tempParams: Map<String, String> = mapOf("departmentId" to (params?.stageId?.toString()
                    ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: ""))

                FeatureListActivity.putParamsAndStart(act, intent, tempParams)
            }
            // Stage and subject come from the cached user setting, not from the link params, and
            // are null when no setting is cached.
            15 -> {//组卷
                val userCacheBean = UserCache.getUserSetting()
                PaperHomeActivity.start(act, userCacheBean?.stageId, userCacheBean?.subjectId)
            }
            // The mode passed here differs per target: 2 here, 4 for type 40 and 3 for type 150.
            17 -> {
                KaoContentsActivity.start(act, 2)
            }

            // When logged in, nothing opens unless params carries a chargeType; minPrice is
            // converted to Double when present and activityIds defaults to "".
            30 -> {//开通会员
                if (!ZxxkApplication.isLogin()) {
                    act?.let { LoginByMobileActivity.start(it, intent) }
                    // Only when the cached "from_wechat" flag is true (default false) is the
                    // params and target type pair serialized under "wechat_param"; the same steps
                    // repeat for types 31, 32 and 100.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val entity = TargetParam(params, type)
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(entity, object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    params?.chargeType?.let {
                        MemberCenterActivity.startWithIntent(act, intent, it,
                                minPrice = params.minPrice?.toDouble(),
                                activityIds = params.activityIds ?: "")
                    }
                }

            }
            // Logged-in users get the shared intent pointed at the voucher screen; logged-out
            // users go through the same login and cache steps as type 30.
            31 -> {//我的卡券
                if (!ZxxkApplication.isLogin()) {
                    act?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val entity = TargetParam(params, type)
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(entity, object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    intent.setClass(act, MineVoucherActivity::class.java)
                    act.startActivity(intent)
                }

            }
            // Same login gate as type 31, ending at the bonus screen.
            32 -> {//我的红包
                if (!ZxxkApplication.isLogin()) {
                    act?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val entity = TargetParam(params, type)
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(entity, object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    intent.setClass(act, MineBonusActivity::class.java)
                    act.startActivity(intent)
                }

            }

            40 -> {
                KaoContentsActivity.start(act, 4)
            }
            41 -> {//真题
                RealQuestionActivity.start(act)
            }
            42 -> {//作文
                CompositionActivity.start(act)
            }
            // Opens the school search through its start helper; type 111 reaches the same screen
            // through the shared intent instead.
            50 -> {//学校搜索
                SchoolSearchActivity.start(act)
            }

            // Opens nothing unless params carries a tagId.
            60 -> {//定制话题详情
                if (params != null) {
                    params.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(act, intent, it)
                    }
                }
            }
            // Types 61 and 62 open the same topic list and differ only in the mode value, 2 here
            // and 1 below.
            61 -> {//定制话题列表
                CustomTopicActivity.startWithIntent(act, intent, 2)
            }
            62 -> {//定制话题列表
                CustomTopicActivity.startWithIntent(act, intent, 1)
            }

            // Types 80, 81 and 82 each need their id field in params; 81 opens another instance of
            // this same organization page.
            80 -> {//普通用户
                if (params != null) {
                    params.userId?.let {
                        UserInfoPageActivity.start(act, intent, it)
                    }
                }
            }
            81 -> {//机构用户
                if (params != null) {
                    params.userId?.let {
                        OrgInfoPageActivity.start(act, intent, it)
                    }
                }
            }
            82 -> {//学校
                if (params != null) {
                    params.schoolId?.let {
                        SchoolInfoPageActivity.start(act, intent, it)
                    }
                }
            }

            // Goes through the MainActivity instance rather than starting a new screen, and
            // ignores both params and the shared intent.
            92 -> {
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {//我的教材
                MineTextBookActivity.start(act)
            }
            // Same login gate as type 31, ending at the bean screen.
            100 -> {//学科豆
                if (!ZxxkApplication.isLogin()) {
                    act?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val entity = TargetParam(params, type)
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(entity, object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    intent.setClass(act, MineBeanActivity::class.java)
                    act.startActivity(intent)
                }

            }
            // Sets the class on the shared intent directly, so any extras the intent might carry
            // would reach the school search.
            111 -> {
                intent.setClass(act, SchoolSearchActivity::class.java)
                act.startActivity(intent)
            }

            // Like type 15 it reads stage and subject from the cached user setting, and also
            // passes a fixed title string with mode 2.
            120 -> {//教辅
                val userCacheBean = UserCache.getUserSetting()
                KaoContentsActivity.start(act, userCacheBean?.stageId, userCacheBean?.subjectId, "教辅", 2)
            }
            // A non-empty keyword opens the list pre-filtered; otherwise the full organization
            // list opens.
            121 -> {//机构列表
                val keyword = params?.keyword
                if (params != null && keyword != null && keyword.isNotEmpty()) {
                    OrganizationListActivity.launchWithKeyword(act, keyword)
                } else {
                    OrganizationListActivity.launch(act)
                }
            }
            122 -> {
                RecentSubjectActivity.launch(act, 0)
            }
            123 -> {//图书列表
                BookListActivity.start(act)
            }
            // Opens with id 0 when params or its id is null.
            124 -> {//图书详情
                BookDetailActivity.start(act, params?.id ?: 0)

            }

            // Converts CustomInfoParams into FreeDocumentsRequestBean by serializing to JSON and
            // parsing back, so only fields whose JSON names match carry over. The local `type`
            // shadows the outer target type inside this branch only.
            141 -> {//免费文档
                if (params != null) {
                    val type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, type)
                    val type1 = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, type1)
                    DiscoverTopDetailActivity.start(act, bean)
                }
            }
            // Same JSON round trip as type 141, targeting FreeAlbumsRequestBean instead.
            142 -> {//免费专辑
                if (params != null) {
                    val type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, type)
                    val type1 = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, type1)
                    DiscoverTopDetailActivity.start(act, bean)
                }
            }

            150 -> {
                KaoContentsActivity.start(act, 3)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(act, intent)
            }
            // Maps stageId to a search type: 3 stays 3, 4 stays 4, and anything else, including
            // null, becomes 5; for example stageId 2 searches with type 5.
            160 -> {//聚合搜索
                val stageId = params?.stageId
                var type = 5
                if (stageId == 3) {
                    type = 3
                } else if (stageId == 4) {
                    type = 4
                }
                val keyword = params?.keyword
                // A null or empty keyword is passed as "", so the search always receives a
                // non-null string.
                val targetKeyword = if (keyword.isNullOrEmpty()) "" else keyword
                AggregateSearchActivity.startSearchByType(act, targetKeyword, type)
            }
            170 -> {
                TrainingHomeActivity.start(act, 0)
            }

            // Opens login whether or not the user is already logged in, and saves nothing to
            // cache.
            200 -> {//登录
                act?.let { LoginByMobileActivity.start(it, intent) }
            }
            // Needs a url in params; otherwise the tap does nothing.
            201 -> {//网页
                if (params != null) {
                    params.url?.let {
                        WebSiteNoTitleActivity.startWithIntent(act, intent, it)
                    }
                }
            }
        }
    }
}
