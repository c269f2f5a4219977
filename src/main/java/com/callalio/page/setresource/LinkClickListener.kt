/*
 * Turns a click into navigation: when the view is clicked, it reads the link currently held by the
 * adapter and opens the page that the link's numeric target type selects. The listener does not
 * cache the link. It reads the adapter's state at click time, so whatever the adapter holds at
 * that moment decides the destination. Each branch pulls what it needs from the link's params and
 * hands it to a start helper, usually together with one fresh Intent built per click. Some types
 * first check the login state, and some read the cached user setting instead of the link params. A
 * target type that matches no branch does nothing.
 */
package com.callalio.page.setresource

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.SearchLogNew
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
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache
import java.lang.reflect.Type

/**
 * Holds the clicked row's view, whose context launches every page, and the adapter, whose link is
 * read on each click. The search log and view holder are kept as given, and onClick never reads
 * them.
 */
internal class LinkClickListener(
    val view: View,
    val searchLog: SearchLogNew,
    val adapter: OrgInfoPageAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs before the guards, so every click is recorded, including those that lead
        // nowhere.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The click is ignored until the adapter has page info, and also when it has no link, so
        // no branch runs on a half-loaded page.
        if (adapter.userPageInfo == null) return
        val link = adapter.albumsMore?.link ?: return
        val context: Context = view.context
        val targetType = link.targetType
        val params = link.params
        // A single empty Intent is shared by whichever branch runs. The setClass branches make it
        // explicit, and the start helpers receive it as their base.
        val intent = Intent()
        // Opens the page that the link's target type points at
        when (targetType) {
            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            50 -> {
                SchoolSearchActivity.start(context)
            }
            92 -> {
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            100 -> {
                // Branches 100, 30, 31 and 32 share this gate. A signed-out user is sent to login
                // instead of the destination.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    // When the cached flag is set, the pending link is stored as JSON of the
                    // params and the target type, under a fixed cache key. Only signed-out clicks
                    // write it. A later signed-out click on another gated type overwrites the
                    // stored value.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val type: Type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(TargetParam(params, targetType), type)
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            160 -> {
                // Only stage ids 3 and 4 pass through unchanged. Any other value, and a missing
                // params or stageId, maps to search type 5; for example, stageId 2 gives 5.
                val searchType = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                val keyword = params?.keyword
                // A null or empty keyword becomes an empty string, so the search helper never
                // receives null.
                val searchKeyword = if (keyword.isNullOrEmpty()) "" else keyword
                AggregateSearchActivity.startSearchByType(context, searchKeyword, searchType)
            }
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }
            141 -> {
                // Missing params means no page opens.
                if (params != null) {
                    val type: Type = object : TypeToken<CustomInfoParams>() {}.type
                    // The params are serialized as CustomInfoParams and parsed back as the request
                    // bean. Fields whose JSON names match carry over, and the rest keep the bean's
                    // defaults.
                    val json = JsonUtil.toJson(params, type)
                    val requestType: Type = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    val request = JsonUtil.fromJson(json, requestType) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, request)
                }
            }
            142 -> {
                // This branch does the same JSON round trip as type 141, but it builds an album
                // request instead of a document request.
                if (params != null) {
                    val type: Type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, type)
                    val requestType: Type = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    val request = JsonUtil.fromJson(json, requestType) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, request)
                }
            }
            200 -> {
                // This type opens login on every click, whatever the current login state.
                context?.let { LoginByMobileActivity.start(it, intent) }
            }
            201 -> {
                // Both params and their url must be present, or the click does nothing.
                if (params != null) {
                    val url = params.url
                    if (url != null) {
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
            }
            1 -> {
                val keyword = params?.keyword
                // A non-empty keyword wins and starts a plain keyword search. Otherwise every
                // filter is passed as a string.
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // Calling toString on a null value gives the text "null", so a missing params
                    // makes every entry "null". The classId entry comes from xkwClassId.
                    ResourceSearchActivity.start(context, intent, mapOf(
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
            2 -> {
                if (params != null) {
                    val documentId = params.documentId
                    if (documentId != null) {
                        // The document id is required, and a missing stageId falls back to 0.
                        ResourceActivity.start(context, intent, documentId, params.stageId ?: 0)
                    }
                }
            }
            3 -> {
                // The channel prefers subjectIds and falls back to subjectId, ignoring a field
                // that is null or zero. For example, subjectIds 0 with subjectId 7 gives "7", and
                // both missing gives "".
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
                // The defaults differ per key: a missing stageId or gradeId gives "", numeric ids
                // give "0", isLimitTime gives "false", and searchType gives the text "null". Only
                // this list variant passes the keyword.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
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
                    "keyword" to (params?.keyword ?: ""),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            4 -> {
                if (params != null) {
                    val albumId = params.albumId
                    if (albumId != null) {
                        // The album id is required, and stageId defaults to 0. Types 6 and 8
                        // repeat this branch exactly.
                        FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                    }
                }
            }
            5 -> {
                // Unlike type 3, this branch uses subjectIds directly, so a value of 0 is sent as
                // "0" and nothing falls back to subjectId. Types 7 and 14 build the same map.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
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
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            6 -> {
                if (params != null) {
                    val albumId = params.albumId
                    if (albumId != null) {
                        FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                    }
                }
            }
            7 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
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
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            8 -> {
                if (params != null) {
                    val albumId = params.albumId
                    if (albumId != null) {
                        FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                    }
                }
            }
            12 -> {
                // Each value goes through toString, so a missing field is sent as the text "null".
                ArticleListActivity.start(context, intent, mapOf(
                    "channelId" to params?.channelId.toString(),
                    "channelName" to params?.channelName.toString(),
                    "classId" to params?.classId.toString()
                ))
            }
            13 -> {
                if (params != null) {
                    val newsId = params.newsId
                    if (newsId != null) {
                        // The news id is required, and stageId defaults to 0.
                        ArticleDetailActivity.start(context, intent, newsId, params.stageId ?: 0)
                    }
                }
            }
            14 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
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
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            15 -> {
                // The stage and subject come from the cached user setting, not from the link. With
                // no setting cached, both are passed as null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId
                )
            }
            30 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val type: Type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(TargetParam(params, targetType), type)
                        )
                    }
                } else if (params != null) {
                    // A signed-in user reaches the member center only when params carry a
                    // chargeType. minPrice is converted to Double and stays null if missing, and
                    // activityIds defaults to "".
                    val chargeType = params.chargeType
                    if (chargeType != null) {
                        MemberCenterActivity.startWithIntent(
                            context,
                            intent,
                            chargeType,
                            params.minPrice?.toDouble(),
                            params.activityIds ?: ""
                        )
                    }
                }
            }
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val type: Type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(TargetParam(params, targetType), type)
                        )
                    }
                } else {
                    // Signed in, this opens the voucher list. Signed out, it takes the same login
                    // path as type 100.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val type: Type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(TargetParam(params, targetType), type)
                        )
                    }
                } else {
                    // Signed in, this opens the bonus list. Signed out, it takes the same login
                    // path as type 100.
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            41 -> {
                RealQuestionActivity.start(context)
            }
            42 -> {
                CompositionActivity.start(context)
            }
            60 -> {
                if (params != null) {
                    val tagId = params.tagId
                    // The tag id is required, or the click does nothing.
                    if (tagId != null) {
                        CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                    }
                }
            }
            61 -> {
                // Types 61 and 62 open the same topic page, differing only in the integer passed.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            80 -> {
                if (params != null) {
                    val userId = params.userId
                    // Types 80 and 81 both read userId but open different info pages. Each needs
                    // the id to be present.
                    if (userId != null) {
                        UserInfoPageActivity.start(context, intent, userId)
                    }
                }
            }
            81 -> {
                if (params != null) {
                    val userId = params.userId
                    if (userId != null) {
                        OrgInfoPageActivity.start(context, intent, userId)
                    }
                }
            }
            82 -> {
                if (params != null) {
                    val schoolId = params.schoolId
                    // The school id is required, or the school page does not open.
                    if (schoolId != null) {
                        SchoolInfoPageActivity.start(context, intent, schoolId)
                    }
                }
            }
            120 -> {
                // Like type 15, this branch reads the cached user setting and also passes a fixed
                // label and the value 2. The link params are not used.
                val userSetting = UserCache.getUserSetting()
                KaoContentsActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId,
                    "\u6559\u8f85",
                    2
                )
            }
            121 -> {
                val keyword = params?.keyword
                // A non-empty keyword launches the organization list pre-filtered. A null or empty
                // one launches it unfiltered.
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
                // A missing params or id opens the book detail with id 0.
                BookDetailActivity.start(context, params?.id ?: 0)
            }
        }
    }
}
