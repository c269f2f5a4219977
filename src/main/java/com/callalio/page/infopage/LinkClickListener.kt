/*
 * Sends a tap on the page's "more" link to a destination screen picked by the link's numeric
 * target type. onClick first reports the click to the autotrack helper. It then reads
 * recentMore.link from the owning activity and does nothing if that link is absent. A fresh Intent
 * is built on each click and passed to the start helper of whichever branch matches, along with
 * that branch's parameters. Several branches check the login state first; when logged out they
 * open mobile login instead and may cache the target as JSON.
 */
package com.callalio.page.infopage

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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Holds the owning page, which is both where the link data comes from and the context every
 * destination is started from. recentMore is read at click time, so a tap follows whatever link
 * the activity holds at that moment, not the link present when the listener was attached.
 */
internal class LinkClickListener(private val activity: OrgInfoPageActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        // Tracking runs before any checks, so the click is recorded even when the link is null or
        // its type matches no branch.
        DataAutoTrackHelper.trackViewOnClick(view)
        // A null recentMore and a null link both end the click with no navigation.
        val link = activity.recentMore?.link
        if (link != null) {
            val targetType = link.targetType
            val params = link.params
            // Branches that take an Intent share this one; branches whose helpers need no Intent
            // leave it unused.
            val intent = Intent()
            // The when has no else branch, so a target type matching none of the listed numbers
            // silently does nothing.
            when (targetType) {
                1 -> {
                    val keyword = params?.keyword
                    // A non-empty keyword takes the keyword search route; a null or empty keyword
                    // falls back to the filter map below. Both routes pass the same constant 3.
                    if (keyword != null && keyword.isNotEmpty()) {
                        ResourceSearchActivity.start(activity, keyword, 3)
                    } else {
                        // Each value goes through toString on a nullable, so an absent field
                        // reaches the map as the text "null", not as an empty string; for example,
                        // a null stageId yields "stageId" to "null". The "classId" entry is filled
                        // from xkwClassId.
                        ResourceSearchActivity.start(activity, intent, mapOf(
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
                    // The resource page opens only when documentId is present; a missing stageId
                    // is sent as 0.
                    params?.documentId?.let { documentId ->
                        ResourceActivity.start(activity, intent, documentId, params?.stageId ?: 0)
                    }
                }
                3 -> {
                    // Prefer a non-zero subjectIds, otherwise fall back to a non-zero subjectId
                    var channelId = ""
                    // A null params leaves channelId as the empty string. For example, subjectIds
                    // 0 with subjectId 7 gives "7", and if both are null or 0 the result is "".
                    if (params != null) {
                        val subjectIds = params.subjectIds
                        if (subjectIds != null && subjectIds != 0) {
                            channelId = subjectIds.toString()
                        } else {
                            val subjectId = params.subjectId
                            if (subjectId != null && subjectId != 0) {
                                channelId = subjectId.toString()
                            }
                        }
                    }
                    // Unlike case 1, most entries here default to "" or "0". searchType has no
                    // default, so a missing value becomes "null", and isLimitTime defaults to
                    // "false".
                    FeatureListActivity.putParamsAndStart(activity, intent, mapOf(
                            "departmentId" to (params?.stageId?.toString()?:""),
                            "gradeIds" to ((params?.gradeId?:"").toString()),
                            "channelId" to channelId,
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType).toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "keyword" to (params?.keyword ?: ""),
                            "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                    ))
                }
                // Types 4, 6 and 8 all open the same album detail screen, and only when albumId is
                // present.
                4, 6, 8 -> {
                    params?.albumId?.let { albumId ->
                        FeatureDetailActivity.start(activity, intent, albumId, params?.stageId ?: 0)
                    }
                }
                12 -> {
                    // None of the three values has a default, so missing ones are sent as the text
                    // "null".
                    ArticleListActivity.start(activity, intent, mapOf(
                            "channelId" to (params?.channelId).toString(),
                            "channelName" to (params?.channelName).toString(),
                            "classId" to (params?.classId).toString()
                    ))
                }
                13 -> {
                    // Article detail opens only when newsId is present; stageId falls back to 0.
                    params?.newsId?.let { newsId ->
                        ArticleDetailActivity.start(activity, intent, newsId, params?.stageId ?: 0)
                    }
                }
                5, 7, 14 -> {
                    // Builds the same map as case 3, with two differences: channelId comes only
                    // from subjectIds, with no subjectId fallback, and there is no keyword entry.
                    FeatureListActivity.putParamsAndStart(activity, intent, mapOf(
                            "departmentId" to (params?.stageId?.toString()?:""),
                            "gradeIds" to ((params?.gradeId?:"").toString()),
                            "channelId" to (params?.subjectIds?.toString() ?: ""),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType).toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                    ))
                }
                15 -> {
                    // Stage and subject come from the cached user setting, not the link params; if
                    // there is no cached setting, both are passed as null.
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(activity, userSetting?.stageId, userSetting?.subjectId)
                }
                30 -> {
                    // Login gate: a logged-out user is sent to mobile login. If the cached
                    // from_wechat flag is true, params and targetType are also serialized under
                    // "wechat_param". A logged-in user reaches the member center only when
                    // chargeType is present; minPrice is converted to Double when it exists, and
                    // activityIds defaults to "".
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(activity, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        params?.chargeType?.let { chargeType ->
                            MemberCenterActivity.startWithIntent(activity, intent, chargeType, (params?.minPrice)?.toDouble(), params?.activityIds ?: "")
                        }
                    }
                }
                31 -> {
                    // Uses the same login gate as type 30; when logged in, the voucher screen is
                    // started directly by setting the class on the shared Intent.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(activity, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(activity, MineVoucherActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
                32 -> {
                    // Uses the same login gate as type 30, but the logged-in path opens the bonus
                    // screen.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(activity, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(activity, MineBonusActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
                40 -> {
                    // Passes a fixed 4 that does not depend on the link params; types 17 and 150
                    // call the same helper with 2 and 3.
                    KaoContentsActivity.start(activity, 4)
                }
                41 -> {
                    RealQuestionActivity.start(activity)
                }
                42 -> {
                    CompositionActivity.start(activity)
                }
                60 -> {
                    // The topic detail screen opens only when tagId is present.
                    params?.tagId?.let { tagId ->
                        CustomTopicDetailActivity.startWithIntent(activity, intent, tagId)
                    }
                }
                61 -> {
                    // Types 61 and 62 open the same topic screen and differ only in the fixed
                    // argument, 2 here and 1 below.
                    CustomTopicActivity.startWithIntent(activity, intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(activity, intent, 1)
                }
                80 -> {
                    // Type 80 opens a user page and type 81 opens another org page, each only when
                    // userId is present.
                    params?.userId?.let { userId ->
                        UserInfoPageActivity.start(activity, intent, userId)
                    }
                }
                81 -> {
                    params?.userId?.let { userId ->
                        OrgInfoPageActivity.start(activity, intent, userId)
                    }
                }
                82 -> {
                    // The school page opens only when schoolId is present.
                    params?.schoolId?.let { schoolId ->
                        SchoolInfoPageActivity.start(activity, intent, schoolId)
                    }
                }
                100 -> {
                    // Uses the same login gate as type 30, but the logged-in path opens the bean
                    // screen.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(activity, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(activity, MineBeanActivity::class.java)
                        activity.startActivity(intent)
                    }
                }
                120 -> {
                    val userSetting = UserCache.getUserSetting()
                    // Combines the cached stage and subject with a fixed label and the constant 2.
                    KaoContentsActivity.start(activity, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                }
                121 -> {
                    val keyword = params?.keyword
                    // Uses the same keyword rule as case 1: a non-empty keyword opens the filtered
                    // organization list, and anything else opens the plain list.
                    if (keyword != null && keyword.isNotEmpty()) {
                        OrganizationListActivity.launchWithKeyword(activity, keyword)
                    } else {
                        OrganizationListActivity.launch(activity)
                    }
                }
                122 -> {
                    // Passes a fixed 0 that does not depend on the link params.
                    RecentSubjectActivity.launch(activity, 0)
                }
                123 -> {
                    BookListActivity.start(activity)
                }
                124 -> {
                    // A missing id is sent as 0, so the book detail screen opens even when params
                    // is null.
                    BookDetailActivity.start(activity, params?.id ?: 0)
                }
                141 -> {
                    params?.let {
                        // The request bean is built by writing params to JSON as CustomInfoParams
                        // and reading that JSON back as FreeDocumentsRequestBean. It is skipped
                        // entirely when params is null.
                        val bean = JsonUtil.fromJson(JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean
                        DiscoverTopDetailActivity.start(activity, bean)
                    }
                }
                142 -> {
                    params?.let {
                        // Uses the same JSON round trip as type 141, but reads the result as
                        // FreeAlbumsRequestBean.
                        val bean = JsonUtil.fromJson(JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean
                        DiscoverTopDetailActivity.start(activity, bean)
                    }
                }
                150 -> {
                    KaoContentsActivity.start(activity, 3)
                }
                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(activity, intent)
                }
                160 -> {
                    val stageId = params?.stageId
                    // Stage 3 maps to search type 3 and stage 4 to 4; any other value, including
                    // null, maps to 5. For example, stageId 2 gives search type 5.
                    val searchType = when (stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                    val keyword = params?.keyword
                    // A null or empty keyword is passed as "", so the search opens with no query.
                    AggregateSearchActivity.startSearchByType(activity, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
                }
                170 -> {
                    // Passes a fixed 0 to the training home.
                    TrainingHomeActivity.start(activity,0)
                }
                200 -> {
                    // Type 200 opens login unconditionally, without the login gate or the
                    // wechat_param caching used elsewhere.
                    LoginByMobileActivity.start(activity, intent)
                }
                201 -> {
                    // The web page opens only when url is present.
                    params?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(activity, intent, url)
                    }
                }
                17 -> {
                    KaoContentsActivity.start(activity, 2)
                }
                50 -> {
                    SchoolSearchActivity.start(activity)
                }
                92 -> {
                    // Starts no activity and ignores the Intent; it calls the main activity
                    // instance returned by getInstance instead.
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                95 -> {
                    MineTextBookActivity.start(activity)
                }
                111 -> {
                    // Type 111 opens the same school search screen as type 50, but through the
                    // shared Intent and setClass rather than the start helper.
                    intent.setClass(activity, SchoolSearchActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
