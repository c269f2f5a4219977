/*
 * Turns a banner tap into navigation. The tapped position selects an image URL, and every MoreBean
 * with that same URL is handled. Each bean's link targetType picks the screen to open, and its
 * params supply the arguments. The context comes from the adapter, and each matching bean gets one
 * new Intent, which is passed to whichever start helper its branch calls. Several account pages
 * check the login state first. When the user is logged out, they open mobile login instead and, if
 * the cached from_wechat flag is set, save the intended target as JSON under wechat_param. A null
 * bean list, or a targetType that is null or not listed, opens nothing.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.training.page.home.TrainingHomeActivity
import com.youth.banner.listener.OnBannerListener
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Banner 点击：按图片地址找到对应的 MoreBean，再根据链接的 targetType 跳转到相应页面
 */
internal class KaoBannerClickListener(
    private val imageUrls: List<String>,
    private val moreBeans: List<MoreBean>?,
    private val kaoDto: KaoDto,
    private val adapter: KaoMainAdapter,
    private val view: View
) : OnBannerListener<String> {
    /**
     * Runs on each banner tap. The match uses only the position, looked up in imageUrls, so
     * position must be a valid index into that list or the lookup throws.
     */
    override fun OnBannerClick(data: String?, position: Int) {
        // The loop does not stop at the first match. If two beans share the tapped image URL, both
        // are handled in list order, and each one can start its own screen.
        moreBeans?.forEach {
            // Beans are matched by comparing image URLs as strings, not by position. The order of
            // moreBeans therefore does not need to line up with imageUrls.
            if (imageUrls[position] == it.imageUrl) {
                // The adapter's context is used for every launch, so the banner's own view plays
                // no part in navigation.
                val context: Context = adapter.adapterContext
                val targetType = it.link?.targetType
                val params = it.link?.params
                // A new Intent is built for each matching bean. Helpers that take it can fill in
                // extras and a target class without affecting any other bean's launch.
                val intent = Intent()
                // The when has no else branch. A targetType that is null or not listed below falls
                // through silently.
                when (targetType) {
                    // 搜索资料
                    1 -> {
                        // An empty or missing keyword selects the filter form of the search start.
                        // Each filter value comes from toString on a nullable field, so a missing
                        // field is sent as the text "null". If params itself is null, all fifteen
                        // values are "null".
                        if (params?.keyword.isNullOrEmpty()) {
                            ResourceSearchActivity.start(
                                context,
                                intent,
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
                        } else {
                            // This branch is reached only when keyword is non-null and non-empty.
                            // That means params and keyword are both non-null here, so the !!
                            // cannot throw.
                            ResourceSearchActivity.start(
                                context,
                                params?.keyword!!,
                                3
                            )
                        }
                    }

                    // 资源单篇详情
                    2 -> params?.documentId?.let {
                        // This is reached only when documentId is non-null. Inside the let, params
                        // is known to be non-null, and a missing stageId is sent as 0.
                        ResourceActivity.start(
                            context,
                            intent,
                            it,
                                params.stageId ?: 0
                        )
                    }

                    // 专辑列表（频道优先取 subjectIds，其次 subjectId）
                    3 -> {
                        // Builds the channel from subjectIds when it is non-null and non-zero.
                        // Otherwise it uses subjectId: a non-zero value becomes its text, while 0
                        // or null becomes empty. For example, subjectIds 0 with subjectId 7 gives
                        // "7", and subjectIds null with subjectId 0 gives "". The 5, 7, 14 branch
                        // differs: it passes subjectIds unchanged, so 0 stays "0" and subjectId is
                        // never consulted.
                        val channelId = params?.let { p ->
                            p.subjectIds?.takeIf { id -> id != 0 }?.toString()
                                ?: p.subjectId?.let { id -> if (id != 0) id.toString() else "" }
                                ?: ""
                        } ?: ""
                        // Each missing value has its own default. stageId, gradeId, albumTypeId
                        // and the name fields become empty strings. featureTypeId, schoolId,
                        // providerId, provider and scenarioIds become "0", and isLimitTime becomes
                        // "false". searchType has no default, so null arrives as "null". Only this
                        // branch forwards keyword.
                        FeatureListActivity.putParamsAndStart(context, intent, mapOf( "departmentId" to (params?.stageId?:"").toString(),
                            "gradeIds" to (params?.gradeId?:"").toString(),
                            "channelId" to channelId,
                            "albumTypeName" to (params?.albumTypeName?: ""),
                            "schoolName" to (params?.schoolName?: ""),
                            "featureTypeId" to (params?.featureTypeId?:0).toString(),
                            "searchType" to (params?.searchType).toString(),
                            "schoolId" to (params?.schoolId?:0).toString(),
                            "providerId" to (params?.providerId?:0).toString(),
                            "provider" to (params?.provider?:0).toString(),
                            "scenarioIds" to (params?.scenarioIds?:0).toString(),
                            "keyword" to (params?.keyword?: ""),
                            "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                            "albumTypeId"  to (params?.albumTypeId?: "").toString()))
                    }

                    // 专辑详情
                    4, 6, 8 -> params?.albumId?.let {
                        // Codes 4, 6 and 8 share this launch. It runs only when albumId is
                        // non-null, and a missing stageId becomes 0.
                        FeatureDetailActivity.start(context, intent, featureId = it, stageId = params.stageId?:0)
                    }

                    // 专辑列表
                    5, 7, 14 -> FeatureListActivity.putParamsAndStart(context, intent, mapOf( "departmentId" to (params?.stageId?:"").toString(),
                        "gradeIds" to (params?.gradeId?:"").toString(),
                        "channelId" to (params?.subjectIds?:"").toString(),
                        "albumTypeName" to (params?.albumTypeName?: ""),
                        "schoolName" to (params?.schoolName?: ""),
                        "featureTypeId" to (params?.featureTypeId?:0).toString(),
                        "searchType" to (params?.searchType).toString(),
                        "schoolId" to (params?.schoolId?:0).toString(),
                        "providerId" to (params?.providerId?:0).toString(),
                        "provider" to (params?.provider?:0).toString(),
                        "scenarioIds" to (params?.scenarioIds?:0).toString(),
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                        "albumTypeId"  to (params?.albumTypeId?: "").toString()))

                    // 专题文章列表
                    12 -> {
                        // The channel and class values are taken with toString on nullable fields,
                        // so any missing one is passed as "null" rather than as an empty string.
                        ArticleListActivity.start(context, intent, mapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                        )
                    }

                    // 专题文章详情
                    13 -> params?.newsId?.let {
                        // This opens only when newsId is non-null, using that id with stageId
                        // defaulting to 0. It mirrors the single-document branch.
                        ArticleDetailActivity.start(
                            context,
                            intent,
                            it,
                            params.stageId ?: 0
                        )
                    }

                    // 智能组卷
                    15 -> {
                        // This branch ignores the banner params entirely. Stage and subject come
                        // from the cached user setting, and both are null when no setting is
                        // cached.
                        val us = UserCache.getUserSetting()
                        PaperHomeActivity.start(
                            context,
                            stageId = us?.stageId,
                            subjectId = us?.subjectId
                        )
                    }

                    // 会员中心
                    30 -> {
                        // The login check comes first. A logged-in user reaches the member center
                        // only if chargeType is present; otherwise nothing opens.
                        if (ZxxkApplication.isLogin()) {
                            // minPrice is converted to Double only when present, so a missing
                            // price is passed as null. Missing activityIds become an empty value
                            // through orEmpty.
                            params?.chargeType?.let { chargeType ->
                                MemberCenterActivity.startWithIntent(
                                    context,
                                    intent,
                                    chargeType,
                                    params.minPrice?.toDouble(),
                                    params.activityIds.orEmpty()
                                )
                            }
                        } else {
                            // A logged-out user is sent to mobile login with the same Intent that
                            // was prepared for this bean.
                            context?.let { ct ->
                                LoginByMobileActivity.start(ct, intent)
                            }
                            // The pending target is saved only when the cached from_wechat flag is
                            // true. Otherwise the tap just opens login and the target is not kept.
                            val contact: Boolean =
                                CacheUtils.getBoolean("from_wechat", false)
                            if (contact) {
                                // 记下跳转目标，登录后继续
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

                    // 代金券详情
                    31 -> {
                        // Shares the login gate and pending-target saving of the member-center
                        // branch. The difference is that the destination is set directly as the
                        // Intent's class.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineVoucherActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            // Starts the same login flow as the other gated branches. Any
                            // pending-target handling follows below and depends on the from_wechat
                            // flag.
                            context?.let { ct ->
                                LoginByMobileActivity.start(ct, intent)
                            }
                            val contact: Boolean =
                                CacheUtils.getBoolean("from_wechat", false)
                            if (contact) {
                                // Stores the raw params together with this targetType, serialized
                                // as a TargetParam, replacing whatever was stored earlier under
                                // wechat_param.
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

                    // 参与红包详情
                    32 -> {
                        // Follows the same gate as code 31, but opens the bonus page instead.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineBonusActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            // When the user is logged out, this opens login rather than the bonus
                            // page.
                            context?.let { ct ->
                                LoginByMobileActivity.start(ct, intent)
                            }
                            val contact: Boolean =
                                CacheUtils.getBoolean("from_wechat", false)
                            if (contact) {
                                // Saves code 32 with its params so the pending target can be read
                                // back under wechat_param.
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

                    // 考试内容页，定位到第 4 个标签
                    40 -> {
                        // Codes 17, 40 and 150 all open this same page with only the second
                        // argument changed: 2, 4 and 3.
                        KaoContentsActivity.start(context, 4)
                    }

                    // 真题
                    41 -> {
                        // Uses a context-only start, so the prepared Intent and all params are
                        // ignored.
                        RealQuestionActivity.start(context)
                    }

                    // 作文
                    42 -> {
                        // Like the branch above, this ignores params and the prepared Intent.
                        CompositionActivity.start(context)
                    }

                    // 自定义专题详情
                    60 -> params?.tagId?.let {
                        // Opens only when tagId is non-null, and passes it by name.
                        CustomTopicDetailActivity.startWithIntent(
                            context,
                            intent,
                            tagId = it
                        )
                    }

                    // 自定义专题列表
                    61 -> {
                        // Code 61 passes 2 to this starter.
                        CustomTopicActivity.startWithIntent(context, intent, 2)
                    }

                    // Code 62 opens the same page as 61 but passes 1 instead of 2.
                    62 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 1)

                    }

                    // 个人主页
                    80 -> params?.userId?.let {
                        // userId is passed as the authorId. Nothing opens when it is null.
                        UserInfoPageActivity.start(
                            context,
                            intent,
                            authorId = it
                        )
                    }

                    // 机构主页
                    81 -> params?.userId?.let {
                        // Uses the same userId field as the personal page, here passed as authorId
                        // to the organization page.
                        OrgInfoPageActivity.start(
                            context,
                            intent,
                            authorId = it
                        )
                    }

                    //学校详情
                    82 -> params?.schoolId?.let {
                        // Opens only when schoolId is non-null.
                        SchoolInfoPageActivity.start(context, intent, it)
                    }

                    // 教辅
                    120 -> {
                        // Like code 15, this reads stage and subject from the cached user setting
                        // rather than from params, and adds a fixed label and the value 2.
                        val us = UserCache.getUserSetting()
                        KaoContentsActivity.start(
                            context,
                            us?.stageId,
                            us?.subjectId,
                            "教辅",
                            2
                        )

                    }

                    // 机构列表
                    121 -> {
                        // A non-empty keyword selects the keyword launch. A null or empty keyword
                        // falls back to the plain list launch.
                        val keyword = params?.keyword
                        if (!keyword.isNullOrEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        } else {
                            OrganizationListActivity.launch(context)
                        }

                    }

                    // 最近学科
                    122 -> {
                        // Always passes 0, whatever params holds.
                        RecentSubjectActivity.launch(context, 0)
                    }

                    //书籍更多
                    123 -> BookListActivity.start(context)

                    //书籍详情
                    124 -> BookDetailActivity.start(context, params?.id ?: 0)

                    // 考试内容页，定位到第 2 个标签
                    17 -> {
                        // Code 17 passes 2, the same page as codes 40 and 150.
                        KaoContentsActivity.start(context, 2)
                    }

                    // 学校搜索
                    50 -> SchoolSearchActivity.start(context)

                    // 首页分类课程
                    92 -> {
                        // Switches the main screen's fragment through its static instance instead
                        // of starting an activity, so the adapter context is not used.
                        MainActivity.getInstance()
                            .jumpToCategoryLessonFragment()
                    }

                    // 我的教材
                    95 -> MineTextBookActivity.start(context)

                    // 秀点详情
                    100 -> {
                        // Uses the same login gate and wechat_param saving as codes 31 and 32.
                        if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineBeanActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            // When the user is logged out, this opens login instead of the bean
                            // page.
                            context?.let { ct ->
                                LoginByMobileActivity.start(ct, intent)
                            }
                            val contact: Boolean =
                                CacheUtils.getBoolean("from_wechat", false)
                            if (contact) {
                                // Records code 100 along with its params under the shared
                                // wechat_param key.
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

                    // 学校搜索（直接打开页面）
                    111 -> {
                        // Code 111 reaches the school search by setting the class on the Intent,
                        // while code 50 calls the page's own start helper.
                        intent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(intent)
                    }

                    // 免费资料：把参数转成请求对象
                    141 -> params?.let { p ->
                        val json = JsonUtil.toJson(p, object : TypeToken<CustomInfoParams>() {}.type)
                        // Converts params by serializing them as CustomInfoParams and parsing that
                        // JSON back as a request bean. Only values whose JSON field names exist in
                        // both classes carry over; the rest keep the request bean's defaults.
                        val request: FreeDocumentsRequestBean = JsonUtil.fromJson(
                            json,
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, request)
                    }

                    // 免费专辑：把参数转成请求对象
                    142 -> params?.let { p ->
                        val json = JsonUtil.toJson(p, object : TypeToken<CustomInfoParams>() {}.type)
                        // Uses the same JSON round trip as code 141, but the target type is the
                        // album request bean, and the result goes to the same detail page.
                        val request: FreeAlbumsRequestBean = JsonUtil.fromJson(
                            json,
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(context, request)
                    }

                    // 考试内容页，定位到第 3 个标签
                    150 -> {
                        // Code 150 passes 3.
                        KaoContentsActivity.start(context, 3)
                    }

                    // 中考文章
                    152 -> ZhongkaoArticleActivity.startWithIntent(
                        context,
                        intent
                    )

                    // 聚合搜索
                    160 -> {
                        // The keyword defaults to an empty string. stageId 3 and 4 pass through
                        // unchanged, and every other value, including null, becomes 5. For
                        // example, stageId 2 gives 5.
                        AggregateSearchActivity.startSearchByType(
                            context, params?.keyword.orEmpty(), when (params?.stageId) {
                                3 -> 3
                                // The cases are listed one by one, so a new stage value will map
                                // to 5 unless a case is added for it here.
                                4 -> 4
                                else -> 5
                            }
                        )
                    }

                    // 培训首页
                    170 -> TrainingHomeActivity.start(context, 0)

                    // 登录
                    200 -> context?.let { ct ->
                        LoginByMobileActivity.start(ct, intent)
                    }

                    // 网页跳转
                    201 -> params?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
            }
        }
    }
}
