/*
 * Handles a tap on a "more" link in the paper home list. It reads the link's numeric target type
 * and its parameters from the given MoreBean, then opens the matching screen using the adapter's
 * context. Each click first reports the tap to the auto-tracking helper and builds one fresh
 * Intent, which the chosen branch may fill and start. Several branches gate their screen behind
 * login: when logged out they open the mobile login page instead and, if a cached WeChat flag is
 * set, save the pending target as JSON. A null link, or a target type with no branch, opens
 * nothing.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.MoreBean
import com.callalio.bean.PaperHomeDto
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * moreBean carries the link that drives navigation and may be null, in which case a click only
 * gets tracked. adapter supplies the context that every branch except the category-lesson jump
 * uses to start its screen.
 */
internal class MoreLinkClickListener5(
        @JvmField val moreBean: MoreBean?,
        @JvmField val paperHome: PaperHomeDto,
    @JvmField val adapter: PaperHomeAdapter,
        @JvmField val view: View
): View.OnClickListener {
    override fun onClick(it: View) {
        // Tracking runs before the null check, so a tap is recorded even when the bean or its link
        // is missing.
        DataAutoTrackHelper.trackViewOnClick(it)
        val param = moreBean?.link
        if (param != null) {
            val context = adapter.adapterContext
            val targetType = param.targetType
            val targetParams = param.params
            // A new Intent is made on each click and handed to the branch that needs it. Branches
            // that call a start helper without an intent simply leave it unused.
            val intent = Intent()
            // The when has no else branch, so a target type not listed here falls through silently
            // with no screen opened.
            when (targetType) {
                17 -> {
                    KaoContentsActivity.start(context, 2)
                }
                50 -> {
                    SchoolSearchActivity.start(context)
                }
                92 -> {
                    // This branch goes through the MainActivity singleton rather than the adapter
                    // context, so it depends on that activity instance being available.
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                95 -> {
                    MineTextBookActivity.start(context)
                }
                100 -> {
                    // When logged out, the user is sent to login instead of the bean page, and the
                    // target is not opened in this click.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        // Store the target for the WeChat login flow
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            // TargetParam pairs the raw params with the target type. The TypeToken
                            // gives JsonUtil the exact type to serialize, so the whole pending
                            // jump is kept under the wechat_param key.
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, type))
                        }
                    } else {
                        // A logged-in user goes straight to the bean page through the shared
                        // intent.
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
                    // Maps the stage to a search type. For example, stageId 3 gives 3 and stageId
                    // 4 gives 4, while stageId 2, any other value or null params all give 5.
                    val searchType = when (targetParams?.stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                    val keyword = targetParams?.keyword
                    // A null or empty keyword becomes the empty string, so the search helper
                    // always receives a non-null keyword.
                    val s = if (keyword.isNullOrEmpty()) "" else keyword
                    AggregateSearchActivity.startSearchByType(context, s, searchType)
                }
                170 -> {
                    TrainingHomeActivity.start(context, 0)
                }
                141 -> {
                    if (targetParams != null) {
                        val type = object : TypeToken<CustomInfoParams>() {}.type
                        // Params are turned into JSON as CustomInfoParams and then read back as
                        // the request bean type. The bean is built from that same field data
                        // instead of being copied field by field.
                        val json = JsonUtil.toJson(targetParams, type)
                        val type2 = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        // The cast throws ClassCastException if JsonUtil returns anything other
                        // than a FreeDocumentsRequestBean. A null result would also fail the cast.
                        val bean = JsonUtil.fromJson(json, type2) as FreeDocumentsRequestBean
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }
                142 -> {
                    if (targetParams != null) {
                        val type = object : TypeToken<CustomInfoParams>() {}.type
                        val json = JsonUtil.toJson(targetParams, type)
                        val type2 = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        val bean = JsonUtil.fromJson(json, type2) as FreeAlbumsRequestBean
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }
                200 -> {
                    LoginByMobileActivity.start(context, intent)
                }
                201 -> {
                    // Nothing opens when params or their url are null.
                    targetParams?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
                1 -> {
                    val keyword = targetParams?.keyword
                    // A non-empty keyword wins and starts a plain keyword search. Only an empty or
                    // null keyword falls back to the filter map below.
                    if (!keyword.isNullOrEmpty()) {
                        ResourceSearchActivity.start(context, keyword, 3)
                    } else {
                        // Each value is built with toString on a nullable field, so a missing
                        // field becomes the four-letter string "null" rather than an empty string;
                        // for example, a null stageId gives "null". The classId entry is filled
                        // from xkwClassId.
                        ResourceSearchActivity.start(context, intent, mapOf(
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
                        ), 3)
                    }
                }
                2 -> {
                    // A detail screen opens only when both params and documentId are present. A
                    // missing stageId is passed on as 0.
                    targetParams?.let { params ->
                        params.documentId?.let { documentId ->
                            ResourceActivity.start(context, intent, documentId, params.stageId ?: 0)
                        }
                    }
                }
                3 -> {
                    // Prefer a non-zero subjectIds, then a non-zero subjectId
                    val channelId = if (targetParams != null) {
                        // Worked case: subjectIds 0 with subjectId 7 gives "7". subjectIds 5 gives
                        // "5" whatever subjectId holds. Both null or zero give "".
                        val subjectIds = targetParams.subjectIds
                        if (subjectIds != null && subjectIds != 0) {
                            subjectIds.toString()
                        } else {
                            val subjectId = targetParams.subjectId
                            if (subjectId != null && subjectId != 0) subjectId.toString() else ""
                        }
                    } else {
                        ""
                    }
                    // Missing fields get per-key defaults. stageId null gives "", featureTypeId
                    // null gives "0", isLimitTime null gives "false", and searchType null gives
                    // the string "null" because it has no default.
                    FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                            "departmentId" to (targetParams?.stageId ?: "").toString(),
                            "gradeIds" to (targetParams?.gradeId ?: "").toString(),
                            "channelId" to channelId,
                            "albumTypeName" to (targetParams?.albumTypeName ?: ""),
                            "schoolName" to (targetParams?.schoolName ?: ""),
                            "featureTypeId" to (targetParams?.featureTypeId ?: 0).toString(),
                            "searchType" to targetParams?.searchType.toString(),
                            "schoolId" to (targetParams?.schoolId ?: 0).toString(),
                            "providerId" to (targetParams?.providerId ?: 0).toString(),
                            "provider" to (targetParams?.provider ?: 0).toString(),
                            "scenarioIds" to (targetParams?.scenarioIds ?: 0).toString(),
                            "keyword" to (targetParams?.keyword ?: "").toString(),
                            "isLimitTime" to (targetParams?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (targetParams?.albumTypeId ?: "").toString()
                    ))
                }
                // These three types share one path: an album detail opens only when params and
                // albumId are both present, with stageId defaulting to 0.
                4, 6, 8 -> {
                    targetParams?.let { params ->
                        params.albumId?.let { albumId ->
                            FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                        }
                    }
                }
                5, 7, 14 -> {
                    // Unlike type 3, channelId comes straight from subjectIds with no fallback to
                    // subjectId. Here null gives "" and 0 stays "0", and this map carries no
                    // keyword entry.
                    FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                            "departmentId" to (targetParams?.stageId ?: "").toString(),
                            "gradeIds" to (targetParams?.gradeId ?: "").toString(),
                            "channelId" to (targetParams?.subjectIds ?: "").toString(),
                            "albumTypeName" to (targetParams?.albumTypeName ?: ""),
                            "schoolName" to (targetParams?.schoolName ?: ""),
                            "featureTypeId" to (targetParams?.featureTypeId ?: 0).toString(),
                            "searchType" to targetParams?.searchType.toString(),
                            "schoolId" to (targetParams?.schoolId ?: 0).toString(),
                            "providerId" to (targetParams?.providerId ?: 0).toString(),
                            "provider" to (targetParams?.provider ?: 0).toString(),
                            "scenarioIds" to (targetParams?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (targetParams?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (targetParams?.albumTypeId ?: "").toString()
                    ))
                }
                12 -> {
                    // All three values use toString on nullable fields, so any absent one is
                    // passed as the string "null".
                    ArticleListActivity.start(context, intent, mapOf(
                            "channelId" to targetParams?.channelId.toString(),
                            "channelName" to targetParams?.channelName.toString(),
                            "classId" to targetParams?.classId.toString()
                    ))
                }
                13 -> {
                    // The article opens only when newsId is present. A missing stageId is passed
                    // on as 0.
                    targetParams?.let { params ->
                        params.newsId?.let { newsId ->
                            ArticleDetailActivity.start(context, intent, newsId, params.stageId ?: 0)
                        }
                    }
                }
                15 -> {
                    // Stage and subject come from the cached user setting rather than the link
                    // params. If no setting is cached, both are passed as null.
                    val bean = UserCache.getUserSetting()
                    PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
                }
                30 -> {
                    // Same login gate and WeChat caching as type 100, but the logged-in path opens
                    // the member center.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, type))
                        }
                    } else {
                        targetParams?.let { params ->
                            params.chargeType?.let { chargeType ->
                                MemberCenterActivity.startWithIntent(context, intent, chargeType,
                                        params.minPrice?.toDouble(), params.activityIds ?: "")
                            }
                        }
                    }
                }
                31 -> {
                    // Same login gate as type 100, leading to the voucher page when logged in.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, type))
                        }
                    } else {
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                32 -> {
                    // Same login gate as type 100, leading to the bonus page when logged in.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, type))
                        }
                    } else {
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
                    // Nothing opens when params or tagId are null.
                    targetParams?.tagId?.let { tagId ->
                        CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                    }
                }
                61 -> {
                    // Types 61 and 62 open the same topic screen and differ only in the integer
                    // passed, 2 here and 1 for type 62.
                    CustomTopicActivity.startWithIntent(context, intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 1)
                }
                80 -> {
                    // Types 80 and 81 both read userId but open different info pages. Each does
                    // nothing when userId is absent.
                    targetParams?.userId?.let { userId ->
                        UserInfoPageActivity.start(context, intent, userId)
                    }
                }
                81 -> {
                    targetParams?.userId?.let { userId ->
                        OrgInfoPageActivity.start(context, intent, userId)
                    }
                }
                82 -> {
                    // The school page needs schoolId and opens nothing without it.
                    targetParams?.schoolId?.let { schoolId ->
                        SchoolInfoPageActivity.start(context, intent, schoolId)
                    }
                }
                120 -> {
                    val bean = UserCache.getUserSetting()
                    // Like type 15, this reads stage and subject from the cached user setting and
                    // ignores the link params. It passes a fixed label string and the value 2.
                    KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)
                }
                121 -> {
                    val keyword = targetParams?.keyword
                    // A non-empty keyword opens the organization list already filtered. Otherwise
                    // the list opens without a keyword.
                    if (!keyword.isNullOrEmpty()) {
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
                    // A missing params object or id falls back to 0, so the detail screen is
                    // opened even when no book id was sent.
                    val bookId = targetParams?.id ?: 0
                    BookDetailActivity.start(context, bookId)
                }
            }
        }
    }
}
