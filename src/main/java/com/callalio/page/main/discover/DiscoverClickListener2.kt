/*
 * Turns a click on a discover-page banner into navigation. OnBannerClick takes the image URL at
 * the clicked position and compares it with each child of the DiscoverDto; for every child whose
 * imageUrl matches, it reads the child's link target type and params and opens the screen chosen
 * for that code. Most branches pass a new Intent and values from the params to a static start
 * helper of the destination activity, while some read the cached user setting instead. A few
 * branches check login first. When the user is not logged in there, the login screen opens, and if
 * the cached from_wechat flag is set, the pending target is stored as JSON under wechat_param.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.training.page.home.TrainingHomeActivity
import com.youth.banner.listener.OnBannerListener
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Banner click listener for one discover section. imageUrls must follow the banner's page order,
 * because the click position is used as an index into it to find the clicked image.
 */
class DiscoverClickListener2(
    private val discoverDto: DiscoverDto,
    private val discoverAdapter: DiscoverAdapter,
    private val imageUrls: List<String>,
    private val bannerView: View?
) : OnBannerListener<String> {

    /**
     * position is the index of the clicked banner page. Its image URL is compared with every
     * child, so if several children share that imageUrl, each of them is handled in turn and may
     * start its own screen.
     */
    override fun OnBannerClick(data: String?, position: Int) {
        // A null children list means the click does nothing. Inside the loop, return@forEach only
        // ends the current child and moves on to the next one; it does not leave OnBannerClick.
        discoverDto.children?.forEach {
            if (imageUrls[position] == it.imageUrl) {
                // The adapter supplies the context used to start every destination below.
                val context = discoverAdapter.adapterContext
                val targetType = it.link?.targetType
                val params = it.link?.params
                // A new Intent is built for each matching child and handed to the destination
                // helpers. The branches for 100, 31, 32 and 111 set the class on it themselves and
                // start it directly.
                val intent = Intent()
                // Dispatch on the link's target type. A null link gives a null type, which falls
                // to the empty else branch, as does any code without a branch.
                when (targetType) {
                    92 -> {
                        // Goes through the MainActivity instance instead of starting an activity;
                        // no params are read.
                        MainActivity.getInstance().jumpToCategoryLessonFragment()
                    }
                    152 -> {//跳转中考资讯页
                        // Opens with the new, empty intent; params are ignored.
                        ZhongkaoArticleActivity.startWithIntent(context, intent)
                    }
                    150 -> {
                        // Codes 150, 17 and 40 all open KaoContentsActivity and differ only in the
                        // fixed value passed, 3, 2 or 4.
                        KaoContentsActivity.start(context, 3)
                    }
                    // channelId prefers subjectIds and falls back to subjectId, treating 0 like
                    // null. For example, subjectIds=5 gives "5"; subjectIds=0 with subjectId=7
                    // gives "7"; both null or 0 gives an empty string.
                    3 -> {//跳转合集筛选列表
                        // Every filter is passed as a string. Absent values become an empty string
                        // or "0" depending on the key, and isLimitTime defaults to "false".
                        // searchType has no default, so a missing value is sent as the text
                        // "null".
                        FeatureListActivity.putParamsAndStart(
                            context,
                            intent,
                            mapOf(
                                "departmentId" to (params?.stageId
                                    ?: "").toString(),
                                "gradeIds" to (params?.gradeId
                                    ?: "").toString(),
                                "channelId"
                                        to if (params?.subjectIds != null && params.subjectIds != 0) params.subjectIds.toString() else if (params?.subjectId == null || params.subjectId == 0) "" else params.subjectId.toString(),
                                "albumTypeName" to (params?.albumTypeName
                                    ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to params?.searchType.toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "keyword" to (params?.keyword ?: ""),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                "albumTypeId" to (params?.albumTypeId ?: "").toString()
                            )
                        )
                    }
                    4 -> {//跳转合集详情页
                        // The album id is required: when params or albumId is null, this child is
                        // skipped. A missing stageId becomes 0.
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            params?.albumId ?: return@forEach,
                            params.stageId ?: 0
                        )
                    }
                    1 -> {//有关键词时按关键词搜索资源，否则按筛选条件搜索
                        val keyword = params?.keyword
                        if (keyword != null && keyword.isNotEmpty()) {
                            ResourceSearchActivity.start(
                                context,
                                keyword,
                                3
                            )
                        } else {
                            // Each filter is built with toString on a possibly null field, so a
                            // missing params object or field is sent as the text "null", not as an
                            // empty string. classId is taken from the xkwClassId field.
                            ResourceSearchActivity.start(
                                context, intent,
                                mapOf(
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
                    41 -> {//跳转真题页
                        RealQuestionActivity.start(context)
                    }
                    42 -> {//跳转作文页
                        CompositionActivity.start(context)
                    }
                    170 -> {
                        TrainingHomeActivity.start(context, 0)
                    }
                    160 -> {
                        // keyword defaults to an empty string. The stage is narrowed to three
                        // values: stageId 3 stays 3, 4 stays 4, and any other value, including
                        // null, becomes 5.
                        AggregateSearchActivity.startSearchByType(
                            context,
                            params?.keyword ?: "",
                            when (params?.stageId) {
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
                    141 -> {//跳转免费文档列表
                        // With null params nothing opens for this code.
                        if (params != null) {
                            // params are copied into the request bean by writing them to JSON as
                            // CustomInfoParams and reading that JSON back as
                            // FreeDocumentsRequestBean, so values carry over by their JSON field
                            // names.
                            val json = JsonUtil.toJson(
                                params,
                                object : TypeToken<CustomInfoParams>() {}.type
                            )
                            val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                                json,
                                object : TypeToken<FreeDocumentsRequestBean>() {}.type
                            )
                            DiscoverTopDetailActivity.start(context, bean)
                        }
                    }
                    142 -> {//跳转免费合集列表
                        if (params != null) {
                            // Same JSON round trip as code 141, but into FreeAlbumsRequestBean;
                            // both beans are passed to DiscoverTopDetailActivity.start.
                            val json = JsonUtil.toJson(
                                params,
                                object : TypeToken<CustomInfoParams>() {}.type
                            )
                            val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                                json,
                                object : TypeToken<FreeAlbumsRequestBean>() {}.type
                            )
                            DiscoverTopDetailActivity.start(context, bean)
                        }
                    }
                    122 -> { //跳转最近合集页面
                        // Fixed argument 0; params are not read.
                        RecentSubjectActivity.launch(context, 0)
                    }
                    6, 8 -> { //跳转合集详情
                        // Same call as code 4: a null params or albumId skips this child, and
                        // stageId defaults to 0.
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            params?.albumId ?: return@forEach, params.stageId ?: 0
                        )
                    }
                    5, 7, 14 -> { //跳转合集列表
                        // Unlike code 3, channelId here comes from subjectIds alone, with no
                        // subjectId fallback, and no keyword entry is sent. The other defaults
                        // match code 3.
                        FeatureListActivity.putParamsAndStart(
                            context,
                            intent,
                            mapOf(
                                "departmentId" to (params?.stageId
                                    ?: "").toString(),
                                "gradeIds" to (params?.gradeId
                                    ?: "").toString(),
                                "channelId" to (params?.subjectIds ?: "").toString(),

                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to params?.searchType.toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),

                                "albumTypeId" to (params?.albumTypeId ?: "").toString()
                            )
                        )
                    }
                    2 -> { //跳转文档详情页面
                        // documentId is required, otherwise this child is skipped. stageId is
                        // converted with toInt and defaults to 0.
                        ResourceActivity.start(
                            context,
                            intent,
                            params?.documentId ?: return@forEach,
                            params.stageId?.toInt() ?: 0
                        )
                    }
                    13 -> { //跳转资讯文章详情
                        // newsId is required as in code 2, and stageId is converted the same way.
                        ArticleDetailActivity.start(
                            context,
                            intent,
                            params?.newsId ?: return@forEach,
                            params?.stageId?.toInt() ?: 0
                        )
                    }
                    12 -> { //跳转文章列表
                        // Values use toString on nullable fields, so a missing channel or class is
                        // sent as the text "null".
                        ArticleListActivity.start(
                            context,
                            intent,
                            mapOf(
                                "channelId" to params?.channelId.toString(),
                                "channelName" to params?.channelName.toString(),
                                "classId" to params?.classId
                                    .toString()
                            )
                        )
                    }
                    // Runs only when params and url are both non-null; otherwise the branch yields
                    // null and nothing opens.
                    201 -> params?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(
                            context,
                            intent,
                            url
                        )
                    }
                    15 -> {
                        // Ignores the link params and takes stage and subject from the cached user
                        // setting. Both are passed as null when getUserSetting returns null.
                        val userSetting = UserCache.getUserSetting()
                        PaperHomeActivity.start(
                            context,
                            userSetting?.stageId,
                            userSetting?.subjectId
                        )
                    }
                    30 -> { //跳转会员中心
                        // The member center needs chargeType, so a null params or chargeType skips
                        // this child without opening anything. minPrice may be null, and
                        // activityIds defaults to an empty string.
                        if (ZxxkApplication.isLogin()) {
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                params?.chargeType ?: return@forEach,
                                params.minPrice?.toDouble(),
                                params.activityIds ?: ""
                            )
                        } else {
                            // Not logged in: the login screen opens only when a context is
                            // available.
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            // When the from_wechat flag is true in CacheUtils, the link params and
                            // targetType are wrapped in a TargetParam and stored as JSON under
                            // wechat_param, keeping the pending target for later.
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param", JsonUtil.toJson(
                                        TargetParam(params, targetType),
                                        object :
                                            TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        }
                    }
                    80 -> { //跳转用户信息页
                        UserInfoPageActivity.start(
                            context,
                            intent,
                            params?.userId ?: return@forEach
                        )
                    }
                    82 -> { //跳转学校信息页
                        // schoolId is required here and a null value skips this child, whereas
                        // code 3 defaults it to 0.
                        SchoolInfoPageActivity.start(
                            context,
                            intent,
                            params?.schoolId ?: return@forEach
                        )
                    }
                    81 -> { //跳转机构信息页
                        // Reads the same userId field as code 80, and only the destination
                        // differs. A null value skips this child.
                        OrgInfoPageActivity.start(
                            context,
                            intent,
                            params?.userId ?: return@forEach
                        )
                    }
                    100 -> {
                        // Same login gate as code 30, but the destination is started directly by
                        // setting the class on the new intent, and no params are needed.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineBeanActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param", JsonUtil.toJson(
                                        TargetParam(params, targetType),
                                        object :
                                            TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        }
                    }
                    31 -> { //跳转我的优惠券页
                        // Same login gate and fallback as code 100; only the destination class
                        // differs.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineVoucherActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param", JsonUtil.toJson(
                                        TargetParam(params, targetType),
                                        object :
                                            TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        }
                    }
                    32 -> { //跳转我的红包页
                        // Same login gate and fallback as code 100; only the destination class
                        // differs.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineBonusActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param", JsonUtil.toJson(
                                        TargetParam(params, targetType),
                                        object :
                                            TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                        }
                    }
                    95 -> { //跳转课本目录页
                        MineTextBookActivity.start(context)
                    }
                    120 -> { //跳转教辅页
                        // Like code 15, stage and subject come from the cached user setting. The
                        // label string and the value 2 are fixed.
                        val userSetting = UserCache.getUserSetting()
                        KaoContentsActivity.start(
                            context,
                            userSetting?.stageId,
                            userSetting?.subjectId,
                            "教辅",
                            2
                        )
                    }
                    17 -> {
                        KaoContentsActivity.start(context, 2)
                    }
                    40 -> {
                        KaoContentsActivity.start(context, 4)
                    }
                    50 -> { //跳转学校搜索页
                        SchoolSearchActivity.start(context)
                    }
                    111 -> {
                        // Opens SchoolSearchActivity through the new intent rather than through
                        // the start helper used by code 50.
                        intent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(intent)
                    }
                    61 -> { //跳转自定义专题列表
                        // Codes 61 and 62 open the same activity and differ only in the last
                        // argument, 2 or 1.
                        CustomTopicActivity.startWithIntent(context, intent, 2)
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 1)
                    }
                    60 -> { //跳转自定义专题详情
                        // tagId is required; a null params or tagId skips this child.
                        CustomTopicDetailActivity.startWithIntent(context, intent, params?.tagId ?: return@forEach)
                    }
                    200 -> { // 跳转登录页
                        // Only the login screen opens; unlike the gated branches, nothing is saved
                        // under wechat_param.
                        if (context != null) {
                            LoginByMobileActivity.start(context, intent)
                        }
                    }
                    124 -> { //跳转图书详情
                        // A missing id is passed as 0 rather than skipping, unlike the other
                        // detail pages.
                        BookDetailActivity.start(context, params?.id ?: 0)
                    }
                    123 -> { //跳转图书列表页
                        BookListActivity.start(context)
                    }
                    121 -> { //跳转机构列表，有关键词时按关键词查询
                        // The == true test treats null params, a null keyword and an empty keyword
                        // alike as no keyword. The !! relies on this check having already seen a
                        // non-null keyword.
                        if (params?.keyword?.isNotEmpty() == true) {
                            OrganizationListActivity.launchWithKeyword(context, params.keyword!!)
                        } else {
                            OrganizationListActivity.launch(context)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
