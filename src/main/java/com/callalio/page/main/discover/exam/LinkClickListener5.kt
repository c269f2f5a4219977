/*
 * Turns a click on a card link into navigation. The handler first reports the click for tracking,
 * then reads the link's targetType and params. A single when block maps each numeric target to one
 * screen, passing the params either as arguments or as a string map. Four targets need a logged-in
 * user: without one they open mobile login and may cache the pending target. One blank Intent is
 * created per click and shared by whichever branch runs.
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
import com.callalio.bean.MoreBean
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
 * Click handler for a link carried by a MoreBean. The Context used for every launch comes from the
 * adapter, not from the clicked View.
 */
class LinkClickListener5(
    private val moreBean: MoreBean?,
    private val kaoDto: KaoDto?,
    private val adapter: KaoMainAdapter,
    private val view: View
) : View.OnClickListener {
    /**
     * The tracking call runs before the null check, so every click is reported even when no screen
     * opens. A targetType that matches no branch falls through the when with no effect.
     */
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // With no bean or no link, only tracking happens.
        val link = moreBean?.link ?: return
        val context: Context = adapter.adapterContext
        // This empty Intent is shared by the branches. Those that call setClass and startActivity
        // fill in the component themselves; the rest hand it to a start helper.
        val intent = Intent()
        when(link.targetType) {
            1 -> {
                // A non-empty keyword takes the keyword search path, and all other params are
                // ignored. Null or "" builds the filtered map below instead.
                if (!link.params?.keyword.isNullOrEmpty()) {
                    link.params?.keyword?.let { ResourceSearchActivity.start(context, it, 3) }
                } else {
                    ResourceSearchActivity.start(
                        context,
                        intent,
                        mutableMapOf<String, String>().apply {
                            // Kotlin's toString on a null value yields the text "null". When
                            // params or a field is missing, the value becomes "null", not "". For
                            // example, a null stageId gives stageId="null", while target 3 would
                            // give "" for the same input.
                            put("stageId", link.params?.stageId.toString())
                            put("subjectId", link.params?.subjectId.toString())
                            put("resourceTypeId", link.params?.resourceTypeId.toString())
                            put("scenarioId", link.params?.scenarioId.toString())
                            put("documentListStyle", link.params?.documentListStyle.toString())
                            put("commercialLevel", link.params?.commercialLevel.toString())
                            put("schoolId", link.params?.schoolId.toString())
                            put("schoolName", link.params?.schoolName.toString())
                            put("provider", link.params?.provider.toString())
                            put("providerId", link.params?.providerId.toString())
                            put("kpointId", link.params?.kpointId.toString())
                            put("examScope", link.params?.examScope.toString())
                            put("softTypeId", link.params?.softTypeId.toString())
                            put("softCateId", link.params?.softCateId.toString())
                            // The value comes from xkwClassId but is stored under the key classId.
                            put("classId", link.params?.xkwClassId.toString())
                        },
                        3
                    )
                }
            }
            2 -> {
                // Opens nothing when documentId is null. A missing stageId falls back to 0.
                link.params?.documentId?.let {
                    ResourceActivity.start(
                        context,
                        intent,
                        it,
                        link.params.stageId ?: 0
                    )
                }
            }
            3 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf<String, String>().apply {
                    // Unlike target 1, missing values here are replaced with "" or 0 before
                    // toString, so "null" appears only for searchType.
                    put("departmentId", (link.params?.stageId ?: "").toString())
                    put("gradeIds", (link.params?.gradeId ?: "").toString())
                    // channelId prefers subjectIds, then subjectId, skipping null or 0 at each
                    // step. With subjectIds=0 and subjectId=7 it is "7"; with both 0 or null it is
                    // "".
                    put("channelId", if (link.params?.subjectIds != null && link.params.subjectIds != 0) link.params.subjectIds.toString() else if (link.params?.subjectId != null && link.params.subjectId != 0) link.params.subjectId.toString() else "")
                    put("albumTypeName", link.params?.albumTypeName ?: "")
                    put("schoolName", link.params?.schoolName ?: "")
                    put("featureTypeId", (link.params?.featureTypeId ?: 0).toString())
                    put("searchType", link.params?.searchType.toString())
                    put("schoolId", (link.params?.schoolId ?: 0).toString())
                    put("providerId", (link.params?.providerId ?: 0).toString())
                    put("provider", (link.params?.provider ?: 0).toString())
                    put("scenarioIds", (link.params?.scenarioIds ?: 0).toString())
                    put("keyword", link.params?.keyword ?: "")
                    put("isLimitTime", (link.params?.isLimitTime ?: false).toString())
                    put("albumTypeId", link.params?.albumTypeId ?: "")
                })
            }
            4 -> {
                link.params?.albumId?.let {
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        it,
                        link.params.stageId ?: 0
                    )
                }
            }
            // Same map as target 3, with two differences. channelId comes only from subjectIds, so
            // 0 stays "0". No keyword entry is added.
            5,7,14 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf<String, String>().apply {
                        put("departmentId", (link.params?.stageId ?: "").toString())
                        put("gradeIds", (link.params?.gradeId ?: "").toString())
                        put("channelId", (link.params?.subjectIds ?: "").toString())
                        put("albumTypeName", link.params?.albumTypeName ?: "")
                        put("schoolName", link.params?.schoolName ?: "")
                        put("featureTypeId", (link.params?.featureTypeId ?: 0).toString())
                        put("searchType", link.params?.searchType.toString())
                        put("schoolId", (link.params?.schoolId ?: 0).toString())
                        put("providerId", (link.params?.providerId ?: 0).toString())
                        put("provider", (link.params?.provider ?: 0).toString())
                        put("scenarioIds", (link.params?.scenarioIds ?: 0).toString())
                        put("isLimitTime", (link.params?.isLimitTime ?: false).toString())
                        put("albumTypeId", link.params?.albumTypeId ?: "")
                    })
            }
            6,8 -> {
                // Same album detail launch as target 4, and it needs a non-null albumId.
                link.params?.albumId?.let {
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        it,
                        link.params.stageId ?: 0
                    )
                }
            }
            12 -> {
                ArticleListActivity.start(context, intent, mutableMapOf<String, String>().apply {
                    // String templates turn missing values into "null".
                    put("channelId", "${link.params?.channelId}")
                    put("channelName", "${link.params?.channelName}")
                    put("classId", "${link.params?.classId}")
                })
            }
            13 -> {
                link.params?.newsId?.let {
                    ArticleDetailActivity.start(
                        context,
                        intent,
                        it,
                        link.params.stageId ?: 0
                    )
                }
            }
            15 -> {
                // Stage and subject come from the cached user setting, not from the link. With no
                // cached setting, both are passed as null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }
            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            30 -> {//会员中心
                // Not logged in: open login first. When the from_wechat flag is set, the target is
                // saved as JSON under wechat_param, keyed by the same params and targetType.
                // Nothing opens here after login; this handler only stores the value.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(link.params, link.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Member center opens only when both params and chargeType are present.
                    // minPrice is converted to Double, or stays null, and missing activityIds
                    // become "".
                    link.params?.let {
                        it.chargeType?.let {it1 ->
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                it1,
                                link.params.minPrice?.toDouble(),
                                link.params.activityIds ?: ""
                            )
                        }
                    }

                }
            }
            31 -> {//优惠券
                // Same login gate and wechat_param caching as target 30. A logged-in user goes
                // straight to the voucher screen, with no params.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(link.params, link.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }

            }
            32 -> {
                // Same login gate as targets 30 and 31. After login the bonus screen opens with no
                // params.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(link.params, link.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }

            }
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            41 -> {//真实试题
                RealQuestionActivity.start(context)
            }
            42 -> {//优秀范文
                CompositionActivity.start(context)
            }
            50 -> {
                SchoolSearchActivity.start(context)
            }
            60 -> {
                // Requires tagId; without it nothing opens.
                link.params?.tagId?.let { CustomTopicDetailActivity.startWithIntent(context, intent, it) }
            }
            61 -> {
                // Targets 61 and 62 open the same screen and differ only in the integer passed (2
                // versus 1).
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            80 -> {//个人主页
                // Targets 80 and 81 both read userId and differ only in the screen opened. A null
                // userId opens nothing.
                link.params?.userId?.let { UserInfoPageActivity.start(context, intent, it) }
            }
            81 -> {//机构主页
                link.params?.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
            }
            82 -> {//学校主页
                // Requires schoolId; without it nothing opens.
                link.params?.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }
            }
            92 -> {
                // Switches tabs through the MainActivity singleton instead of starting an
                // activity, so it does not use the adapter context or the shared Intent.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            100 -> {
                // Same login gate and wechat_param caching as target 30. After login the bean
                // screen opens with no params.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(link.params, link.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }

            }
            111 -> {
                // Opens the same screen as target 50, but through the shared Intent rather than
                // the start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120 -> {
                // Like target 15, this reads stage and subject from the cached user setting.
                val userSetting = UserCache.getUserSetting()
                KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
            }
            121 -> {
                // The if/else inside let returns Unit, which is not null. So the elvis fallback
                // runs only when keyword itself is null. A null or empty keyword gives the plain
                // list; anything else is passed as the search keyword.
                link.params?.keyword?.let {
                    if (it.isNotEmpty()){
                        OrganizationListActivity.launchWithKeyword(context,it)
                    }else{
                        OrganizationListActivity.launch(context)
                    }
                }?: OrganizationListActivity.launch(context)
            }
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {
                BookListActivity.start(context)
            }
            124 -> {
                // A missing params or id opens the detail screen with id 0.
                BookDetailActivity.start(context, link.params?.id ?: 0)
            }
            141 -> {
                link.params?.let {
                    // Converts CustomInfoParams to FreeDocumentsRequestBean by serializing to JSON
                    // and parsing back. Fields carry over only where JSON names match. The
                    // unchecked as cast throws if fromJson returns null or another type.
                    val map = JsonUtil.fromJson(
                        JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeDocumentsRequestBean>(){}.type
                    ) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, map)
                }
            }
            142 -> {
                link.params?.let {
                    // Same JSON round trip as target 141, but into FreeAlbumsRequestBean for the
                    // album variant of the same screen.
                    val map = JsonUtil.fromJson(
                        JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeAlbumsRequestBean>(){}.type
                    ) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, map)
                }
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            160 -> {
                // A null or empty keyword becomes "". Stage 3 or 4 passes through unchanged; any
                // other stage, including null, is sent as 5.
                AggregateSearchActivity.startSearchByType(context, if (link.params?.keyword.isNullOrEmpty()) "" else link.params?.keyword ?: "", when(link.params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                })
            }
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }
            200 -> {//登录
                // Opens login directly with no login check and no wechat_param caching.
                context?.let { LoginByMobileActivity.start(it, intent) }
            }
            201 -> {
                (link.params?.url)?.let { WebSiteNoTitleActivity.startWithIntent(context, intent, it) }
            }
        }
    }
}
