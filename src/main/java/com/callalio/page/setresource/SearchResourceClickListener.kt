/*
 * Turns a tap on a search-result banner into navigation: it reads the banner link's numeric target
 * type and its parameter object, then opens the matching screen. Each click builds one fresh
 * Intent, which is passed to the start helpers that accept one. Some branches build string maps of
 * parameters, and others pass single ids. Target types for vouchers, bonus, beans and member
 * center first check login state. When the user is logged out, these open the login screen and may
 * also cache the pending target.
 */
package com.callalio.page.setresource

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoBanner
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.SearchLog
import com.callalio.bean.TargetParam
import com.callalio.page.main.discover.ArticleDetailActivity
import com.callalio.page.main.discover.ArticleListActivity
import com.callalio.page.main.discover.DiscoverTopDetailActivity
import com.callalio.page.main.discover.exam.BookDetailActivity
import com.callalio.page.main.discover.exam.BookListActivity
import com.callalio.page.main.discover.exam.KaoContentsActivity
import com.callalio.page.main.discover.exam.OrganizationListActivity
import com.callalio.page.main.discover.exam.PaperHomeActivity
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
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.main.mine.MineBonusActivity
import com.callalio.page.main.mine.MineTextBookActivity
import com.callalio.page.main.mine.MineVoucherActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.search.AggregateSearchActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Only the banner (for its link) and the adapter (for its context) are read in onClick. The view,
 * search log and view holder are kept as constructor state but are not read by the click logic.
 */
