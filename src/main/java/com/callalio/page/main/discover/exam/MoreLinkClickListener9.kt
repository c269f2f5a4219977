/*
 * Handles a tap on a "more" link in the paper home list by turning the link's numeric target type
 * and its params into a screen launch. onClick first reports the click to the auto-track helper,
 * then reads the link from moreBean and picks one activity starter in a single when on targetType.
 * Each starter gets the adapter's context, a fresh Intent and values taken from params. Targets
 * 30, 31, 32 and 100 require login: for a logged-out user they open the login screen instead and,
 * when the cached "from_wechat" flag is true, store the target type and params as JSON under
 * "wechat_param". A null bean, a null link or an unlisted target type leads to no launch, only the
 * tracking call.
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * moreBean may be null, in which case a click is only tracked. The adapter supplies the Context
 * that every launch in onClick uses.
 */
internal class MoreLinkClickListener9(
    val moreBean: MoreBean?,
    val paperHomeDto: PaperHomeDto,
    val adapter: PaperHomeAdapter,
    val view: View
) : View.OnClickListener {
    /**
     * The clicked view is passed only to the tracking helper. Which screen opens depends solely on
     * the link's targetType and params.
     */
    override fun onClick(view: View?) {
        // Tracking runs before any null check, so a tap on a bean with no link is still recorded.
        DataAutoTrackHelper.trackViewOnClick(view)
        // apply makes the link the receiver, so targetType and params below are read from it. If
        // the bean or its link is null, the whole dispatch is skipped.
        moreBean?.link?.apply {
            // The adapter's context, not the clicked view's, is used for every start call and
            // every startActivity.
            val context: Context = adapter.adapterContext
            val targetType = targetType
            val params = params
            // One fresh Intent serves whichever branch runs. It goes to the starters that accept
            // one, and in the login-gated branches it goes to the login screen instead.
            val intent = Intent()
            // The when has no else branch, so a target type not listed here opens nothing.
            when (targetType) {
                200 -> {
                    // Target 200 opens mobile login without checking whether the user is already
                    // logged in.
                    LoginByMobileActivity.start(context, intent)
                }
                // Target 201 needs both params and a url. If either is missing, nothing opens.
                201 -> {
                    params?.run {
                        url?.let {
                            WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                        }
                    }
                }
                1 -> {
                    //搜索
                    val keyword = params?.keyword
                    // A non-empty keyword wins, and only the keyword and 3 are passed. A null or
                    // empty keyword sends the filter map instead.
                    if (!keyword.isNullOrEmpty()) {
                        ResourceSearchActivity.start(context, keyword, 3)
                    } else {
                        // Each value uses nullable toString, so a missing params or field becomes
                        // the text "null". For example, stageId null gives "stageId" to "null".
                        // The classId key is filled from xkwClassId.
                        ResourceSearchActivity.start(
                            context, intent, mapOf(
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
                            ), 3
                        )
                    }
                }
                2 -> {
                    //资源信息页
                    params?.run{
                        // documentId is required, and nothing opens without it. For example, with
                        // documentId present and stageId null, ResourceActivity starts with stage
                        // 0.
                        documentId?.let {
                            stageId?.let { it1 ->
                                ResourceActivity.start(
                                    context,
                                    intent,
                                    it,
                                    it1.toInt()
                                )
                            } ?: run {
                                ResourceActivity.start(
                                    context,
                                    intent,
                                    it,
                                    0
                                )
                            }
                        }
                    }
                }
                3 -> {
                    // 非 0 的 subjectIds 优先，其次非 0 的 subjectId
                    val subjectIds = params?.subjectIds
                    val subjectId = params?.subjectId
                    // subjectIds wins when it is neither null nor 0. For example, subjectIds 12
                    // gives "12" whatever subjectId holds. subjectIds 0 with subjectId 7 gives
                    // "7", and both null or 0 give an empty channelId.
                    val channelIds =
                        when {
                            subjectIds != null && subjectIds != 0 -> subjectIds.toString()
                            subjectId != null && subjectId != 0 -> subjectId.toString()
                            else -> ""
                        }
                    // A missing value defaults per key. departmentId, gradeIds, names, keyword and
                    // albumTypeId become empty text. featureTypeId, schoolId, providerId, provider
                    // and scenarioIds become "0", and isLimitTime becomes "false". searchType
                    // alone uses plain toString and becomes "null" when absent.
                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString() ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to channelIds,
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType.toString()),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider?.toString() ?: "0"),
                            "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                            "keyword" to (params?.keyword ?: ""),
                            "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )

                }
                // Targets 4, 6 and 8 share one path. albumId is required, and a missing stageId
                // falls back to 0 as in target 2.
                4,6,8 -> {
                    params?.run{
                        albumId?.let {
                            stageId?.let { it1 ->
                                FeatureDetailActivity.start(
                                    context,
                                    intent,
                                    it,
                                    it1.toInt()
                                )
                            } ?: run {
                                FeatureDetailActivity.start(
                                    context,
                                    intent,
                                    it,
                                    0
                                )
                            }
                        }
                    }
                }

                5,7,14 -> {
                    // This is the same map as target 3, except that channelId comes from
                    // subjectIds only, with no subjectId fallback, and no keyword entry is sent.
                    FeatureListActivity.putParamsAndStart(
                        context, intent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString() ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to (params?.subjectIds?.toString() ?: ""),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType.toString()),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider?.toString() ?: "0"),
                            "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                            "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }

                // All three values use nullable toString, so an absent params yields "null" for
                // each key.
                12 -> {
                    //文章列表
                    ArticleListActivity.start(
                        context, intent, mapOf(
                            "channelId" to (params?.channelId.toString()),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                    )
                }
                13 -> {
                    //文章内容页
                    params?.run{
                        // newsId is required, and nothing opens without it. A missing stageId
                        // falls back to 0.
                        newsId?.let {
                            stageId?.let { it1 ->
                                ArticleDetailActivity.start(
                                    context, intent,
                                    it,
                                    it1.toInt()
                                )
                            } ?: run {
                                ArticleDetailActivity.start(
                                    context,
                                    intent,
                                    it,
                                    0
                                )
                            }
                        }
                    }
                }
                15 -> {
                    //组卷首页
                    val bean = UserCache.getUserSetting()
                    // Stage and subject come from the cached user setting, not from the link
                    // params. Both are passed as null when no setting is cached.
                    PaperHomeActivity.start(
                        context,
                        bean?.stageId,
                        bean?.subjectId
                    )
                }
                17 -> {
                    // Targets 17, 40 and 150 open the same activity and differ only in the number
                    // passed.
                    KaoContentsActivity.start(context, 2)
                }
                30 -> {
                    //会员中心
                    if (ZxxkApplication.isLogin()) {
                        //登录则跳转会员中心界面
                        params?.run{
                            // When the user is logged in, nothing opens unless chargeType is
                            // present. minPrice is converted to Double or stays null, and
                            // activityIds defaults to empty text.
                            chargeType?.let {
                                MemberCenterActivity.startWithIntent(
                                    context,
                                    intent,
                                    it,
                                    minPrice?.toDouble(),
                                    activityIds ?: ""
                                )
                            }
                        }
                    } else {
                        // 未登录跳转登录界面, 来自微信时存储本次跳转的目标和参数
                        LoginByMobileActivity.start(context, intent)
                        // The login screen is started first. The target is stored only when the
                        // cached from_wechat flag is true, and the flag defaults to false when
                        // unset.
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            // TargetParam bundles the link's params with this targetType, so the
                            // stored JSON under wechat_param records both which screen was asked
                            // for and its values.
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    }
                }
                // Targets 31, 32 and 100 follow the same pattern as 30, but each opens its screen
                // by class on the shared intent and takes no values from params.
                31 -> {
                    //优惠券中心
                    if (ZxxkApplication.isLogin()) {
                        //登录之后跳转优惠券列表
                        intent.setClass(context, MineVoucherActivity::class.java)
                        // Only the class is set on the intent before startActivity, so the screen
                        // opens with no extras from this link.
                        context.startActivity(intent)
                    } else {
                        // 未登录跳转登录界面, 来自微信时存储本次跳转的目标和参数
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    }
                }
                32 -> {
                    if (ZxxkApplication.isLogin()) {
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        LoginByMobileActivity.start(context, intent)
                        // When logged out, this branch behaves the same as the fallback in targets
                        // 30 and 31, storing params and targetType 32.
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    }
                }
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                41 -> {
                    // Targets 41 and 42 take only the context and ignore params.
                    RealQuestionActivity.start(context)
                }
                42 -> {
                    CompositionActivity.start(context)
                }
                50 -> {
                    //学校列表
                    SchoolSearchActivity.start(context)
                }
                60 -> {
                    // tagId is required, and without it nothing opens.
                    params?.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(context, intent, it)
                    }
                }
                61 -> {
                    // Targets 61 and 62 open the same screen and pass 2 and 1 respectively.
                    CustomTopicActivity.startWithIntent(context, intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 1)
                }
                80 -> {
                    // 用户信息界面
                    params?.userId?.let {
                        // Targets 80 and 81 both read userId but open different pages. Both open
                        // nothing when userId is missing.
                        UserInfoPageActivity.start(context, intent, it)
                    }
                }
                81 -> {
                    // 机构信息界面
                    params?.userId?.let {
                        OrgInfoPageActivity.start(context, intent, it)
                    }
                }
                82 -> {
                    // 学校信息界面
                    params?.schoolId?.let {
                        // Target 82 needs schoolId and opens nothing without it.
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }
                92 -> {
                    // This branch calls the instance returned by MainActivity.getInstance()
                    // instead of starting an activity, so neither context nor intent is used.
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                95 -> {
                    MineTextBookActivity.start(context)
                }
                100 -> {
                    //跳转星豆
                    if (ZxxkApplication.isLogin()) {
                        //直接跳转
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    }
                }
                111 -> {
                    // Target 111 opens the same school search screen as target 50, but by setting
                    // the class on the shared intent.
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                120 -> {
                    val bean = UserCache.getUserSetting()
                    // Like target 15, this branch reads stage and subject from the cached user
                    // setting rather than params, and passes them with a fixed label and the
                    // number 2.
                    KaoContentsActivity.start(
                        context,
                        bean?.stageId,
                        bean?.subjectId,
                        "教辅",
                        2
                    )
                }
                121 -> {
                    val keyword = params?.keyword
                    // A non-empty keyword goes to launchWithKeyword. A null or empty keyword, or
                    // missing params, uses plain launch.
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
                    // 书籍列表
                    BookListActivity.start(context)
                }
                // A missing params or id passes 0 to the detail screen.
                124 -> {
                    // 书籍详情
                    BookDetailActivity.start(context, params?.id ?: 0)
                }
                141 -> {
                    params?.let {
                        // params is converted by a JSON round trip. It is serialised with the
                        // CustomInfoParams type and parsed as FreeDocumentsRequestBean, so values
                        // carry over by their JSON field names.
                        val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        val freeDoc = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                            json,
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, freeDoc)
                    }
                }
                142 -> {
                    params?.let {
                        // This is the same conversion as target 141, but into
                        // FreeAlbumsRequestBean. Both targets open the same detail screen with a
                        // different request type.
                        val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        val freeAlbum = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                            json,
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, freeAlbum)
                    }
                }
                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }
                160 -> {
                    // 聚合检索
                    var stage = 5
                    // stage defaults to 5, and only stageId 3 or 4 passes through. For example,
                    // stageId 4 gives 4, while stageId 2, a null stageId or missing params give 5.
                    when (params?.stageId) {
                        3 -> {
                            stage = 3
                        }
                        4 -> {
                            stage = 4
                        }
                        else -> {}
                    }
                    // A missing keyword is sent as empty text, so the search screen always
                    // receives a non-null keyword.
                    AggregateSearchActivity.startSearchByType(context, params?.keyword ?: "", stage)
                }
                170 -> {
                    // Target 170 passes 0 to the training home screen and ignores params.
                    TrainingHomeActivity.start(context, 0)
                }
            }
        }
    }
}
