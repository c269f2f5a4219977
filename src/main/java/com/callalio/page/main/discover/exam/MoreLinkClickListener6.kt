/*
 * Handles a click on a "more" link by reading the link's numeric targetType and params from a
 * MoreBean, then opening the matching screen through the adapter's context. onClick first records
 * the click for tracking, returns early when there is no bean or link, and then makes a single
 * `when` dispatch on targetType. Each call builds one fresh Intent that branches either configure
 * and start themselves or hand to a target activity's start helper. Some targets require login:
 * when the user is logged out they open the mobile login screen instead, and may cache the pending
 * target so it can be resumed. Unknown target types fall through the `when` without any effect.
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Click listener bound to one MoreBean; it holds no mutable state, so every click re-reads the
 * bean's current link and the cached user state at the moment it fires.
 */
class MoreLinkClickListener6(
    private val moreBean: MoreBean?,
    private val paperHomeDto: PaperHomeDto,
    private val adapter: PaperHomeAdapter,
    private val view: View
) : View.OnClickListener {

    override fun onClick(it: View?) {
        // Tracking runs before the null checks, so a click is recorded even when the bean or link
        // is missing and nothing gets opened.
        DataAutoTrackHelper.trackViewOnClick(it)

        // A null bean or a bean without a link ends the click silently; all later steps assume
        // link is non-null.
        moreBean ?: return
        val link = moreBean.link ?: return
        // Every navigation uses the adapter's context rather than the clicked view, except target
        // 92, which goes through the MainActivity instance.
        val context = adapter.adapterContext
        val targetType = link.targetType
        // infoParams may be null; each branch guards it with safe calls, so a missing params
        // object either skips the branch or falls back to defaults.
        val infoParams = link.params
        // A new Intent is created per click, so extras or classes set by one branch never leak
        // into a later click.
        val intent = Intent()
        CommonUtils.apply {

            when (targetType) {
                // Switches tabs inside the existing MainActivity instance instead of starting a
                // new activity.
                92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                // Login gate: a logged-out user gets the login screen instead of the bean page,
                // and targets 30, 31 and 32 repeat this same pattern.
                100 -> if (!ZxxkApplication.isLogin()) {
                    context.let { LoginByMobileActivity.start(it, intent) }
                    // Only when the cached "from_wechat" flag is true is the pending target saved;
                    // otherwise the login opens with nothing remembered about where the user was
                    // going.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        // Stores infoParams and targetType together as TargetParam JSON under
                        // "wechat_param", so code reading that key can rebuild this target after
                        // login.
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(TargetParam(infoParams, targetType), object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }

                95 -> MineTextBookActivity.start(context)
                111 -> {
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                120 -> {
                    // The user setting may be absent, in which case null stage and subject ids are
                    // passed through.
                    val userSetting = UserCache.getUserSetting()
                    KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                }
                121 -> {
                    val keyword = infoParams?.keyword
                    // A null or empty keyword both choose the plain launch; only a non-empty
                    // keyword pre-fills the organization list.
                    if (!keyword.isNullOrEmpty()) {
                        OrganizationListActivity.launchWithKeyword(context, keyword)
                    } else {
                        OrganizationListActivity.launch(context)
                    }
                }
                122 -> RecentSubjectActivity.launch(context, 0)
                123 -> BookListActivity.start(context)
                // A missing id becomes 0 rather than skipping the launch.
                124 -> BookDetailActivity.start(context, infoParams?.id ?: 0)
                141 -> {
                    // With null params nothing opens; otherwise the params are serialized as
                    // CustomInfoParams and that JSON is parsed as a FreeDocumentsRequestBean,
                    // copying the fields whose JSON names match.
                    if (infoParams != null) {
                        DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(infoParams, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean)
                    }
                }
                142 -> {
                    // Same JSON round trip as target 141, but parsed into a FreeAlbumsRequestBean.
                    if (infoParams != null) {
                        DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(infoParams, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean)
                    }
                }
                // Targets 17, 40 and 150 open the same activity and differ only in the int
                // argument passed.
                150 -> KaoContentsActivity.start(context, 3)
                152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
                160 -> {
                    // Maps the stage id to a search type: for example stageId 3 gives 3, stageId 4
                    // gives 4, and any other value, including null params or a null stageId, gives
                    // 5.
                    val type = when (infoParams?.stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                    // A null keyword becomes an empty string, so the search opens unfiltered by
                    // text.
                    val keyword = infoParams?.keyword ?: ""
                    AggregateSearchActivity.startSearchByType(context, keyword.ifEmpty { "" }, type)
                }
                17 -> KaoContentsActivity.start(context, 2)
                170 -> TrainingHomeActivity.start(context, 0)
                1 -> {
                    // A keyword opens a keyword search; a null or zero-length keyword falls to the
                    // filter map below.
                    if (infoParams?.keyword != null && (infoParams.keyword?.length ?: 0) > 0) {
                        ResourceSearchActivity.start(context, infoParams.keyword!!, 3)
                    } else {
                        // Each value goes through Kotlin's nullable toString, so a missing field
                        // or null infoParams is sent as the text "null", not as an empty string;
                        // the classId key takes its value from xkwClassId.
                        ResourceSearchActivity.start(
                            context, intent, mapOf(
                                "stageId" to infoParams?.stageId.toString(),
                                "subjectId" to infoParams?.subjectId.toString(),
                                "resourceTypeId" to infoParams?.resourceTypeId.toString(),
                                "scenarioId" to infoParams?.scenarioId.toString(),
                                "documentListStyle" to infoParams?.documentListStyle.toString(),
                                "commercialLevel" to infoParams?.commercialLevel.toString(),
                                "schoolId" to infoParams?.schoolId.toString(),
                                "schoolName" to infoParams?.schoolName.toString(),
                                "provider" to infoParams?.provider.toString(),
                                "providerId" to infoParams?.providerId.toString(),
                                "kpointId" to infoParams?.kpointId.toString(),
                                "examScope" to infoParams?.examScope.toString(),
                                "softTypeId" to infoParams?.softTypeId.toString(),
                                "softCateId" to infoParams?.softCateId.toString(),
                                "classId" to infoParams?.xkwClassId.toString()
                            ), 3
                        )
                    }
                }
                // Without a url nothing opens; the url is passed unchanged to the web page
                // activity.
                201 -> infoParams?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
                // Opens login unconditionally, whether or not the user is already logged in.
                200 -> context.let { LoginByMobileActivity.start(it, intent) }
                30 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(infoParams, targetType), object : TypeToken<TargetParam>() {}.type)
                            )
                        }
                    } else {
                        // When logged in, the member center opens only if chargeType is present;
                        // minPrice is converted to Double or stays null, and missing activityIds
                        // become an empty string.
                        if (infoParams != null && infoParams.chargeType != null) {
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                infoParams.chargeType!!,
                                infoParams.minPrice?.toDouble(),
                                infoParams.activityIds ?: ""
                            )
                        }
                    }
                }
                31 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(infoParams, targetType), object : TypeToken<TargetParam>() {}.type)
                            )
                        }
                    } else {
                        // Reached only when logged in; the shared intent is pointed at the voucher
                        // screen and started directly.
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                32 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(infoParams, targetType), object : TypeToken<TargetParam>() {}.type)
                            )
                        }
                    } else {
                        // Same direct-start pattern as target 31, aimed at the bonus screen.
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                40 -> KaoContentsActivity.start(context, 4)
                // Targets 41, 42 and 50 take no params and open their screens as-is.
                41 -> RealQuestionActivity.start(context)//真题模考
                42 -> CompositionActivity.start(context)//作文辅导
                50 -> SchoolSearchActivity.start(context)
                // Opens the user page only when params carry a userId; otherwise the click does
                // nothing.
                80 -> infoParams?.userId?.let {
                    UserInfoPageActivity.start(context, intent, it)
                }
                //机构详情页
                81 -> infoParams?.userId?.let {
                    // Same guard as target 80, reading the same userId field but opening the
                    // organization page.
                    OrgInfoPageActivity.start(context, intent, it)
                }
                //学校详情页
                82 -> infoParams?.schoolId?.let {
                    // Requires schoolId; without it nothing opens.
                    SchoolInfoPageActivity.start(context, intent, it)
                }
                // Builds the feature list filter map, turning each missing value into "" or "0"
                // and isLimitTime into "false"; searchType uses nullable toString and so may
                // become "null".
                3 -> FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (infoParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (infoParams?.gradeId?.toString() ?: ""),
                        // a zero id counts as missing
                        "channelId" to (infoParams?.subjectIds?.takeIf { it != 0 }?.let {
                            // subjectIds wins when non-zero; for example subjectIds 0 with
                            // subjectId 5 gives "5", and both at 0 or null give "".
                            it.toString()
                        } ?: infoParams?.subjectId?.takeIf { it != 0 }?.let {
                            it.toString()
                        } ?: ""),
                        "albumTypeName" to (infoParams?.albumTypeName ?: ""),
                        "schoolName" to (infoParams?.schoolName ?: ""),
                        "featureTypeId" to (infoParams?.featureTypeId ?: 0).toString(),
                        "searchType" to (infoParams?.searchType.toString()),
                        "schoolId" to (infoParams?.schoolId ?: 0).toString(),
                        "providerId" to (infoParams?.providerId ?: 0).toString(),
                        "provider" to (infoParams?.provider ?: 0).toString(),
                        "scenarioIds" to (infoParams?.scenarioIds ?: 0).toString(),
                        "keyword" to (infoParams?.keyword ?: "").toString(),
                        "isLimitTime" to (infoParams?.isLimitTime
                            ?: "false").toString(),
                        "albumTypeId" to (infoParams?.albumTypeId
                            ?: "").toString()
                    )
                )

                // Differs from target 3 in two ways: channelId takes subjectIds as-is, so 0 gives
                // "0" with no subjectId fallback, and no keyword entry is sent.
                5 -> FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (infoParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (infoParams?.gradeId?.toString() ?: ""),
                        "channelId" to (infoParams?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (infoParams?.albumTypeName ?: ""),
                        "schoolName" to (infoParams?.schoolName ?: ""),
                        "featureTypeId" to (infoParams?.featureTypeId ?: 0).toString(),
                        "searchType" to (infoParams?.searchType.toString()),
                        "schoolId" to (infoParams?.schoolId ?: 0).toString(),
                        "providerId" to (infoParams?.providerId ?: 0).toString(),
                        "provider" to (infoParams?.provider ?: 0).toString(),
                        "scenarioIds" to (infoParams?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (infoParams?.isLimitTime
                            ?: "false").toString(),
                        "albumTypeId" to (infoParams?.albumTypeId
                            ?: "").toString()
                    )
                )

                // Identical map and behaviour to target 5.
                7 -> FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (infoParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (infoParams?.gradeId?.toString() ?: ""),
                        "channelId" to (infoParams?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (infoParams?.albumTypeName ?: ""),
                        "schoolName" to (infoParams?.schoolName ?: ""),
                        "featureTypeId" to (infoParams?.featureTypeId ?: 0).toString(),
                        "searchType" to (infoParams?.searchType.toString()),
                        "schoolId" to (infoParams?.schoolId ?: 0).toString(),
                        "providerId" to (infoParams?.providerId ?: 0).toString(),
                        "provider" to (infoParams?.provider ?: 0).toString(),
                        "scenarioIds" to (infoParams?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (infoParams?.isLimitTime
                            ?: "false").toString(),
                        "albumTypeId" to (infoParams?.albumTypeId
                            ?: "").toString()
                    )
                )

                // Identical map and behaviour to targets 5 and 7.
                14 -> FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (infoParams?.stageId?.toString() ?: ""),
                        "gradeIds" to (infoParams?.gradeId?.toString() ?: ""),
                        "channelId" to (infoParams?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (infoParams?.albumTypeName ?: ""),
                        "schoolName" to (infoParams?.schoolName ?: ""),
                        "featureTypeId" to (infoParams?.featureTypeId ?: 0).toString(),
                        "searchType" to (infoParams?.searchType.toString()),
                        "schoolId" to (infoParams?.schoolId ?: 0).toString(),
                        "providerId" to (infoParams?.providerId ?: 0).toString(),
                        "provider" to (infoParams?.provider ?: 0).toString(),
                        "scenarioIds" to (infoParams?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (infoParams?.isLimitTime
                            ?: "false").toString(),
                        "albumTypeId" to (infoParams?.albumTypeId
                            ?: "").toString()
                    )
                )
                // All three values use nullable toString, so missing fields arrive as "null".
                12 -> ArticleListActivity.start(
                    context, intent, mapOf(
                        "channelId" to infoParams?.channelId.toString(),
                        "channelName" to infoParams?.channelName.toString(),
                        "classId" to infoParams?.classId.toString()
                    )
                )
                //文章详情页
                13 -> {
                    // newsId is required; a missing stageId falls back to 0, so for example newsId
                    // 9 with no stage opens the article with stage 0.
                    infoParams?.newsId?.let { newsId ->
                        infoParams.stageId?.let { stageId ->
                            ArticleDetailActivity.start(context, intent, newsId, stageId)
                        } ?: ArticleDetailActivity.start(context, intent, newsId, 0)
                    }
                }
                // Targets 8, 4 and 6 behave identically: albumId is required and a missing stageId
                // becomes 0.
                8 -> infoParams?.albumId?.let { albumId ->
                    infoParams.stageId?.let { stageId ->
                        FeatureDetailActivity.start(context, intent, albumId, stageId)
                    } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                }
                4 -> infoParams?.albumId?.let { albumId ->
                    infoParams.stageId?.let { stageId ->
                        FeatureDetailActivity.start(context, intent, albumId, stageId)
                    } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                }
                6 -> infoParams?.albumId?.let { albumId ->
                    infoParams.stageId?.let { stageId ->
                        FeatureDetailActivity.start(context, intent, albumId, stageId)
                    } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                }
                //文档详情页
                2 -> infoParams?.documentId?.let { documentId ->
                    infoParams.stageId?.let { stageId ->
                        ResourceActivity.start(context, intent, documentId, stageId)
                    } ?: ResourceActivity.start(context, intent, documentId, 0)
                }
                15 -> {
                    // Reads stage and subject from the cached user setting, not from the link
                    // params; with no setting both are null.
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(
                        context,
                        userSetting?.stageId,
                        userSetting?.subjectId
                    )

                }
                // Opens topic detail only when a tagId is present.
                60 -> infoParams?.tagId?.let { tagId ->
                    CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                }
                // Targets 61 and 62 open the same topic screen with arguments 2 and 1
                // respectively.
                61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
                62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            }
        }
    }
}