internal class SearchResourceClickListener(
    private val banner: CustomInfoBanner,
    val view: View,
    private val searchLog: SearchLog,
    private val adapter: SearchResourceAdapter,
    private val viewHolder: BaseViewHolder
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Records the click for auto-tracking before any navigation, so it happens even when the
        // target type matches no branch.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context may be null. Some branches guard with context?.let or
        // context?.startActivity, while others hand it straight to a static start helper.
        val context = adapter.adapterContext
        // A missing link or a missing targetType collapses to 0. No branch handles 0, so such a
        // click only does the tracking call above.
        val banTargetType = banner.link?.targetType ?: 0
        val param = banner.link?.params
        // A single Intent is shared by whichever branch runs. Helpers that take it are expected to
        // fill in the class and extras themselves.
        val intent = Intent()
        when (banTargetType) {
            1 -> { // 资源
                // With a non-empty keyword, the resource search opens directly by keyword.
                // Otherwise it is driven by the filter map built below.
                val keyword = param?.keyword
                if (!keyword.isNullOrEmpty()) {
                    ResourceSearchActivity.start(
                        context,
                        keyword,
                        3
                    )
                } else {
                    // Each value goes through toString on a nullable, so an absent field becomes
                    // the literal string "null", not an empty string. For example, a null schoolId
                    // gives "schoolId" to "null". The key classId is filled from xkwClassId, not
                    // from classId.
                    val params = mapOf(
                        "stageId" to (param?.stageId).toString(),
                        "subjectId" to (param?.subjectId).toString(),
                        "resourceTypeId" to (param?.resourceTypeId).toString(),
                        "scenarioId" to (param?.scenarioId).toString(),
                        "documentListStyle" to (param?.documentListStyle).toString(),
                        "commercialLevel" to (param?.commercialLevel).toString(),
                        "schoolId" to (param?.schoolId).toString(),
                        "schoolName" to (param?.schoolName).toString(),
                        "provider" to (param?.provider).toString(),
                        "providerId" to (param?.providerId).toString(),
                        "kpointId" to (param?.kpointId).toString(),
                        "examScope" to (param?.examScope).toString(),
                        "softTypeId" to (param?.softTypeId).toString(),
                        "softCateId" to (param?.softCateId).toString(),
                        "classId" to (param?.xkwClassId).toString()
                    )
                    ResourceSearchActivity.start(
                        context,
                        intent,
                        params,
                        3
                    )
                }
            }
            2 -> { // 资源
                // A missing documentId means nothing opens. A missing stageId is sent as 0.
                param?.documentId?.let {
                    ResourceActivity.start(context, intent, it, param.stageId ?: 0)
                }
            }
            3 -> {  // 精品汇总列表
                // Prefers subjectIds, falls back to subjectId, and treats 0 the same as null. For
                // example, subjectIds=0 and subjectId=7 give "7"; both 0 or both null give "".
                val subjectIds = param?.subjectIds?.takeIf { it != 0 }?.toString()
                    ?: param?.subjectId?.takeIf { it != 0 }?.toString() ?: ""
                // Defaults differ per key. A missing stageId, gradeId or keyword becomes "",
                // featureTypeId becomes "0", isLimitTime becomes "false", and searchType has no
                // default, so it becomes "null".
                val params = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to subjectIds,
                    "albumTypeName" to (param?.albumTypeName ?: "").toString(),
                    "schoolName" to (param?.schoolName ?: "").toString(),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to (param?.searchType).toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "keyword" to (param?.keyword ?: "").toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(context, intent, params)
            }
            // Three target types share the album detail screen. Nothing opens when albumId is
            // absent.
            4, 6, 8 -> { // 精品详情
                param?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, param.stageId ?: 0)
                }
            }
            5, 7, 14 -> {
                // Same map as the list branch above, but without keyword. Here channelId comes
                // only from subjectIds with no zero check, so subjectIds=0 gives "0" and a null
                // gives "".
                val params = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to (param?.subjectIds ?: "").toString(),
                    "albumTypeName" to (param?.albumTypeName ?: "").toString(),
                    "schoolName" to (param?.schoolName ?: "").toString(),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to (param?.searchType).toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(context, intent, params)
            }
            12 -> {
                // Missing channel fields become the string "null" through the nullable toString.
                val params = mapOf(
                    "channelId" to (param?.channelId).toString(),
                    "channelName" to (param?.channelName).toString(),
                    "classId" to (param?.classId).toString()
                )
                ArticleListActivity.start(context, intent, params)
            }
            13 -> {
                // Requires newsId. The stageId falls back to 0 as in the other detail branches.
                param?.newsId?.let {
                    ArticleDetailActivity.start(context, intent, it, param.stageId ?: 0)
                }
            }
            15 -> {
                // Stage and subject come from the user's cached setting, not from the banner
                // params. A missing setting passes both as null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.Companion.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId
                )
            }
            17 -> KaoContentsActivity.start(context, 2)
            30 -> {
                // Logged-out path: opens mobile login. Only when the cached from_wechat flag is
                // true, it also serializes the banner params with this target type into
                // wechat_param, overwriting any earlier value.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    // 保存意图，当微信登录完成后继续执行
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(param, banTargetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Opens the member center only when both param and chargeType are present. The
                    // minPrice is converted to Double (null stays null), and missing activityIds
                    // become "".
                    param?.let {
                        param.chargeType?.let {
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                it,
                                param.minPrice?.toDouble(),
                                param.activityIds ?: ""
                            )
                        }
                    }
                }
            }
            31 -> {
                // Same login gate as the member center branch. When logged in, it opens the
                // voucher screen through the shared intent.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    // 保存意图，当微信登录完成后继续执行
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(param, banTargetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // If context is null, startActivity is skipped through the safe call, so
                    // nothing opens.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context?.startActivity(intent)
                }
            }
            32 -> {   // 优惠券
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    // 保存意图，当微信登录完成后继续执行
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(param, banTargetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Logged-in path for this target type: the bonus screen, started the same way
                    // as the voucher screen.
                    intent.setClass(context, MineBonusActivity::class.java)
                    context?.startActivity(intent)
                }
            }
            40 -> KaoContentsActivity.start(context, 4)
            41 -> RealQuestionActivity.start(context)
            42 -> CompositionActivity.Companion.start(context)
            50 -> SchoolSearchActivity.start(context)
            60 ->
                param?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, intent, it)
                }
            61 ->
                CustomTopicActivity.startWithIntent(context, intent, 2)
            62 ->
                CustomTopicActivity.startWithIntent(context, intent, 1)
            80 -> // 名师信息页
                param?.userId?.let {
                    UserInfoPageActivity.start(context, intent, it)
                }
            81 -> { // 机构信息页
                param?.userId?.let {
                    OrgInfoPageActivity.start(context, intent, it)
                }
            }
            82 -> {// 学校信息页
                // Keyed by schoolId. Nothing opens when it is missing.
                param?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, intent, it)
                }
            }
            92 -> { //课程
                // Does not start an activity. It asks the MainActivity instance to switch to its
                // lesson category fragment.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> MineTextBookActivity.start(context)
            100 -> {
                // Same login gate and wechat_param caching as the voucher branch. When logged in,
                // it opens the beans screen.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    // 保存意图，当微信登录完成后继续执行
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(param, banTargetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context?.startActivity(intent)
                }
            }
            111 -> {
                // Opens the school search through the shared intent, whereas the other school
                // search branch uses the static start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context?.startActivity(intent)
            }
            120 -> {
                val userSetting = UserCache.getUserSetting()
                // Stage and subject come from the cached user setting, as in the paper home
                // branch, plus a fixed label and the integer 2.
                KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
            }
            121 -> {
                // The keyword field is read as an organization code. If it is present, the list
                // opens filtered by it; otherwise the full list opens.
                val code = param?.keyword
                if (!code.isNullOrEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, code)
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
                // A missing id is sent as 0, so the book detail opens even without an id.
                BookDetailActivity.start(context, param?.id ?: 0)
            }
            141 -> {
                param?.let {
                    // Converts the banner params into the free-documents request by serializing
                    // them as CustomInfoParams and parsing that JSON back as the request bean. The
                    // request therefore gets whatever the parser reads from the params' JSON.
                    // Nothing happens if params are null.
                    val data = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                        JsonUtil.toJson(
                            it,
                            object : TypeToken<CustomInfoParams>() {}.type
                        ), object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(context, data)
                }
            }
            142 -> {
                param?.let {
                    // Same JSON round trip as the free-documents branch, producing the albums
                    // request bean for the same detail screen.
                    val data = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                        JsonUtil.toJson(
                            it,
                            object : TypeToken<CustomInfoParams>() {}.type
                        ),
                        object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(context, data)
                }
            }
            150 -> KaoContentsActivity.start(context, 3)
            152 -> { // 中考资讯
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            160 -> {
                val s = param?.keyword
                // A null or empty keyword becomes "", so the aggregate search always receives a
                // non-null string.
                val keyword: String = if (s == null || s.isEmpty()) "" else s
                // The stage passed to the search is 5 unless the banner's stageId is exactly 3 or
                // 4. For example, stageId 2 or null gives 5, and stageId 4 gives 4.
                var stageId = 5
                param?.stageId?.let {
                    when (it) {
                        3 -> {
                            stageId = 3
                        }
                        4 -> {
                            stageId = 4
                        }
                    }
                }
                AggregateSearchActivity.startSearchByType(context, keyword, stageId)
            }
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }
            200 -> {
                // Opens the login screen whatever the current login state, and caches nothing.
                context?.let {
                    LoginByMobileActivity.start(context, intent)
                }
            }
            201 -> {
                // Requires a url. The web page opens in the screen without a title bar.
                param?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
            }
        }
    }
}
