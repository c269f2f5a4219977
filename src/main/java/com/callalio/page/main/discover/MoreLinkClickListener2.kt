/*
 * Turns a click on a discover item's "more" link into navigation. onClick reads the link's
 * targetType and params from the DiscoverDto and, through a single when, picks the screen to open.
 * Most branches pass the adapter's context, a freshly built Intent and values taken from the
 * params to a static starter on the target activity, often flattening the params into a string map
 * first. Account-related targets check the login state first; a signed-out user is sent to the
 * mobile login screen, and the pending target may be cached as JSON. A few targets take their ids
 * from the cached user settings instead of the link, and one calls into the MainActivity instance
 * rather than starting an activity.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverDto
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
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
 * 发现跟多相关点击事件
 */
internal class MoreLinkClickListener2(
    private val discoverDto: DiscoverDto,
    private val adapter: DiscoverAdapter,
    private val view: View
) : View.OnClickListener {
    /**
     * Every path reads discoverDto.moreLink. Nothing opens, and the click is only tracked, when
     * the targetType matches no branch or when a matching branch's required id is null.
     */
    override fun onClick(v: View?) {
        // Tracking runs before the dispatch, so the click is recorded even when no branch below
        // launches anything.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context comes from the adapter rather than the clicked view. The login branches
        // guard it with a null check before use.
        val context = adapter.adapterContext
        // A new Intent is built on each click and handed to the starters or filled through
        // setClass, so no extras from an earlier click carry over.
        var intent = Intent()
        // The when has no else branch, so an unlisted targetType does nothing. Branch order has no
        // effect because every label is a distinct constant.
        when (discoverDto.moreLink.targetType) {
            1 -> {//跳转资源
                // 搜索页
                val keyword = discoverDto.moreLink.params?.keyword
                // A non-empty keyword wins and the filter params are ignored; otherwise every
                // filter is sent as a string map.
                if (!keyword.isNullOrEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // Kotlin's toString on a null value yields the text "null". With params ==
                    // null, each value in this map is therefore the literal string "null", not an
                    // empty string. The "classId" key is filled from xkwClassId, not from classId.
                    ResourceSearchActivity.start(
                        context, intent, mapOf(
                            "stageId" to discoverDto.moreLink.params?.stageId.toString(),
                            "subjectId" to discoverDto.moreLink.params?.subjectId.toString(),
                            "resourceTypeId" to discoverDto.moreLink.params?.resourceTypeId.toString(),
                            "scenarioId" to discoverDto.moreLink.params?.scenarioId.toString(),
                            "documentListStyle" to discoverDto.moreLink.params?.documentListStyle.toString(),
                            "commercialLevel" to discoverDto.moreLink.params?.commercialLevel.toString(),
                            "schoolId" to discoverDto.moreLink.params?.schoolId.toString(),
                            "schoolName" to discoverDto.moreLink.params?.schoolName.toString(),
                            "provider" to discoverDto.moreLink.params?.provider.toString(),
                            "providerId" to discoverDto.moreLink.params?.providerId.toString(),
                            "kpointId" to discoverDto.moreLink.params?.kpointId.toString(),
                            "examScope" to discoverDto.moreLink.params?.examScope.toString(),
                            "softTypeId" to discoverDto.moreLink.params?.softTypeId.toString(),
                            "softCateId" to discoverDto.moreLink.params?.softCateId.toString(),
                            "classId" to discoverDto.moreLink.params?.xkwClassId.toString()
                        ), 3
                    )
                }
            }
            2 -> {//资源详情
                // Nothing opens when params or documentId is null. A missing stageId is sent as 0.
                discoverDto.moreLink.params?.documentId?.let {
                    ResourceActivity.start(
                        context,
                        intent,
                        it,
                        discoverDto.moreLink.params?.stageId ?: 0
                    )
                }
            }
            3 -> {//专辑列表

                // channelId prefers a non-zero subjectIds, then a non-zero subjectId, else an
                // empty string. Example: subjectIds = 0 and subjectId = 7 gives "7"; both null
                // gives "".
                val channelId: String = if (discoverDto.moreLink.params?.subjectIds != null
                    && discoverDto.moreLink.params?.subjectIds != 0
                )
                    discoverDto.moreLink.params?.subjectIds.toString()
                else if (discoverDto.moreLink.params?.subjectId != null
                    && discoverDto.moreLink.params?.subjectId != 0
                ) {
                    discoverDto.moreLink.params?.subjectId.toString()
                } else {
                    ""
                }

                // Unlike list branches 5, 7 and 14, this map also forwards keyword and uses the
                // fallback channelId above. The ?: "" defaults turn a null stageId into "".
                // searchType has no default, so a null one becomes "null". A null isLimitTime
                // becomes "false".
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to (discoverDto.moreLink.params?.stageId ?: "").toString(),
                        "gradeIds" to (discoverDto.moreLink.params?.gradeId ?: "").toString(),
                        "channelId" to channelId,
                        "albumTypeName" to (discoverDto.moreLink.params?.albumTypeName ?: ""),
                        "schoolName" to (discoverDto.moreLink.params?.schoolName ?: ""),
                        "featureTypeId" to (discoverDto.moreLink.params?.featureTypeId ?: 0).toString(),
                        "searchType" to discoverDto.moreLink.params?.searchType.toString(),
                        "schoolId" to (discoverDto.moreLink.params?.schoolId ?: 0).toString(),
                        "providerId" to (discoverDto.moreLink.params?.providerId ?: 0).toString(),
                        "provider" to (discoverDto.moreLink.params?.provider ?: 0).toString(),
                        "scenarioIds" to (discoverDto.moreLink.params?.scenarioIds ?: 0).toString(),
                        "keyword" to (discoverDto.moreLink.params?.keyword ?: "").toString(),
                        "isLimitTime" to (discoverDto.moreLink.params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (discoverDto.moreLink.params?.albumTypeId ?: "").toString(),
                    )
                )
            }

            4 -> {//专辑详情
                // Branches 4, 6 and 8 behave the same way. Each opens the album detail only when
                // albumId is present, with stageId defaulting to 0.
                discoverDto.moreLink.params?.albumId?.let {
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        it,
                        discoverDto.moreLink.params?.stageId ?: 0
                    )
                }
            }
            5 -> {//专辑列表
                // Branches 5, 7 and 14 send the same map. Here channelId is subjectIds alone, with
                // no subjectId fallback: subjectIds = 0 yields "0" and null yields "". No keyword
                // is passed.
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to (discoverDto.moreLink.params?.stageId ?: "").toString(),
                        "gradeIds" to (discoverDto.moreLink.params?.gradeId ?: "").toString(),
                        "channelId" to (discoverDto.moreLink.params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (discoverDto.moreLink.params?.albumTypeName ?: ""),
                        "schoolName" to (discoverDto.moreLink.params?.schoolName ?: ""),
                        "featureTypeId" to (discoverDto.moreLink.params?.featureTypeId ?: 0).toString(),
                        "searchType" to discoverDto.moreLink.params?.searchType.toString(),
                        "schoolId" to (discoverDto.moreLink.params?.schoolId ?: 0).toString(),
                        "providerId" to (discoverDto.moreLink.params?.providerId ?: 0).toString(),
                        "provider" to (discoverDto.moreLink.params?.provider ?: 0).toString(),
                        "scenarioIds" to (discoverDto.moreLink.params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (discoverDto.moreLink.params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (discoverDto.moreLink.params?.albumTypeId ?: "").toString(),
                    )
                )
            }
            6 -> {//专辑详情
                discoverDto.moreLink.params?.albumId?.let {
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        it,
                        discoverDto.moreLink.params?.stageId ?: 0
                    )
                }
            }
            7 -> {//专辑列表
                // Same map as branch 5.
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to (discoverDto.moreLink.params?.stageId ?: "").toString(),
                        "gradeIds" to (discoverDto.moreLink.params?.gradeId ?: "").toString(),
                        "channelId" to (discoverDto.moreLink.params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (discoverDto.moreLink.params?.albumTypeName ?: ""),
                        "schoolName" to (discoverDto.moreLink.params?.schoolName ?: ""),
                        "featureTypeId" to (discoverDto.moreLink.params?.featureTypeId ?: 0).toString(),
                        "searchType" to discoverDto.moreLink.params?.searchType.toString(),
                        "schoolId" to (discoverDto.moreLink.params?.schoolId ?: 0).toString(),
                        "providerId" to (discoverDto.moreLink.params?.providerId ?: 0).toString(),
                        "provider" to (discoverDto.moreLink.params?.provider ?: 0).toString(),
                        "scenarioIds" to (discoverDto.moreLink.params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (discoverDto.moreLink.params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (discoverDto.moreLink.params?.albumTypeId ?: "").toString(),
                    )
                )
            }
            8 -> {//专辑详情
                discoverDto.moreLink.params?.albumId?.let {
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        it,
                        discoverDto.moreLink.params?.stageId ?: 0
                    )
                }
            }
            12 -> {//资讯列表
                // channelId, channelName and classId go through toString without defaults, so a
                // missing value arrives as "null".
                ArticleListActivity.start(
                    context,
                    intent,
                    mapOf(
                        "channelId" to discoverDto.moreLink.params?.channelId.toString(),
                        "channelName" to discoverDto.moreLink.params?.channelName.toString(),
                        "classId" to discoverDto.moreLink.params?.classId.toString()
                    )
                )
            }
            13 -> {//资讯详情
                // Skipped when newsId is null; stageId defaults to 0.
                discoverDto.moreLink.params?.newsId?.let {
                    ArticleDetailActivity.start(
                        context,
                        intent,
                        it,
                        discoverDto.moreLink.params?.stageId ?: 0
                    )
                }
            }
            14 -> {//专辑列表
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to (discoverDto.moreLink.params?.stageId ?: "").toString(),
                        "gradeIds" to (discoverDto.moreLink.params?.gradeId ?: "").toString(),
                        "channelId" to (discoverDto.moreLink.params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (discoverDto.moreLink.params?.albumTypeName ?: ""),
                        "schoolName" to (discoverDto.moreLink.params?.schoolName ?: ""),
                        "featureTypeId" to (discoverDto.moreLink.params?.featureTypeId ?: 0).toString(),
                        "searchType" to discoverDto.moreLink.params?.searchType.toString(),
                        "schoolId" to (discoverDto.moreLink.params?.schoolId ?: 0).toString(),
                        "providerId" to (discoverDto.moreLink.params?.providerId ?: 0).toString(),
                        "provider" to (discoverDto.moreLink.params?.provider ?: 0).toString(),
                        "scenarioIds" to (discoverDto.moreLink.params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (discoverDto.moreLink.params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (discoverDto.moreLink.params?.albumTypeId ?: "").toString(),
                    )
                )
            }
            15 -> {//同步备考
                // Uses the cached user settings, not the link params. When no settings are cached,
                // both ids are passed as null.
                val userSettings = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSettings?.stageId, userSettings?.subjectId)
            }
            30 -> {//会员中心
                // A signed-out user is sent to login instead of the member center. Nothing in this
                // listener opens the member center after login.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    // The pending target is cached only when the "from_wechat" flag is set. It is
                    // stored under "wechat_param" as a TargetParam holding the params and the
                    // targetType.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(discoverDto.moreLink.params, discoverDto.moreLink.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Opens the member center only when both params and chargeType are present.
                    // minPrice becomes a Double, or stays null; missing activityIds become an
                    // empty string.
                    discoverDto.moreLink.params?.let {
                        it.chargeType?.let { chargeType ->
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                chargeType,
                                it.minPrice?.toDouble(),
                                it.activityIds ?: ""
                            )
                        }
                    }
                }
            }
            31 -> {//体验券处跳转
                // Same login gate and cached-target handling as branch 30. A signed-in user goes
                // straight to the voucher screen through the shared intent.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(discoverDto.moreLink.params, discoverDto.moreLink.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {//学币详情
                // Same login gate as branch 30. A signed-in user goes to the bonus screen through
                // the shared intent.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(discoverDto.moreLink.params, discoverDto.moreLink.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> {//中考高考考试
                // KaoContentsActivity is shared with branch 150, which passes 3 instead of 4.
                KaoContentsActivity.start(context, 4)
            }
            41 -> {//往年真题
                RealQuestionActivity.start(context)
            }
            42 -> {//中考作文
                CompositionActivity.start(context)
            }
            60 -> {//指定话题详情
                discoverDto.moreLink.params?.tagId?.let {
                    // Skipped when tagId is null.
                    CustomTopicDetailActivity.startWithIntent(
                        context,
                        intent,
                        it
                    )
                }
            }
            61 -> {//热门话题
                // Branches 61 and 62 open the same topic list and differ only in the int argument:
                // 2 here, 1 in branch 62.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {//最新话题
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            80 -> {//用户详情
                discoverDto.moreLink.params?.userId?.let {
                    UserInfoPageActivity.start(context, intent, it)
                }
            }
            81 -> {//机构详情
                // Reads the same userId param as branch 80 but opens the organization page.
                discoverDto.moreLink.params?.userId?.let {
                    OrgInfoPageActivity.start(context, intent, it)
                }
            }
            82 -> {//学校详情
                // Skipped when schoolId is null.
                discoverDto.moreLink.params?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, intent, it)
                }
            }
            92 -> {
                // Switches screens inside the existing MainActivity through its static instance
                // instead of starting a new activity. The intent built above is not used here.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {//跳转学校页
                SchoolSearchActivity.start(context)
            }
            100 -> {//学豆
                // Same login gate and cached-target handling as branch 30. A signed-in user goes
                // to the bean screen.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(discoverDto.moreLink.params, discoverDto.moreLink.targetType),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            111 -> {//校内空间
                // Opens the same SchoolSearchActivity as branch 95, but by setting the class on
                // the shared intent rather than through its start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120 -> {//教辅
                val userSettings = UserCache.getUserSetting()
                // As in branch 15, the ids come from the cached user settings. The title string
                // and 2 go to the same KaoContentsActivity used by branches 40 and 150.
                KaoContentsActivity.start(
                    context,
                    userSettings?.stageId,
                    userSettings?.subjectId,
                    "教辅",
                    2
                )
            }
            121 -> {//搜索机构
                // A null keyword becomes "", which selects the launch without a keyword.
                val key: String = discoverDto.moreLink.params?.keyword ?: ""
                if (!key.isEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, key)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            122 -> {//最近修改板块
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {//真题首页-书籍列表
                BookListActivity.start(context)
            }
            124 -> {//真题首页-书籍详情
                // A missing id is passed as 0 and the screen still opens. The detail branches that
                // use let skip the launch instead.
                BookDetailActivity.start(context, discoverDto.moreLink.params?.id ?: 0)
            }
            150 -> {//中考真题
                KaoContentsActivity.start(context, 3)
            }
            152 -> {//中考时文
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            160 -> {//搜索时文
                // Only stage 3 or 4 is passed through; any other value, including null, becomes 5.
                // Example: params.stageId = 2 gives 5.
                var stageId =5
                when (discoverDto.moreLink.params?.stageId) {
                    3 -> {
                        stageId = 3
                    }
                    4 -> {
                        stageId = 4
                    }
                }
                // A null keyword is normalized to "", so the search always receives a non-null
                // string.
                var keyword: String = discoverDto.moreLink.params?.keyword ?: ""
                keyword = if (keyword.isEmpty()) "" else keyword
                AggregateSearchActivity
                    .startSearchByType(context, keyword, stageId)
            }
            170 -> {//学习专区
                TrainingHomeActivity.start(context,0)
            }
            200 -> {//网址跳转(内部)
                // Nothing opens when url is null.
                discoverDto.moreLink.params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
            }
            201 -> {//登录
                // Opens login without checking ZxxkApplication.isLogin() and caches no pending
                // target.
                context?.let { LoginByMobileActivity.start(it, intent) }
            }
            141 -> {//专辑推荐详情
                discoverDto.moreLink.params?.let {
                    // params is serialized as CustomInfoParams, and that JSON is read back as
                    // FreeAlbumsRequestBean. The request bean is thus filled from the params'
                    // serialized fields rather than by copying them one by one. The cast assumes
                    // fromJson returns that type.
                    val bean = JsonUtil.fromJson(
                        JsonUtil.toJson(
                            it,
                            object : TypeToken<CustomInfoParams>() {}.type
                        ),
                        object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    ) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            142 -> {//试卷推荐详情
                discoverDto.moreLink.params?.let {
                    // Same JSON round trip as branch 141, but into FreeDocumentsRequestBean, so
                    // DiscoverTopDetailActivity.start receives the document request type.
                    val bean = JsonUtil.fromJson(
                        JsonUtil.toJson(
                            it,
                            object : TypeToken<CustomInfoParams>() {}.type
                        ),
                        object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    ) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            96 -> {//我的教材
                // Listed after higher labels, but its position has no effect because the when
                // matches by value.
                MineTextBookActivity.start(context)
            }
        }
    }
}
