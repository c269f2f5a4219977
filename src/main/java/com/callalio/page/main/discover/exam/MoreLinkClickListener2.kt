/*
 * Turns a click on an item backed by a MoreBean into navigation. The bean's link supplies a
 * numeric target type and a params object, and onClick maps that number to a screen, passing on
 * values read from params. The listener holds the adapter only to get a Context. One fresh Intent
 * is built per click and handed to whichever starter the matching branch calls. Four target types
 * first check for a signed-in user; when signed out they open login instead and, if a cached flag
 * is set, write the target and params to the cache. Unlisted or null target types do nothing
 * beyond the click-tracking call.
 */
package com.callalio.page.main.discover.exam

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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Built per item from the adapter, the item's view holder and its MoreBean. The bean's link is
 * read when the click happens, not when the listener is built, so the target follows whatever link
 * the bean holds at that moment.
 */
class MoreLinkClickListener2(
    private val historyAdapter: KnowledgeHistoryAdapter,
    private val viewHolder: BaseViewHolder,
    private val moreBean: MoreBean
) : View.OnClickListener {
    /**
     * Dispatches on the link's targetType. The when has no else branch, so a missing link, a null
     * targetType or an unlisted number leaves the click with no navigation.
     */
    override fun onClick(v: View?) {
        // Tracking runs before any dispatch, so every click is recorded, including ones that match
        // no branch or that are sent to login.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The whole dispatch runs with CommonUtils as receiver, and the value apply returns is
        // discarded.
        CommonUtils.apply {
            // The adapter supplies the Context used to start every screen below; the listener
            // keeps no Context of its own.
            val context: Context = historyAdapter.adapterContext
            // Both the number and params are read through a safe call, so a bean without a link
            // yields null for each and the when below matches nothing.
            val num = moreBean.link?.targetType
            val params = moreBean.link?.params
            // One empty Intent is shared by whichever branch runs. Starters that take it receive
            // it unfilled, while branches such as 31 and 111 set its target class themselves
            // before starting it.
            val intent = Intent()

            when (num) {
                // Opens the login screen whether or not the user is already signed in, without
                // reading params.
                200 -> {
                    /*登录*/
                    if (context != null) {
                        LoginByMobileActivity.start(context, intent)
                    }
                }
                // Member-center target, one of four target types (30, 31, 32, 100) that share the
                // same signed-out guard before opening their screen.
                30 -> {
                    // Signed-out path: start login, maybe cache the target, then return so the
                    // member screen is never opened in the same click.
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        // The pending target is cached only when the cached from_wechat flag is
                        // true; otherwise a signed-out click just opens login.
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            // Stores the params and this target number together as a TargetParam
                            // serialized to JSON under the wechat_param key. num!! cannot fail
                            // here because the when only reaches this branch when num equals 30.
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(
                                        params,
                                        num!!
                                    ), object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                        return
                    }
                    // Signed in: the member screen opens only when params and its chargeType are
                    // both present. A null minPrice is passed on as null, and a null activityIds
                    // becomes an empty string.
                    params?.chargeType?.let {
                        MemberCenterActivity.startWithIntent(
                            context, intent,
                            it,
                            params.minPrice?.toDouble(),
                            params.activityIds ?: ""
                        )
                    }
                }
                // Same guard as 30, caching 31 as the number. Once signed in, the shared Intent is
                // aimed at MineVoucherActivity and started directly through the Context.
                31 -> {
                    //代金券
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(
                                        params,
                                        num!!
                                    ), object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                        return
                    }
                    intent.setClass(context!!, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
                // Same signed-out guard as 30. When signed in, the shared Intent is pointed at
                // MineBonusActivity and started.
                32 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(
                                        params,
                                        num!!
                                    ), object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                        return
                    }
                    intent.setClass(context!!, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
                // Same guard again, and the cached TargetParam carries 100 as its number. When
                // signed in, MineBeanActivity is opened through the shared Intent.
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(
                                        params,
                                        num!!
                                    ), object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                        return
                    }
                    intent.setClass(context!!, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
                // Two ways into resource search: a non-empty keyword searches by text, otherwise
                // the filter fields are passed as a map. Both calls pass 3 as the last argument.
                1 -> {
                    //搜资料
                    val keyword = params?.keyword
                    // isNullOrEmpty treats a null params, a null keyword and an empty keyword
                    // alike, so "" falls through to the filter map.
                    if (!keyword.isNullOrEmpty()) {
                        ResourceSearchActivity.start(
                            context,
                            keyword,
                            3
                        )
                    } else {
                        // Every key is always present. Because toString on a null value yields the
                        // text null, a missing params or field reaches the search screen as "null"
                        // rather than being left out. The xkwClassId field is sent under the
                        // classId key.
                        ResourceSearchActivity.start(
                            context,
                            intent,
                            mutableMapOf(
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
                            ),
                            3
                        )
                    }
                }
                // Requires a documentId; without one nothing opens.
                2 -> {
                    //跳资料
                    params?.documentId?.let {
                        // apply returns stageId itself, so the elvis fallback runs only when
                        // stageId is null. For example, stageId 3 opens the document with stage 3,
                        // and a null stageId opens it with 0.
                        params.stageId?.apply { ResourceActivity.start(context, intent, it, this) }
                            ?: ResourceActivity.start(context, intent, it, 0)
                    }
                }

                // Builds the filter map for the album list using the list screen's key names, so
                // stageId travels as departmentId and gradeId as gradeIds. Absent ids fall back to
                // empty or 0 depending on the key.
                3 -> {
                    //跳专辑列表
                    val featureListParams: MutableMap<String, String> = mutableMapOf(
                        Pair("departmentId", "${params?.stageId ?: ""}"),
                        Pair("gradeIds", "${params?.gradeId ?: ""}"),
                        Pair(
                            "channelId",
                            params?.subjectIds?.takeIf { it != 0 }?.run { "$this" }
                                ?: params?.subjectId?.takeIf { it != 0 }?.run { "$this" }
                                ?: ""
                        ),
                        Pair("albumTypeName", params?.albumTypeName ?: ""),
                        Pair("schoolName", params?.schoolName ?: ""),
                        Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                        Pair("searchType", "${params?.searchType}"),
                        Pair("schoolId", "${params?.schoolId ?: 0}"),
                        Pair("providerId", "${params?.providerId ?: 0}"),
                        Pair("provider", "${params?.provider ?: 0}"),
                        Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                        Pair("keyword", "${params?.keyword ?: ""}"),
                        Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                        Pair("albumTypeId", "${params?.albumTypeId ?: ""}")
                    )

                    // channelId prefers a non-zero subjectIds, then a non-zero subjectId, else
                    // empty. So subjectIds 0 with subjectId 5 gives "5", and both 0 gives "".
                    // Unlike types 5, 7 and 14, this branch also sends keyword.
                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        featureListParams
                    )
                }
                // Opens one album's detail only when albumId is present; a null stageId is passed
                // as 0.
                4 -> {
                    //细目表
                    params?.albumId?.let {
                        params.stageId?.let { it1 ->
                            FeatureDetailActivity.start(context, intent, it, it1)
                        } ?: FeatureDetailActivity.start(context, intent, it, 0)
                    }
                }
                // Same map as 3 except that channelId takes subjectIds as is, so 0 is sent as "0"
                // and a missing value as empty, and keyword is not included. searchType has no
                // fallback, so a null interpolates as the text null.
                5 -> {
                    //专辑列表
                    val featureListParams: MutableMap<String, String> = mutableMapOf(
                        Pair("departmentId", "${params?.stageId ?: ""}"),
                        Pair("gradeIds", "${params?.gradeId ?: ""}"),
                        Pair("channelId", "${params?.subjectIds ?: ""}"),
                        Pair("albumTypeName", params?.albumTypeName ?: ""),
                        Pair("schoolName", params?.schoolName ?: ""),
                        Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                        Pair("searchType", "${params?.searchType}"),
                        Pair("schoolId", "${params?.schoolId ?: 0}"),
                        Pair("providerId", "${params?.providerId ?: 0}"),
                        Pair("provider", "${params?.provider ?: 0}"),
                        Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                        Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                        Pair("albumTypeId", "${params?.albumTypeId ?: ""}")
                    )

                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        featureListParams
                    )
                }
                // Same albumId and stageId handling as 4, written with apply so the fallback to 0
                // fires only on a null stageId.
                6 -> {
                    //三级特色列表详情
                    params?.albumId?.let {
                        params.stageId?.apply { FeatureDetailActivity.start(context, intent, it, this) }
                            ?: FeatureDetailActivity.start(context, intent, it, 0)
                    }
                }
                // Builds the same map and opens the same list screen as 5; the two differ only in
                // which target type reaches them.
                7 -> {
                    //单个专辑列表
                    val featureListParams: MutableMap<String, String> = mutableMapOf(
                        Pair("departmentId", "${params?.stageId ?: ""}"),
                        Pair("gradeIds", "${params?.gradeId ?: ""}"),
                        Pair("channelId", "${params?.subjectIds ?: ""}"),
                        Pair("albumTypeName", params?.albumTypeName ?: ""),
                        Pair("schoolName", params?.schoolName ?: ""),
                        Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                        Pair("searchType", "${params?.searchType}"),
                        Pair("schoolId", "${params?.schoolId ?: 0}"),
                        Pair("providerId", "${params?.providerId ?: 0}"),
                        Pair("provider", "${params?.provider ?: 0}"),
                        Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                        Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                        Pair("albumTypeId", "${params?.albumTypeId ?: ""}")
                    )

                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        featureListParams
                    )
                }
                // Same as 6: album detail for albumId, with the stage defaulting to 0.
                8 -> {
                    params?.albumId?.let {
                        params.stageId?.apply { FeatureDetailActivity.start(context, intent, it, this) }
                            ?: FeatureDetailActivity.start(context, intent, it, 0)
                    }
                }
                // Same map and destination as 5 and 7, without the keyword entry that 3 sends.
                14 -> {
                    val featureListParams: MutableMap<String, String> = mutableMapOf(
                        Pair("departmentId", "${params?.stageId ?: ""}"),
                        Pair("gradeIds", "${params?.gradeId ?: ""}"),
                        Pair("channelId", "${params?.subjectIds ?: ""}"),
                        Pair("albumTypeName", params?.albumTypeName ?: ""),
                        Pair("schoolName", params?.schoolName ?: ""),
                        Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                        Pair("searchType", "${params?.searchType}"),
                        Pair("schoolId", "${params?.schoolId ?: 0}"),
                        Pair("providerId", "${params?.providerId ?: 0}"),
                        Pair("provider", "${params?.provider ?: 0}"),
                        Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                        Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                        Pair("albumTypeId", "${params?.albumTypeId ?: ""}")
                    )

                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        featureListParams
                    )
                }
                // Ignores params; stage and subject come from the cached user setting. Both are
                // passed as null when no setting is cached.
                15 -> {
                    //试卷
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(
                        context,
                        userSetting?.stageId,
                        userSetting?.subjectId
                    )
                }
                // The composition screen here and the real-question screen in 41 take only the
                // Context; params are not read.
                42 -> {
                    //申论
                    CompositionActivity.start(context)
                }
                41 -> {
                    //万人真题
                    RealQuestionActivity.start(context)
                }
                // KaoContentsActivity serves 40, 17 and 150, which differ only in the integer
                // passed (4, 2 and 3). 120 uses a longer overload with the cached stage and
                // subject, a fixed label and 2.
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                120 -> {
                    val userSetting = UserCache.getUserSetting()
                    KaoContentsActivity.start(
                        context,
                        userSetting?.stageId,
                        userSetting?.subjectId,
                        "教辅",
                        2
                    )
                }
                // A non-empty keyword opens the organization list filtered by it; a null or empty
                // one opens the plain list.
                121 -> {
                    val keyword = params?.keyword
                    if (!keyword.isNullOrEmpty()) {
                        OrganizationListActivity.launchWithKeyword(context, keyword)
                    } else {
                        OrganizationListActivity.launch(context)
                    }
                }
                // Opens the recent-subject screen with 0 and reads nothing from params.
                122 -> {
                    RecentSubjectActivity.launch(context, 0)
                }
                123 -> {
                    //图书
                    BookListActivity.start(context)
                }
                // A missing params or id opens book detail with id 0 rather than skipping the
                // navigation.
                124 -> {
                    //图书详情
                    BookDetailActivity.start(context, params?.id ?: 0)
                }
                // Article detail needs newsId. stageId is passed when present, else 0, using the
                // same apply-then-elvis pattern as 2.
                13 -> {
                    //文章
                    params?.newsId?.let {
                        params.stageId?.apply { ArticleDetailActivity.start(context, intent, it, this) }
                            ?: ArticleDetailActivity.start(context, intent, it, 0)
                    }
                }
                // Always opens the article list, even without params. Each value goes through
                // toString, so absent ones arrive as the text null.
                12 -> {
                    //选刊
                    ArticleListActivity.start(
                        context, intent,
                        mutableMapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()

                        )
                    )
                }
                // params is converted, not passed: it is serialized as CustomInfoParams, and that
                // JSON is parsed into FreeAlbumsRequestBean, so only fields whose JSON names match
                // carry over. Nothing opens when params is null.
                142 -> {
                    params?.let {
                        DiscoverTopDetailActivity.start(
                            context,
                            JsonUtil.fromJson<FreeAlbumsRequestBean>(
                                JsonUtil.toJson(
                                    params, object : TypeToken<CustomInfoParams>() {}.type
                                ), object : TypeToken<FreeAlbumsRequestBean>() {}.type
                            )
                        )
                    }
                }
                // Same conversion as 142, but the JSON is parsed into FreeDocumentsRequestBean, so
                // the same detail screen receives a documents request instead of an albums one.
                141 -> {
                    params?.let {
                        DiscoverTopDetailActivity.start(
                            context,
                            JsonUtil.fromJson<FreeDocumentsRequestBean>(
                                JsonUtil.toJson(
                                    params, object : TypeToken<CustomInfoParams>() {}.type
                                ), object : TypeToken<FreeDocumentsRequestBean>() {}.type
                            )
                        )
                    }
                }
                // The web page opens only for a non-null url; an empty string is still passed
                // through.
                201 -> {
                    val url = params?.url
                    if (url != null) {
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
                // Same screen as 40 and 150, selected by passing 2.
                17 -> {
                    KaoContentsActivity.start(context, 2)
                }
                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                50 -> {
                    SchoolSearchActivity.start(context)
                }
                // Topic detail opens only when tagId is present.
                60 -> {
                    params?.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(
                            context,
                            intent, it
                        )
                    }
                }
                // 61 and 62 open the same topic screen, passing 2 and 1 respectively.
                61 -> {//自定义
                    CustomTopicActivity.startWithIntent(
                        context,
                        intent,
                        2
                    )
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(
                        context,
                        intent,
                        1
                    )
                }
                // The user page for 80 and the organization page for 81 both read params.userId;
                // nothing opens when it is null.
                80 -> {
                    params?.userId?.let {
                        UserInfoPageActivity.start(context, intent, it)
                    }
                }
                81 -> {
                    params?.userId?.let {
                        OrgInfoPageActivity.start(context, intent, it)
                    }
                }
                // School page keyed by schoolId, skipped when it is absent.
                82 -> {
                    params?.schoolId?.let {
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }
                95 -> {
                    MineTextBookActivity.start(context)
                }
                // Starts no activity; it calls the MainActivity instance returned by getInstance
                // to switch to the category lesson fragment.
                92 -> {
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                // Opens the same SchoolSearchActivity as 50, but through the shared Intent and
                // startActivity rather than the activity's own start helper.
                111 -> {
                    intent.setClass(context!!, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }
                170 -> {
                    //训学习跳转
                    TrainingHomeActivity.start(context, 0)
                }
                // The keyword defaults to empty, and the stage is turned into the search-type
                // argument by the when below.
                160 -> {
                    //训学习跳转搜索
                    AggregateSearchActivity.startSearchByType(
                        context,
                        params?.keyword ?: "",
                        when (params?.stageId) {
                            // Stage 3 maps to 3 and stage 4 to 4. Any other stage, including a
                            // null params or stageId, maps to 5, so stageId 2 searches with 5.
                            3 -> {
                                3
                            }
                            4 -> {
                                4
                            }
                            else -> {
                                5
                            }
                        }
                    )
                }
            }
        }

    }
}
