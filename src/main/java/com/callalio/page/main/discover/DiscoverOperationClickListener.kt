/*
 * Turns a tap on a discover-page operation item into navigation to the matching screen. onClick
 * reads the item's link target type and params, and a `when` on the numeric type picks the screen
 * to open and the values to pass. One fresh Intent is built per click and handed to most starters.
 * Types 30, 31, 32 and 100 check login first: a logged-out user gets the mobile login screen, and
 * if the cached "from_wechat" flag is set, the params and type are saved as JSON under
 * "wechat_param". Types not listed only get the click tracked.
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache
import java.lang.reflect.Type

/**
 * Click handler bound to one discover item; discoverChild supplies the link that drives
 * navigation, and adapter supplies the Context every branch starts from.
 */
class DiscoverOperationClickListener(private val discoverChild: DiscoverChild, private val adapter: DiscoverOperationAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // Tracking runs before the branch, so every tap is recorded, including unknown types and
        // the early keyword returns below.
        DataAutoTrackHelper.trackViewOnClick(v)
        val context: Context = adapter.adapterContext
        // Selects the branch below; a value with no case falls into the empty else and opens
        // nothing.
        val type: Int = discoverChild.link.targetType
        // params may be null; every use goes through safe calls, so branches that need an id (2,
        // 4, 6, 8, 13, 30, 60, 80, 81, 82, 201) do nothing when that id or params itself is
        // missing.
        val params = discoverChild.link.params
        // A new Intent per click, so extras put on it by one starter never leak into the next tap.
        val intent = Intent()
        when (type) {
            // 跳转到资源搜索页面
            1 -> {
                // A non-empty keyword wins: search opens with just the keyword and onClick
                // returns; a null or empty keyword falls through to the filter map.
                params?.keyword?.let {
                    if (it.isNotEmpty()) {
                        ResourceSearchActivity.start(context, it, 3)
                        return
                    }
                }
                // Each value is string-interpolated without a default, so a missing param is
                // passed as the text "null" rather than being left out; with params null, all
                // fifteen entries are "null". The classId key is filled from xkwClassId.
                ResourceSearchActivity.start(context, intent,
                    mapOf("stageId" to "${params?.stageId}",
                        "subjectId" to "${params?.subjectId}",
                        "resourceTypeId" to "${params?.resourceTypeId}",
                        "scenarioId" to "${params?.scenarioId}",
                        "documentListStyle" to "${params?.documentListStyle}",
                        "commercialLevel" to "${params?.commercialLevel}",
                        "schoolId" to "${params?.schoolId}",
                        "schoolName" to "${params?.schoolName}",
                        "provider" to "${params?.provider}",
                        "providerId" to "${params?.providerId}",
                        "kpointId" to "${params?.kpointId}",
                        "examScope" to "${params?.examScope}",
                        "softTypeId" to "${params?.softTypeId}",
                        "softCateId" to "${params?.softCateId}",
                        "classId" to "${params?.xkwClassId}"), 3)
            }
            // 跳转到单份文档
            2 -> {
                params?.documentId?.let {
                    // Opens the document only when documentId is present; a missing stageId is
                    // sent as 0.
                    ResourceActivity.start(context, intent, it, params.stageId ?: 0)
                }
            }
            // 跳转到专题列表
            3 -> {
                // 优先使用非 0 的 subjectIds，否则退回到非 0 的 subjectId
                val subjectId = params?.let { p ->
                    p.subjectIds?.takeIf { it != 0 }?.toString()
                        ?: p.subjectId?.let { inSubjectId ->
                            inSubjectId.takeIf { inId -> inId != 0 }?.toString().orEmpty()
                        }.orEmpty()
                } ?: ""
                // channelId comes from the block above: subjectIds=5 gives "5"; subjectIds=0 or
                // null with subjectId=7 gives "7"; both 0 or null gives "". Unlike types 5, 7 and
                // 14, this map also carries keyword. searchType has no default, so null becomes
                // "null", while the numeric fields default to "0" and the rest to "".
                FeatureListActivity.putParamsAndStart(context, intent, mapOf("departmentId" to "${params?.stageId ?: ""}",
                    "gradeIds" to "${params?.gradeId ?: ""}",
                    "channelId" to subjectId,
                    "albumTypeName" to "${params?.albumTypeName ?: ""}",
                    "schoolName" to "${params?.schoolName ?: ""}",
                    "featureTypeId" to "${params?.featureTypeId ?: 0}",
                    "searchType" to "${params?.searchType}",
                    "schoolId" to "${params?.schoolId ?: 0}",
                    "providerId" to "${params?.providerId ?: 0}",
                    "provider" to "${params?.provider ?: 0}",
                    "scenarioIds" to "${params?.scenarioIds ?: 0}",
                    "keyword" to "${params?.keyword ?: ""}",
                    "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${params?.albumTypeId ?: ""}"))
            }
            // 跳转到专题详情
            4 -> {
                // Needs albumId; stageId falls back to 0.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
            }
            // 跳转到专题列表
            5 -> {
                // Same map as type 3 minus keyword, but channelId is subjectIds taken as is: 0 is
                // sent as "0" and null as "", with no fallback to subjectId. Types 7 and 14 build
                // this identical map.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf("departmentId" to "${params?.stageId ?: ""}",
                    "gradeIds" to "${params?.gradeId ?: ""}",
                    "channelId" to "${params?.subjectIds ?: ""}",
                    "albumTypeName" to "${params?.albumTypeName ?: ""}",
                    "schoolName" to "${params?.schoolName ?: ""}",
                    "featureTypeId" to "${params?.featureTypeId ?: 0}",
                    "searchType" to "${params?.searchType}",
                    "schoolId" to "${params?.schoolId ?: 0}",
                    "providerId" to "${params?.providerId ?: 0}",
                    "provider" to "${params?.provider ?: 0}",
                    "scenarioIds" to "${params?.scenarioIds ?: 0}",
                    "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${params?.albumTypeId ?: ""}"))
            }
            // 跳转到专题详情
            6 -> {
                // Same album-detail launch as type 4.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
            }
            // 跳转到专题列表
            7 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mapOf("departmentId" to "${params?.stageId ?: ""}",
                    "gradeIds" to "${params?.gradeId ?: ""}",
                    "channelId" to "${params?.subjectIds ?: ""}",
                    "albumTypeName" to "${params?.albumTypeName ?: ""}",
                    "schoolName" to "${params?.schoolName ?: ""}",
                    "featureTypeId" to "${params?.featureTypeId ?: 0}",
                    "searchType" to "${params?.searchType}",
                    "schoolId" to "${params?.schoolId ?: 0}",
                    "providerId" to "${params?.providerId ?: 0}",
                    "provider" to "${params?.provider ?: 0}",
                    "scenarioIds" to "${params?.scenarioIds ?: 0}",
                    "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${params?.albumTypeId ?: ""}"))
            }
            // 跳转到专题详情
            8 -> {
                // Same album-detail launch as type 4.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
            }
            // 跳转到资讯列表
            12 -> {
                // No defaults here, so a missing channelId, channelName or classId reaches the
                // list as "null".
                ArticleListActivity.start(context, intent, mapOf("channelId" to "${params?.channelId}",
                    "channelName" to "${params?.channelName}",
                    "classId" to "${params?.classId}"))
            }
            // 跳转到资讯详情
            13 -> {
                // Opens the article only when newsId is present; stageId falls back to 0.
                params?.newsId?.let {
                    ArticleDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
            }
            // 跳转到专题列表
            14 -> {
                FeatureListActivity.putParamsAndStart(context, intent, mapOf("departmentId" to "${params?.stageId ?: ""}",
                    "gradeIds" to "${params?.gradeId ?: ""}",
                    "channelId" to "${params?.subjectIds ?: ""}",
                    "albumTypeName" to "${params?.albumTypeName ?: ""}",
                    "schoolName" to "${params?.schoolName ?: ""}",
                    "featureTypeId" to "${params?.featureTypeId ?: 0}",
                    "searchType" to "${params?.searchType}",
                    "schoolId" to "${params?.schoolId ?: 0}",
                    "providerId" to "${params?.providerId ?: 0}",
                    "provider" to "${params?.provider ?: 0}",
                    "scenarioIds" to "${params?.scenarioIds ?: 0}",
                    "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${params?.albumTypeId ?: ""}"))
            }
            // 试卷首页
            15 -> {
                // Stage and subject come from the cached user setting, not from params; if no
                // setting is cached, both are passed as null.
                val nullLearn: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context, nullLearn?.stageId, nullLearn?.subjectId)
            }
            // 考试内容页
            17 -> {
                // Types 40 and 150 open the same screen with 4 and 3.
                KaoContentsActivity.start(context, 2)
            }
            // 跳转到VIP
            30 -> {
                // When logged out, login opens first; then, only if the "from_wechat" cache flag
                // is true, TargetParam(params, type) is serialized with an explicit TypeToken and
                // stored under "wechat_param". Types 31, 32 and 100 repeat this gate exactly.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // Logged in, the member center opens only when chargeType is set; minPrice is
                    // converted to Double (null stays null) and activityIds defaults to "".
                    params?.chargeType?.let {
                        MemberCenterActivity.startWithIntent(context, intent,
                            it,
                            params.minPrice?.toDouble(),
                            params.activityIds ?: ""
                        )
                    }
                }
            }
            // 跳转到我的优惠券
            31 -> {
                // Same login gate as type 30; logged-in users go straight to the voucher screen.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    // The class is set on the shared Intent and started directly, so no extras are
                    // added.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // 跳转至红包
            32 -> {
                // Same login gate as type 30; logged-in users go to the bonus screen.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // 考试内容页
            40 -> {
                // Same screen as type 17, with 4.
                KaoContentsActivity.start(context, 4)
            }
            // 跳转至试题真卷
            41 -> {
                RealQuestionActivity.start(context)
            }
            // 跳转至作文库页面
            42 -> {
                CompositionActivity.start(context)
            }
            // 学校搜索页
            50 -> {
                SchoolSearchActivity.start(context)
            }
            //跳转到自定义专题详情页
            60 -> {
                // Needs tagId; nothing opens without it.
                params?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, intent, it)
                }
            }
            // 跳转到热门专题
            61 -> {
                // Types 61 and 62 open the same topic screen, with 2 and 1.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            // 跳转到自定义专题
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            // 跳转到用户信息
            80 -> {
                params?.userId?.let {
                    // Needs userId.
                    UserInfoPageActivity.start(context, intent, it)
                }
            }
            // 跳转到组织信息
            81 -> {
                params?.userId?.let {
                    // Also keyed by userId, not by a separate organization id.
                    OrgInfoPageActivity.start(context, intent, it)
                }
            }
            // 跳转到学校信息
            82 -> {
                params?.schoolId?.let {
                    // Needs schoolId.
                    SchoolInfoPageActivity.start(context, intent, it)
                }
            }
            // 切换主页面
            92 -> {
                // Acts on the instance returned by MainActivity.getInstance() instead of starting
                // an activity, so context and intent are not used here.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            // 跳转到我的教材
            95 -> {
                // Opens the textbook screen with no params or login check.
                MineTextBookActivity.start(context)
            }
            // 跳转到我的学豆
            100 -> {
                // Same login gate as type 30; logged-in users go to the bean screen.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(context, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, type), object : TypeToken<TargetParam>() {}.type))
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // 学校搜索页
            111 -> {
                // Opens the same screen as type 50, but through the shared Intent rather than
                // SchoolSearchActivity.start.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            // 跳转到教辅页面
            120 -> {
                // Like type 15, stage and subject come from the cached user setting and may be
                // null; a fixed title string and 2 are passed along.
                val nullLearn2: UserSettingBean? = UserCache.getUserSetting()
                KaoContentsActivity.start(context, nullLearn2?.stageId, nullLearn2?.subjectId, "教辅", 2)
            }
            // 跳转到机构列表页面
            121 -> {
                // Same precedence as type 1: a non-empty keyword opens the filtered list and
                // returns; otherwise the plain list opens.
                params?.keyword?.let {
                    if (it.isNotEmpty()) {
                        OrganizationListActivity.launchWithKeyword(context, it)
                        return
                    }
                }
                OrganizationListActivity.launch(context)
            }
            // 跳转到最近学科页面
            122 -> {
                // Opens recent subjects with a fixed 0, ignoring params.
                RecentSubjectActivity.launch(context, 0)
            }
            // 跳转到图书列表页面
            123 -> {
                BookListActivity.start(context)
            }
            // 跳转到图书详情页面
            124 -> {
                // Unlike the other detail branches, this opens even when id is missing, passing 0.
                BookDetailActivity.start(context, params?.id ?: 0)
            }
            // 免费文档
            141 -> {
                params?.let {
                    // The params are serialized as CustomInfoParams JSON and read back as
                    // FreeDocumentsRequestBean, so fields with matching JSON names carry over into
                    // the request bean.
                    val paramsJson = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val beanType: Type = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson(paramsJson, beanType) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            // 免费专题
            142 -> {
                params?.let {
                    // Same JSON round trip as type 141, but into FreeAlbumsRequestBean.
                    val paramsJson = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val beanType: Type = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson(paramsJson, beanType) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            // 考试内容页
            150 -> {
                // Same screen as type 17, with 3.
                KaoContentsActivity.start(context, 3)
            }
            // 跳转至中考文章
            152 -> {
                // Opens with the bare Intent; params are not read.
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            // 聚合搜索页，按学段决定搜索类型
            160 -> {
                // Stage 3 maps to 3 and stage 4 to 4; any other stage, null included, gives 5. For
                // example, stageId 2 gives searchType 5.
                val searchType = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                val keyword = params?.keyword
                // A null or empty keyword is sent as "".
                AggregateSearchActivity.startSearchByType(context, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
            }
            // 训练首页
            170 -> {
                // Opens the training home with a fixed 0, ignoring params.
                TrainingHomeActivity.start(context, 0)
            }
            // 登录页
            200 -> {
                context?.let {
                    // Opens login whatever the current login state; no "wechat_param" is saved on
                    // this path.
                    LoginByMobileActivity.start(context, intent)
                }
            }
            // 网页
            201 -> {
                // Needs a url; without one nothing opens.
                params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
            }
            else -> {

            }
        }

    }
}
