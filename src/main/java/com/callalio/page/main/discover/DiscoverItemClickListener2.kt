/*
 * Turns a tap on a discover list entry into navigation: the tapped child's link carries a numeric
 * target type and an optional parameter object, and each click maps that pair to exactly one
 * screen launch or to no action. The single onClick first records the click for tracking, then
 * reads the context from the adapter and builds one empty Intent that most branches hand to their
 * target's start helper. Several branches are gated on login; when the user is logged out they
 * open the mobile login screen instead and, if a cached flag is set, save the pending target as
 * JSON. Missing parameters are mostly replaced by defaults, but some branches do nothing unless a
 * required id is present.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverChild
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.TargetParam
import com.callalio.bean.UserSettingBean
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
 * Click listener tied to one DiscoverChild; the adapter is only used to obtain the Context that
 * every launch needs.
 */
internal class DiscoverItemClickListener2(
        private val child: DiscoverChild,
        private val adapter: DiscoverGuoxueAdapter,
        private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Tracking runs first, so every click is recorded, including clicks whose target type
        // matches no branch or whose required id is missing and which therefore open nothing.
        DataAutoTrackHelper.trackViewOnClick(view)
        // Every branch launches from this context, so it must be able to start activities.
        val context: Context = adapter.adapterContext
        // The when below has no else branch, so any target type not listed is silently ignored.
        val targetType = child.link.targetType
        // params may be null; branches either fall back to defaults such as 0, "" or "false", or
        // skip the launch entirely.
        val targetParam: CustomInfoParams? = child.link.params
        // A fresh Intent is created per click and passed to the start helpers that accept one;
        // branches 111, 100, 31 and 32 set its class directly and start it themselves.
        val intent = Intent()
        when (targetType) {

            3 -> {
                // a non-zero subjectIds wins, otherwise a non-zero subjectId, otherwise empty
                val channelId = targetParam?.let {
                    // For example, subjectIds 12 gives "12"; subjectIds 0 with subjectId 5 gives
                    // "5"; subjectIds 0 with subjectId 0 gives "", and a null params object also
                    // gives "".
                    it.subjectIds?.takeIf { ids -> ids != 0 }?.toString()
                            ?: it.subjectId?.let { id -> if (id != 0) id.toString() else "" }
                            ?: ""
                } ?: ""
                // Unlike branches 5, 7 and 14, this map also carries the keyword and uses the
                // derived channelId. searchType is converted with toString on a nullable value, so
                // a missing value arrives as the text "null" rather than "".
                FeatureListActivity.putParamsAndStart(
                        context, intent,
                        mapOf(
                                ("departmentId" to (targetParam?.stageId ?: "").toString()),
                                ("gradeIds" to (targetParam?.gradeId ?: "").toString()),
                                ("channelId" to channelId),
                                ("albumTypeName" to (targetParam?.albumTypeName ?: "")),
                                ("schoolName" to (targetParam?.schoolName ?: "")),
                                ("featureTypeId" to (targetParam?.featureTypeId ?: 0).toString()),
                                ("searchType" to targetParam?.searchType.toString()),
                                ("schoolId" to (targetParam?.schoolId ?: 0).toString()),
                                ("providerId" to (targetParam?.providerId ?: 0).toString()),
                                ("provider" to (targetParam?.provider ?: 0).toString()),
                                ("scenarioIds" to (targetParam?.scenarioIds ?: 0).toString()),
                                ("keyword" to (targetParam?.keyword ?: "")),
                                ("isLimitTime" to (targetParam?.isLimitTime ?: "false").toString()),
                                ("albumTypeId" to (targetParam?.albumTypeId ?: "").toString())
                        )
                )
            }
            // Opens the detail page only when both params and albumId exist; a missing stageId
            // becomes 0.
            4, 6, 8 -> {
                targetParam?.let {
                    it.albumId?.let { albumId ->
                        FeatureDetailActivity.start(
                                context, intent,
                                albumId, it.stageId ?: 0
                        )
                    }
                }
            }
            // Same filter map as branch 3 except that channelId is taken straight from subjectIds,
            // with no fallback to subjectId, and no keyword is sent.
            5, 7 -> FeatureListActivity.putParamsAndStart(
                    context, intent,
                    mapOf(
                            ("departmentId" to (targetParam?.stageId ?: "").toString()),
                            ("gradeIds" to (targetParam?.gradeId ?: "").toString()),
                            ("channelId" to (targetParam?.subjectIds ?: "").toString()),
                            ("albumTypeName" to (targetParam?.albumTypeName ?: "")),
                            ("schoolName" to (targetParam?.schoolName ?: "")),
                            ("featureTypeId" to (targetParam?.featureTypeId ?: 0).toString()),
                            ("searchType" to targetParam?.searchType.toString()),
                            ("schoolId" to (targetParam?.schoolId ?: 0).toString()),
                            ("providerId" to (targetParam?.providerId ?: 0).toString()),
                            ("provider" to (targetParam?.provider ?: 0).toString()),
                            ("scenarioIds" to (targetParam?.scenarioIds ?: 0).toString()),
                            ("isLimitTime" to (targetParam?.isLimitTime ?: "false").toString()),
                            ("albumTypeId" to (targetParam?.albumTypeId ?: "").toString())
                    )
            )
            // Builds the identical map to branch 5, 7 and launches the same list screen.
            14 -> {
                FeatureListActivity.putParamsAndStart(
                        context, intent,
                        mapOf(
                                ("departmentId" to (targetParam?.stageId ?: "").toString()),
                                ("gradeIds" to (targetParam?.gradeId ?: "").toString()),
                                ("channelId" to (targetParam?.subjectIds ?: "").toString()),
                                ("albumTypeName" to (targetParam?.albumTypeName ?: "")),
                                ("schoolName" to (targetParam?.schoolName ?: "")),
                                ("featureTypeId" to (targetParam?.featureTypeId ?: 0).toString()),
                                ("searchType" to targetParam?.searchType.toString()),
                                ("schoolId" to (targetParam?.schoolId ?: 0).toString()),
                                ("providerId" to (targetParam?.providerId ?: 0).toString()),
                                ("provider" to (targetParam?.provider ?: 0).toString()),
                                ("scenarioIds" to (targetParam?.scenarioIds ?: 0).toString()),
                                ("isLimitTime" to (targetParam?.isLimitTime ?: "false").toString()),
                                ("albumTypeId" to (targetParam?.albumTypeId ?: "").toString())
                        )
                )
            }
            // newsId is checked before the non-null assertion, so the assertion cannot throw here;
            // a null newsId opens nothing.
            13 -> targetParam?.let {
                if (it.newsId != null) ArticleDetailActivity.start(
                        context,
                        intent, it.newsId!!,
                        it.stageId ?: 0
                )
            }
            // All three values go through toString on nullable properties, so an absent params
            // object or field is passed as the string "null".
            12 -> ArticleListActivity.start(
                    context,
                    intent, mapOf(
                    "channelId" to targetParam?.channelId.toString(),
                    "channelName" to targetParam?.channelName.toString(),
                    "classId" to targetParam?.classId.toString()
            )
            )
            2 -> {
                targetParam?.let {
                    // This return leaves onClick itself, not just the lambda, because let is
                    // inline; it is harmless only because nothing follows the when.
                    val documentId = it.documentId ?: return
                    ResourceActivity.start(context, intent, documentId, it.stageId ?: 0)
                }

            }
            1 -> {
                // A non-empty keyword selects the keyword search; a null or empty keyword falls
                // through to the filter-based search below.
                val key = targetParam?.keyword
                if (key != null && key.isNotEmpty()) {
                    // Both search paths pass 3 as the last argument.
                    ResourceSearchActivity.start(context, key, 3)
                }else {
                    // Each value is built with a string template, so a null params object or field
                    // is sent as "null". Note the key classId is filled from xkwClassId, not
                    // classId.
                    ResourceSearchActivity.start(
                            context,
                            intent,
                            mapOf(
                                    ("stageId" to "${targetParam?.stageId}"),
                                    ("subjectId" to "${targetParam?.subjectId}"),
                                    ("resourceTypeId" to "${targetParam?.resourceTypeId}"),
                                    ("scenarioId" to "${targetParam?.scenarioId}"),
                                    ("documentListStyle" to "${targetParam?.documentListStyle}"),
                                    ("commercialLevel" to "${targetParam?.commercialLevel}"),
                                    ("schoolId" to "${targetParam?.schoolId}"),
                                    ("schoolName" to "${targetParam?.schoolName}"),
                                    ("provider" to "${targetParam?.provider}"),
                                    ("providerId" to "${targetParam?.providerId}"),
                                    ("kpointId" to "${targetParam?.kpointId}"),
                                    ("examScope" to "${targetParam?.examScope}"),
                                    ("softTypeId" to "${targetParam?.softTypeId}"),
                                    ("softCateId" to "${targetParam?.softCateId}"),
                                    ("classId" to "${targetParam?.xkwClassId}")
                            ),
                            3)
                }

            }
            // Opens the mobile login screen regardless of the current login state.
            200 -> if (context != null) LoginByMobileActivity.start(
                    context,
                    intent
            )
            // Opens the web page only when params and a url are both present.
            201 -> targetParam?.url?.let {
                WebSiteNoTitleActivity.startWithIntent(context, intent, it)
            }
            50 -> SchoolSearchActivity.start(context)
            // Reaches the same screen class as branch 50, but by setting the class on the shared
            // Intent and starting it directly.
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            // Relies on MainActivity.getInstance() returning the running main activity at click
            // time.
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            // Login gate: when logged out, the login screen opens instead of the target.
            100 -> if (!ZxxkApplication.isLogin()) {
                if (context != null) LoginByMobileActivity.start(context, intent)
                val cacheUtils = CacheUtils
                // Only when the cached "from_wechat" flag is true is the current target type and
                // params stored as JSON under "wechat_param"; otherwise nothing is saved.
                if (cacheUtils.getBoolean("from_wechat", false)) cacheUtils.putString(
                        "wechat_param",
                        JsonUtil.toJson(
                                TargetParam(targetParam, targetType),
                                object : TypeToken<TargetParam>() {}.type
                        )
                )
            } else {
                // Logged in: the bean page is started directly from the shared Intent.
                intent.setClass(context, MineBeanActivity::class.java)
                context.startActivity(intent)
            }
            // Converts the params into the request bean by serialising them to JSON and parsing
            // that JSON as the other type, so only values whose JSON field names match are carried
            // across. Null params open nothing.
            141 ->
                if (targetParam != null) DiscoverTopDetailActivity.start(
                        context,
                        JsonUtil.fromJson(
                                JsonUtil.toJson(
                                        targetParam,
                                        object : TypeToken<CustomInfoParams>() {}.type
                                ),
                                object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        ) as FreeDocumentsRequestBean
                )
            // Same JSON round trip as branch 141, but produces an albums request bean.
            142 ->
                if (targetParam != null) DiscoverTopDetailActivity.start(
                        context,
                        JsonUtil.fromJson(
                                JsonUtil.toJson(
                                        targetParam,
                                        object : TypeToken<CustomInfoParams>() {}.type
                                ),
                                object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        ) as FreeAlbumsRequestBean
                )
            15 -> {
                // Stage and subject come from the cached user setting, not from the link params;
                // both may be null if no setting is cached.
                val bean: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
            }

            // Branches 17, 150 and 40 open the same contents screen and differ only in the mode
            // number passed: 2, 3 and 4.
            17 -> {
                KaoContentsActivity.start(context, 2)
            }

            150 -> {
                KaoContentsActivity.start(context, 3)
            }

            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }

            40 -> {
                KaoContentsActivity.start(context, 4)
            }

            //真题库首页
            41 -> {
                RealQuestionActivity.start(context)
            }

            // Same login gate as branch 100, including the conditional save of the pending target
            // under "wechat_param".
            30 -> {
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) LoginByMobileActivity.start(context, intent)
                    val cacheUtils = CacheUtils
                    if (cacheUtils.getBoolean("from_wechat", false)) cacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                    TargetParam(targetParam, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                            )
                    )
                } else {
                    // Needs a chargeType; without one nothing opens. minPrice may stay null after
                    // conversion, and a missing activityIds list becomes empty.
                    targetParam?.let {
                        it.chargeType?.let { value ->
                            MemberCenterActivity.startWithIntent(
                                    context, intent, value, it.minPrice?.toDouble(),
                                    it.activityIds.orEmpty()
                            )
                        }
                    }

                }
            }

            31 -> {
                // Login-gated like branch 30; logged-in users go to the voucher page.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) LoginByMobileActivity.start(context, intent)
                    val cacheUtils = CacheUtils
                    if (cacheUtils.getBoolean("from_wechat", false)) cacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                    TargetParam(targetParam, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                            )
                    )
                } else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }

            32 -> {
                // Login-gated like branch 30; logged-in users go to the bonus page.
                if (!ZxxkApplication.isLogin()) {
                    if (context != null) LoginByMobileActivity.start(context, intent)
                    val cacheUtils = CacheUtils
                    if (cacheUtils.getBoolean("from_wechat", false)) cacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                    TargetParam(targetParam, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                            )
                    )
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }

            42 -> {
                CompositionActivity.start(context)
            }

            124 -> {
                // A missing params object or id opens the book detail with id 0 instead of
                // skipping.
                BookDetailActivity.start(context, targetParam?.id ?: 0)

            }

            123 -> {
                BookListActivity.start(context)
            }

            //培训
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }

            // Branches 61 and 62 open the same topic screen with mode 2 and mode 1 respectively.
            61 -> {
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }

            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }

            // 主题详情
            60 -> {
                // Requires a tagId; when params or tagId is null nothing opens.
                targetParam?.run {
                    tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(context, intent, it)
                    }
                }

            }

            // 学生个人主页
            80 -> {
                // Branches 80 and 81 both read userId but open different profile screens; no
                // launch without it.
                targetParam?.run {
                    userId?.let {
                        UserInfoPageActivity.start(context, intent, it)
                    }
                }

            }

            // 机构个人主页
            81 -> {
                targetParam?.run {
                    userId?.let {
                        OrgInfoPageActivity.start(context, intent, it)
                    }
                }

            }

            // 学校个人主页
            82 -> {
                // Requires schoolId; the 0 default used in the list branches does not apply here.
                targetParam?.run {
                    schoolId?.let {
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }

            }

            // 教辅含量页
            120 -> {
                // Like branch 15, this reads stage and subject from the cached user setting and
                // also passes a fixed label string and mode 2.
                val bean: UserSettingBean? = UserCache.getUserSetting()
                KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)


            }

            // 教辅机构页
            121 -> {
                val j = targetParam?.keyword

                // A non-empty keyword opens the organisation list filtered by that keyword; null
                // or empty opens the unfiltered list.
                if (j != null && j.isNotEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, j)
                } else {
                    OrganizationListActivity.launch(context)

                }

            }

            // 教辅最新页
            122 -> {
                // Always launched with 0 and ignores the link params.
                RecentSubjectActivity.launch(context, 0)
            }

            160 -> {
                // Only stageId 3 and 4 pass through unchanged; any other value, including null,
                // becomes 5. For example, stageId 2 gives 5 and stageId 4 gives 4.
                val i = when (targetParam?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                val k = targetParam?.keyword

                // A null or empty keyword is sent as "", so the search screen never receives null.
                AggregateSearchActivity.startSearchByType(context, if (k.isNullOrEmpty()) "" else k, i)
            }
        }
    }
}
