/*
 * Routes a tap on a composition tag to another screen. Each instance is built around one
 * CompositionLink. onClick first records the click with the auto-track helper. It then reads the
 * nested link's numeric targetType and its optional CustomInfoParams, and picks the activity to
 * open using the adapter's context and one Intent made for that click. Some targets first check
 * the login state and send a guest to the mobile login screen, caching the target when a WeChat
 * flag is set. A link without a nested link opens an article detail for its own id.
 */
package com.callalio.page.exam

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CompositionLink
import com.callalio.bean.CompositionNewLink
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.TargetParam
import com.callalio.bean.UserSettingBean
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * A click listener bound to one tag of CompositionFragment.TagAdapter. The adapter's context
 * drives every routed navigation, and anchorView's context is used only when the link carries no
 * nested link. The holder is kept but is not read in onClick.
 */
class CompositionLinkClickListener(
    private val anchorView: View,
    private val adapter: CompositionFragment.TagAdapter,
    private val holder: BaseViewHolder,
    private val compositionLink: CompositionLink
) : View.OnClickListener {

    /**
     * Performs at most one navigation per click, chosen by targetType. A targetType that matches
     * no branch, or a branch whose needed id is null, leaves the click with no effect beyond
     * tracking.
     */
    override fun onClick(view: View?) {
        // Tracking runs before any routing, so the click is recorded even when the branch below
        // opens nothing.
        DataAutoTrackHelper.trackViewOnClick(view);


        // Only the nested link decides the routing. Without it the else branch at the end falls
        // back to an article page.
        if (null != compositionLink.link) {
            // Makes CommonUtils the receiver of the whole routing block, so its members can be
            // called unqualified inside it.
            with(CommonUtils) {
                val context: Context = adapter.adapterContext
                // Relies on the null check just above.
                val link: CompositionNewLink = compositionLink.link!!
                val targetType: Int = link.targetType
                val customInfoParams: CustomInfoParams? = link.params
                // A fresh Intent per click. Helpers that take an intent receive this one, and the
                // direct branches set its class before starting it.
                val getIntent = Intent()
                // Branches are matched by number, not in numeric order. Several numbers share a
                // branch (5, 7, 14 and 4, 6, 8).
                when (targetType) {
                    1 -> {
                        val keyword = customInfoParams?.keyword
                        // A non-empty keyword wins and the filter map is skipped. For example,
                        // keyword "" or null falls through to the map path.
                        if (keyword != null && keyword.isNotEmpty()) {
                            ResourceSearchActivity.start(
                                context, keyword, 3,
                            )
                        } else {
                            // Each value is the nullable field's toString(), so a missing field is
                            // passed as the text "null", not as an empty string. For example, a
                            // null stageId gives "stageId" to "null". The map's "classId" comes
                            // from xkwClassId.
                            ResourceSearchActivity.start(
                                context, getIntent,
                                mapOf(
                                    "stageId" to customInfoParams?.stageId.toString(),
                                    "subjectId" to customInfoParams?.subjectId.toString(),
                                    "resourceTypeId" to customInfoParams?.resourceTypeId.toString(),
                                    "scenarioId" to customInfoParams?.scenarioId.toString(),
                                    "documentListStyle" to customInfoParams?.documentListStyle.toString(),
                                    "commercialLevel" to customInfoParams?.commercialLevel.toString(),
                                    "schoolId" to customInfoParams?.schoolId.toString(),
                                    "schoolName" to customInfoParams?.schoolName.toString(),
                                    "provider" to customInfoParams?.provider.toString(),
                                    "providerId" to customInfoParams?.providerId.toString(),
                                    "kpointId" to customInfoParams?.kpointId.toString(),
                                    "examScope" to customInfoParams?.examScope.toString(),
                                    "softTypeId" to customInfoParams?.softTypeId.toString(),
                                    "softCateId" to customInfoParams?.softCateId.toString(),
                                    "classId" to customInfoParams?.xkwClassId.toString(),
                                ),
                                3
                            )
                        }
                    }
                    // Needs both params and documentId; if either is null nothing opens. A null
                    // stageId is sent as 0.
                    2 -> customInfoParams?.apply {
                        documentId?.let { documentId ->
                            if (stageId != null) {
                                ResourceActivity.start(
                                    context, getIntent, documentId,
                                    stageId!!
                                )
                            } else {
                                ResourceActivity.start(context, getIntent, documentId, 0)
                            }
                        }
                    }
                    // Channel fields go through nullable toString(), so a null params object sends
                    // "null" for all three keys.
                    12 -> {
                        ArticleListActivity.start(
                            context,
                            getIntent,
                            mapOf(
                                "channelId" to customInfoParams?.channelId.toString(),
                                "channelName" to customInfoParams?.channelName.toString(),
                                "classId" to customInfoParams?.classId.toString()
                            )
                        )
                    }
                    // Same pattern as the document branch: newsId is required and a missing
                    // stageId becomes 0.
                    13 -> customInfoParams?.apply {
                        newsId?.let { newsId ->
                            if (stageId != null) {
                                ArticleDetailActivity.start(
                                    context, getIntent,
                                    newsId, stageId!!
                                )
                            } else {
                                ArticleDetailActivity.start(
                                    context,
                                    getIntent,
                                    newsId,
                                    0
                                )
                            }
                        }
                    }
                    3 -> {
                        // Most keys here have a default for a missing value: "" for stage, grade,
                        // album names and albumTypeId, "0" for ids, provider and scenarioIds, and
                        // "false" for isLimitTime. searchType has no default and becomes "null".
                        // For example, subjectIds = 0 and subjectId = 7 give channelId "7", and
                        // both null give "".
                        FeatureListActivity.putParamsAndStart(
                            context,
                            getIntent,
                            mapOf(
                                "departmentId" to (customInfoParams?.stageId?.toString() ?: ""),
                                "gradeIds" to (customInfoParams?.gradeId?.toString() ?: ""),
                                // subjectIds first, then subjectId; zero counts as missing
                                "channelId" to (customInfoParams?.subjectIds?.takeIf { it != 0 }?.toString()
                                    ?: customInfoParams?.subjectId?.takeIf { it != 0 }?.toString().orEmpty()),
                                "albumTypeName" to (customInfoParams?.albumTypeName ?: ""),
                                "schoolName" to (customInfoParams?.schoolName ?: ""),
                                "featureTypeId" to (customInfoParams?.featureTypeId ?: 0).toString(),
                                "searchType" to customInfoParams?.searchType.toString(),
                                "schoolId" to (customInfoParams?.schoolId ?: 0).toString(),
                                "providerId" to (customInfoParams?.providerId ?: 0).toString(),
                                "provider" to (customInfoParams?.provider?.toString() ?: "0"),
                                "scenarioIds" to (customInfoParams?.scenarioIds?.toString() ?: "0"),
                                "keyword" to customInfoParams?.keyword.orEmpty(),
                                "isLimitTime" to (customInfoParams?.isLimitTime?.toString() ?: "false"),
                                "albumTypeId" to (customInfoParams?.albumTypeId ?: "")
                            )
                        )
                    }
                    5, 7, 14 -> {
                        // Differs from target 3: channelId comes from subjectIds alone with no
                        // zero check, so 0 is sent as "0". No keyword key is added.
                        FeatureListActivity.putParamsAndStart(
                            context,
                            getIntent,
                            mapOf(
                                "departmentId" to (customInfoParams?.stageId?.toString() ?: ""),
                                "gradeIds" to (customInfoParams?.gradeId?.toString() ?: ""),
                                "channelId" to (customInfoParams?.subjectIds?.toString() ?: ""),
                                "albumTypeName" to (customInfoParams?.albumTypeName ?: ""),
                                "schoolName" to (customInfoParams?.schoolName ?: ""),
                                "featureTypeId" to (customInfoParams?.featureTypeId ?: 0).toString(),
                                "searchType" to customInfoParams?.searchType.toString(),
                                "schoolId" to (customInfoParams?.schoolId ?: 0).toString(),
                                "providerId" to (customInfoParams?.providerId ?: 0).toString(),
                                "provider" to (customInfoParams?.provider?.toString() ?: "0"),
                                "scenarioIds" to (customInfoParams?.scenarioIds?.toString() ?: "0"),
                                "isLimitTime" to (customInfoParams?.isLimitTime?.toString() ?: "false"),
                                "albumTypeId" to (customInfoParams?.albumTypeId ?: "")
                            )
                        )
                    }
                    // Login gate. A guest is sent to the login screen. If the cached "from_wechat"
                    // flag is true, the params and targetType are also stored as JSON under
                    // "wechat_param". Only a logged-in user reaches MineBeanActivity.
                    100 -> {
                        if (!ZxxkApplication.isLogin()) {
                            //未登录时，跳转到登录页面
                            if (context != null) {
                                LoginByMobileActivity.start(context, getIntent)
                            }
                            // The flag defaults to false, so without a cached value nothing is
                            // written.
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(customInfoParams, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        } else {
                            // Reuses the per-click intent, pointing it at the target class before
                            // starting.
                            getIntent.setClass(context, MineBeanActivity::class.java)
                            context.startActivity(getIntent)
                        }
                    }
                    111 -> {
                        // Opens the same screen as target 50, but through the shared intent rather
                        // than the start helper.
                        getIntent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(getIntent)
                    }
                    15 -> {
                        // Takes stage and subject from the cached user setting, not from the link.
                        // A null setting passes both as null.
                        val userSetting: UserSettingBean? = UserCache.getUserSetting()
                        PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
                    }
                    // Requires params and albumId, and a missing stageId is sent as 0, mirroring
                    // the document and article branches.
                    4, 6, 8 -> customInfoParams?.apply {
                        albumId?.let { albumId ->
                            if (stageId != null) {
                                FeatureDetailActivity.start(
                                    context, getIntent, albumId,
                                    stageId!!
                                )
                            } else {
                                FeatureDetailActivity.start(
                                    context,
                                    getIntent,
                                    albumId,
                                    0
                                )
                            }
                        }
                    }
                    // Same login gate as target 100. When logged in, the member center opens only
                    // if params and chargeType are present.
                    30 -> if (!ZxxkApplication.isLogin()) {
                        //未登录时，跳转到登录页面
                        if (context != null) {
                            LoginByMobileActivity.start(context, getIntent)
                        }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(customInfoParams, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    } else customInfoParams?.apply {
                        // minPrice is converted to Double, with null passed through as null. A
                        // null activityIds is sent as "".
                        chargeType?.let { chargeType ->
                            MemberCenterActivity.startWithIntent(
                                context,
                                getIntent,
                                chargeType,
                                minPrice?.toDouble(),
                                activityIds ?: ""
                            )
                        }
                    }
                    // Same login gate. A logged-in user goes to the voucher screen through the
                    // shared intent.
                    31 -> {
                        if (!ZxxkApplication.isLogin()) {
                            //未登录时，跳转到登录页面
                            if (context != null) {
                                LoginByMobileActivity.start(context, getIntent)
                            }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(customInfoParams, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        } else {
                            getIntent.setClass(context, MineVoucherActivity::class.java)
                            context.startActivity(getIntent)
                        }
                    }
                    // Same login gate. A logged-in user goes to the bonus screen through the
                    // shared intent.
                    32 -> {
                        if (!ZxxkApplication.isLogin()) {
                            //未登录时，跳转到登录页面
                            if (context != null) {
                                LoginByMobileActivity.start(context, getIntent)
                            }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(customInfoParams, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        } else {
                            getIntent.setClass(context, MineBonusActivity::class.java)
                            context.startActivity(getIntent)
                        }
                    }
                    // These targets take no link params. The first opens KaoContentsActivity with
                    // mode 4, the same helper that targets 150 and 17 call with 3 and 2.
                    40 -> KaoContentsActivity.start(context, 4)
                    41 -> RealQuestionActivity.start(context)
                    42 -> CompositionActivity.start(context)
                    50 -> SchoolSearchActivity.start(context)
                    //自定义专题
                    60 -> {
                        // Opens the topic detail only when params carry a tagId.
                        customInfoParams?.tagId?.let { tagId ->
                            CustomTopicDetailActivity
                                .startWithIntent(context, getIntent, tagId)
                        }
                    }
                    // Targets 61 and 62 open the same topic list, with 2 and 1 as the argument.
                    61 -> CustomTopicActivity.startWithIntent(context, getIntent, 2)
                    62 -> CustomTopicActivity.startWithIntent(context, getIntent, 1)
                    // Requires params with a userId, which is passed to the user page.
                    80 -> {
                        customInfoParams?.userId?.let { userId ->
                            UserInfoPageActivity.start(context, getIntent, userId)
                        }
                    }
                    // Uses the same userId field as target 80, but opens the organization page.
                    81 -> {
                        customInfoParams?.userId?.let { userId ->
                            OrgInfoPageActivity.start(context, getIntent, userId)
                        }
                    }
                    // Requires a schoolId. Other branches map a missing schoolId to "0" or "null",
                    // but here it skips navigation.
                    82 -> {
                        customInfoParams?.schoolId?.let { schoolId ->
                            SchoolInfoPageActivity.start(context, getIntent, schoolId)
                        }
                    }
                    // Goes through MainActivity's static instance instead of the adapter context,
                    // switching it to its category lesson fragment.
                    92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                    95 -> MineTextBookActivity.start(context)
                    // Opens login without checking login state, unlike the gated targets, and
                    // writes nothing to cache.
                    200 -> if (context != null) {
                        LoginByMobileActivity.start(context, getIntent)
                    }
                    //自定义URL
                    201 -> customInfoParams?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, getIntent, url)
                    }
                    // A null or empty keyword is passed as "". The type argument keeps stageId 3
                    // or 4 as is and maps any other value, including null, to 5. For example,
                    // stageId 2 gives 5.
                    160 -> {
                        val stageId = customInfoParams?.stageId
                        val keyword = customInfoParams?.keyword
                        AggregateSearchActivity.startSearchByType(
                            context, if (keyword.isNullOrEmpty()) {
                                ""
                            } else {
                                keyword
                            }, when (stageId) {
                                3 -> 3
                                4 -> 4
                                else -> 5
                            }
                        )
                    }
                    // Like target 15, stage and subject come from the cached user setting. They
                    // are sent with a fixed label and mode 2.
                    120 -> {
                        val userSetting: UserSettingBean? = UserCache.getUserSetting()
                        KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                    }
                    // An empty or missing keyword opens the plain organization list, and a
                    // non-empty one opens it pre-filtered.
                    121 -> {
                        val keyword = customInfoParams?.keyword
                        if (keyword.isNullOrEmpty()) {
                            OrganizationListActivity.launch(context)
                        } else {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        }
                    }
                    // Takes no params and always passes 0.
                    122 -> RecentSubjectActivity.launch(context, 0)
                    // Turns the params into a FreeAlbumsRequestBean by writing them to JSON and
                    // parsing the JSON back. Only fields whose JSON names match carry over. A null
                    // params object opens nothing.
                    142 -> if (customInfoParams != null) {
                        val result: FreeAlbumsRequestBean = JsonUtil.fromJson(
                            JsonUtil.toJson(
                                customInfoParams,
                                object : TypeToken<CustomInfoParams>() {}.type
                            ), object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, (result))
                    }
                    // Same JSON round trip as target 142, producing a FreeDocumentsRequestBean for
                    // the same detail screen.
                    141 -> if (customInfoParams != null) {
                        val freeDocumentsRequestBean: FreeDocumentsRequestBean = JsonUtil.fromJson(
                            JsonUtil.toJson(
                                customInfoParams,
                                object : TypeToken<CustomInfoParams>() {}.type
                            ), object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, freeDocumentsRequestBean)
                    }
                    //同步教辅-列表
                    123 -> {
                        // Opens the book list with no params.
                        BookListActivity.start(context)
                    }
                    //同步教辅-同步教辅详情
                    124 -> {
                        // A missing params object or id sends 0 as the book id.
                        BookDetailActivity.start(context, customInfoParams?.id ?: 0)
                    }
                    152 -> {
                        // Passes the shared intent but no link params.
                        ZhongkaoArticleActivity.startWithIntent(context, getIntent)
                    }
                    150 -> {
                        KaoContentsActivity.start(context, 3)
                    }

                    //同步教辅-目录
                    17 -> {
                        KaoContentsActivity.start(context, 2)
                    }

                    //培训中心
                    170 -> {
                        // Always passes 0 and ignores the link params.
                        TrainingHomeActivity.start(context,0)
                    }
                }
                // Makes the with block end in Unit, so the when above is a statement. As the
                // block's final expression it would otherwise need an else branch to cover every
                // Int.
                Unit
            }
        } else {
            // Fallback when the tag has no nested link: opens an article by the tag's own id with
            // stage 0, using the anchor view's context.
            ArticleDetailActivity.start(anchorView.context, compositionLink.id, 0)
        }
    }
}
