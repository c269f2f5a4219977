/*
 * Turns a tap on a LinkBean into navigation. Each click first records the tap with the autotrack
 * helper, then switches on the link's numeric targetType and opens the matching screen, passing
 * values read from the link's params. Most branches make an empty Intent and hand it, along with
 * ids or a string map built from params, to a static start helper on the destination activity. A
 * few branches read the cached user setting or the running MainActivity instead. Account branches
 * check ZxxkApplication.isLogin first and, when logged out, open mobile login instead and may
 * cache the pending target as JSON. No state is kept between clicks, so each tap reruns the whole
 * dispatch from the link it was built with.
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
import com.callalio.bean.LinkBean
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
 * Listener bound to one LinkBean at construction. The context given here is the one every
 * destination is started from, so all navigation in onClick goes through it.
 */
internal class LinkClickListener3(private val link: LinkBean, private val view: View, private val context: Context) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Tracking runs before the dispatch, so the tap is recorded even when a branch returns
        // early, bails out on a missing id, or no branch matches the type.
        DataAutoTrackHelper.trackViewOnClick(v)
        val type = link.targetType
        // params may be null, so every branch reaches it through ?. or ?.let. A missing params
        // object either opens a screen with defaults or opens nothing, depending on the branch.
        val param = link.params

        // Type codes without a branch fall through and do nothing beyond tracking. Codes 5, 7 and
        // 14 share an identical body, as do 4, 6 and 8. Code 3 differs from 5, 7 and 14 only in
        // its channelId fallback and its extra keyword entry.
        when (type) {
            1 -> {//资源列表
                // The local is named Intent, so inside this branch the name refers to this empty
                // instance rather than the class. It is passed to the start helper unfilled.
                val Intent = Intent()
                // A non-empty keyword wins: it opens keyword search with mode 3, and the return
                // leaves onClick, so the filter map below is never built. A null or empty keyword
                // falls through to the filter path.
                param?.keyword?.let { keyword ->
                    if (keyword.isNotEmpty()) {
                        ResourceSearchActivity.start(context, keyword, 3)
                        return
                    }
                }

                // Every value goes through Any?.toString(), so a null params or null field arrives
                // as the text "null", not as an empty string. For example, with params null all
                // fifteen entries are "null". The "classId" key is filled from xkwClassId, not
                // classId.
                val keywordParams = mapOf(
                    "stageId" to param?.stageId.toString(),
                    "subjectId" to param?.subjectId.toString(),
                    "resourceTypeId" to param?.resourceTypeId.toString(),
                    "scenarioId" to param?.scenarioId.toString(),
                    "documentListStyle" to param?.documentListStyle.toString(),
                    "commercialLevel" to param?.commercialLevel.toString(),
                    "schoolId" to param?.schoolId.toString(),
                    "schoolName" to param?.schoolName.toString(),
                    "provider" to param?.provider.toString(),
                    "providerId" to param?.providerId.toString(),
                    "kpointId" to param?.kpointId.toString(),
                    "examScope" to param?.examScope.toString(),
                    "softTypeId" to param?.softTypeId.toString(),
                    "softCateId" to param?.softCateId.toString(),
                    "classId" to param?.xkwClassId.toString()
                )

                ResourceSearchActivity.start(
                    context,
                    Intent,
                    keywordParams,
                    3
                )
            }

            2 -> {//资源详情
                val Intent = Intent()
                param?.let {
                    // documentId is required; without it nothing opens. stageId is converted with
                    // toInt(), and a missing stageId is sent as 0.
                    it.documentId?.let { id ->
                        if (it.stageId != null) {
                            ResourceActivity.start(context, Intent, id, it.stageId!!.toInt())
                        }
                        else {
                            ResourceActivity.start(context, Intent, id, 0)
                        }
                    }
                }
            }

            3 -> {//专辑、专题 列表页
                val Intent = Intent()
                // channelId prefers a non-zero subjectIds, then a non-zero subjectId, otherwise
                // "". For example, subjectIds null and subjectId 7 gives "7"; subjectIds 0 and
                // subjectId 0 gives "".
                val subjectId = if (param == null) {
                    ""
                } else {
                    when {
                        (param.subjectIds ?: 0) != 0 -> param.subjectIds.toString()
                        (param.subjectId?.toInt() ?: 0) != 0 -> param.subjectId.toString()
                        else -> ""
                    }
                }
                // Unlike code 1, the elvis defaults turn missing text fields into "", ids into "0"
                // and isLimitTime into "false". searchType has no default, so a missing value
                // still becomes "null". This is the only list branch that forwards keyword.
                val keywordParams = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to subjectId,
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to param?.searchType.toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "keyword" to (param?.keyword ?: "").toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(
                    context,
                    Intent,
                    keywordParams
                )
            }

            4 -> {//专辑专题-> 详情页
                val Intent = Intent()
                param?.let {
                    // albumId is required; without it nothing opens. A missing stageId is sent to
                    // the detail screen as 0.
                    it.albumId?.let { id ->
                        if (it.stageId != null) {
                            FeatureDetailActivity.start(context, Intent, id, it.stageId!!.toInt())
                        }
                        else {
                            FeatureDetailActivity.start(context, Intent, id, 0)
                        }
                    }
                }
            }

            5 -> {//专辑、专题 列表页
                val Intent = Intent()
                // Same map as code 3 minus keyword. Here channelId comes straight from subjectIds,
                // becoming "" when absent, with no fallback to subjectId.
                val keywordParams = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to (param?.subjectIds ?: "").toString(),
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to param?.searchType.toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(
                    context,
                    Intent,
                    keywordParams
                )
            }

            6 -> {//专辑专题-> 详情页
                val Intent = Intent()
                param?.let {
                    // Identical to code 4: albumId is required and a missing stageId becomes 0.
                    it.albumId?.let { id ->
                        if (it.stageId != null) {
                            FeatureDetailActivity.start(context, Intent, id, it.stageId!!.toInt())
                        }
                        else {
                            FeatureDetailActivity.start(context, Intent, id, 0)
                        }
                    }
                }
            }

            7 -> {//专辑、专题 列表页
                val Intent = Intent()
                // Identical to the code 5 map, so a change to one list branch usually needs
                // repeating in 5, 7 and 14.
                val keywordParams = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to (param?.subjectIds ?: "").toString(),
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to param?.searchType.toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(
                    context,
                    Intent,
                    keywordParams
                )
            }

            8 -> {//专辑专题-> 详情页
                val Intent = Intent()
                param?.let {
                    // Identical to codes 4 and 6.
                    it.albumId?.let { id ->
                        if (it.stageId != null) {
                            FeatureDetailActivity.start(context, Intent, id, it.stageId!!.toInt())
                        }
                        else {
                            FeatureDetailActivity.start(context, Intent, id, 0)
                        }
                    }
                }
            }

            12 -> {//资讯列表
                val Intent = Intent()
                // These three values also go through Any?.toString(), so absent ones reach the
                // list screen as "null".
                val keywordParams = mapOf(
                    "channelId" to param?.channelId.toString(),
                    "channelName" to param?.channelName.toString(),
                    "classId" to param?.classId.toString()
                )
                ArticleListActivity.start(
                    context,
                    Intent,
                    keywordParams
                )
            }

            13 -> {//资讯详情
                param?.let {
                    val Intent = Intent()
                    // newsId is required; without it nothing opens. stageId falls back to 0 when
                    // absent.
                    it.newsId?.let { id ->
                        if (it.stageId != null) {
                            ArticleDetailActivity.start(context, Intent, id, it.stageId!!.toInt())
                        }
                        else {
                            ArticleDetailActivity.start(context, Intent, id, 0)
                        }
                    }
                }
            }

            14 -> {//专辑、专题 列表页
                val Intent = Intent()
                // Identical to the code 5 and 7 maps.
                val keywordParams = mapOf(
                    "departmentId" to (param?.stageId ?: "").toString(),
                    "gradeIds" to (param?.gradeId ?: "").toString(),
                    "channelId" to (param?.subjectIds ?: "").toString(),
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                    "searchType" to param?.searchType.toString(),
                    "schoolId" to (param?.schoolId ?: 0).toString(),
                    "providerId" to (param?.providerId ?: 0).toString(),
                    "provider" to (param?.provider ?: 0).toString(),
                    "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (param?.albumTypeId ?: "").toString()
                )
                FeatureListActivity.putParamsAndStart(
                    context,
                    Intent,
                    keywordParams
                )
            }

            15 -> {
                // If no user setting is cached, both stage and subject are passed as null rather
                // than defaulted.
                val userCache = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userCache?.stageId, userCache?.subjectId)
            }

            17 -> {
                // Codes 17, 40 and 150 open the same screen with 2, 4 and 3 respectively. Code 120
                // uses the variant that also takes the cached stage and subject.
                KaoContentsActivity.start(context,2)
            }

            30 -> {//开通会员
                // Logged-out users are sent to mobile login instead of the target. The same block
                // is repeated in codes 31, 32 and 100.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, Intent())
                    // The from_wechat flag defaults to false. Only when it is set is the pending
                    // target, params plus this type code, written as JSON under wechat_param.
                    val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                    if (isFromWechat) {
                        val targetParam = TargetParam(param, type)
                        // The anonymous TypeToken subclass keeps the full generic type of
                        // TargetParam so JsonUtil can serialize against it.
                        val targetParamType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, targetParamType))
                    }
                    // Leaves onClick right after starting login, so the member screen is not
                    // opened in the same tap.
                    return
                } else {
                    val Intent = Intent()
                    param?.apply {
                        // A missing chargeType returns from onClick without opening anything.
                        // minPrice is converted to Double and stays null when absent; activityIds
                        // defaults to "".
                        val chargeType = chargeType ?: return
                        val minPrice = minPrice?.toDouble()
                        MemberCenterActivity.startWithIntent(
                            context,
                            Intent,
                            chargeType,
                            minPrice,
                            activityIds ?: ""
                        )
                    }
                }
            }

            31 -> {//我的优惠券
                // Same login gate as code 30; once logged in, the voucher screen is started
                // through an explicit Intent.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, Intent())
                    val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                    if (isFromWechat) {
                        val targetParam = TargetParam(param, type)
                        val targetParamType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, targetParamType))
                    }
                    return
                } else {
                    val Intent = Intent()
                    Intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(Intent)
                }
            }

            32 -> {//积分
                // Same login gate as code 30, then the bonus screen is started explicitly.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, Intent())
                    val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                    if (isFromWechat) {
                        val targetParam = TargetParam(param, type)
                        val targetParamType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, targetParamType))
                    }
                    return
                } else {
                    val Intent = Intent()
                    Intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(Intent)
                }
            }

            40 -> {
                KaoContentsActivity.start(context,4)
            }

            41 -> {//真题试卷
                RealQuestionActivity.start(context)
            }

            42 -> {//作文范文
                CompositionActivity.start(context)
            }

            50 -> {//搜索学校
                SchoolSearchActivity.start(context)
            }

            60 -> {//自定义主题资源专辑
                val Intent = Intent()
                // tagId is required; without it nothing opens.
                param?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, Intent, it)
                }
            }

            61 -> {
                val Intent = Intent()
                // Codes 61 and 62 open the same topic activity, passing 2 and 1 respectively.
                CustomTopicActivity.startWithIntent(context, Intent, 2)
            }

            62 -> {
                val Intent = Intent()
                CustomTopicActivity.startWithIntent(context, Intent, 1)
            }

            80 -> {//用户页
                val Intent = Intent()
                // userId is required here and in code 81. The two codes differ only in the page
                // they open for that id.
                param?.userId?.let {
                    UserInfoPageActivity.start(context, Intent, it)
                }
            }

            81 -> {//机构页
                val Intent = Intent()
                param?.userId?.let {
                    OrgInfoPageActivity.start(context, Intent, it)
                }
            }

            82 -> {//学校页
                val Intent = Intent()
                // schoolId is required; without it nothing opens.
                param?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, Intent, it)
                }
            }

            92 -> {//课本
                // Acts on the running MainActivity instance rather than on context, switching its
                // fragment instead of starting a new activity.
                val mainInstance = MainActivity.getInstance()
                mainInstance.jumpToCategoryLessonFragment()
            }

            95 -> {
                MineTextBookActivity.start(context)
            }

            100 -> {//我的练学豆
                // Same login gate as code 30, then the MineBeanActivity screen is started
                // explicitly.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, Intent())
                    val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                    if (isFromWechat) {
                        val targetParam = TargetParam(param, type)
                        val targetParamType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, targetParamType))
                    }
                    return
                } else {
                    val Intent = Intent()
                    Intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(Intent)
                }
            }

            111 -> {//学校搜索
                val Intent = Intent()
                // Opens the same activity as code 50, but through an explicit Intent instead of
                // its start helper.
                Intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(Intent)
            }

            120 -> {
                // Stage and subject are read from the cached user setting; both are null when no
                // setting exists.
                val userSetting = UserCache.getUserSetting()
                val paperStage = userSetting?.stageId
                val paperSubject = userSetting?.subjectId
                KaoContentsActivity.start(context, paperStage, paperSubject, "教辅", 2)
            }

            121 -> {//机构列表
                // The link's keyword is used as the school name. Null or empty opens the plain
                // list; any other text opens the list filtered by it.
                val schoolName = param?.keyword
                if (schoolName.isNullOrEmpty()) {
                    OrganizationListActivity.launch(context)
                } else {
                    OrganizationListActivity.launchWithKeyword(context, schoolName)
                }
            }

            122 -> {//最近浏览
                RecentSubjectActivity.launch(context, 0)
            }

            123 -> {BookListActivity.start(context)}

            124 -> {
                // When params or its id is missing, 0 is passed rather than skipping navigation.
                BookDetailActivity.start(context, param?.id ?: 0 )
            }

            141 -> {
                // Nothing opens when params is null.
                param?.let {
                    // 通过 JSON 将参数转换为请求对象
                    val paramsType = object : TypeToken<CustomInfoParams>() {}.type
                    // The params are serialized with the CustomInfoParams type and parsed back as
                    // FreeDocumentsRequestBean. Only fields whose JSON names match carry over; the
                    // rest are left as Gson leaves them.
                    val json = JsonUtil.toJson(it, paramsType)
                    val requestType = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    val requestBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, requestType)
                    DiscoverTopDetailActivity.start(context, requestBean)
                }
            }

            142 -> {
                // Same JSON round trip as code 141, but parsed into FreeAlbumsRequestBean for the
                // same detail activity.
                param?.let {
                    // 通过 JSON 将参数转换为请求对象
                    val paramsType = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(it, paramsType)
                    val requestType = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    val requestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, requestType)
                    DiscoverTopDetailActivity.start(context, requestBean)
                }
            }

            150 -> {
                KaoContentsActivity.start(context, 3)
            }

            152 -> {
                val Intent = Intent()
                // Starts the activity through its helper with an empty Intent; params are not
                // read.
                ZhongkaoArticleActivity.startWithIntent(context, Intent)
            }

            160 -> {//聚合搜索
                // Only stageId values equal to 3 or 4 pass through; everything else becomes 5. For
                // example, a null params gives -1 and then 5, and a stageId of 2 also gives 5.
                val stage = when (param?.stageId ?: -1) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                // A missing keyword is sent as "", so the search opens with no query.
                val keyword = param?.keyword ?: ""
                AggregateSearchActivity.startSearchByType(context, keyword, stage)
            }

            170 -> {//专项训练首页
                // params are ignored; the training home always opens with 0.
                TrainingHomeActivity.start(context, 0)
            }

            201 -> {//外链
                // url is required; without it nothing opens.
                param?.url?.let {
                    val Intent = Intent()
                    WebSiteNoTitleActivity.startWithIntent(context, Intent, it)
                }
            }

            200 -> {//登录
                // Opens login unconditionally. Unlike the login gates above, no pending target is
                // cached.
                val Intent = Intent()
                LoginByMobileActivity.start(context, Intent)
            }
        }
    }
}
