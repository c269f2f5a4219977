/*
 * Turns a click on a pinned section header into navigation to another screen. onHeaderClick reacts
 * to one header view id, reads the link held by the owning OrgInfoPageActivity, and passes it to
 * jumpToTargetActivity. That method switches on the link's targetType and builds the arguments
 * each destination screen needs from the link's params. One fresh Intent is created for each click
 * and handed to the start helpers that take one. Some target types need a login: when the user is
 * not logged in they open the login screen instead, and they may cache the target as JSON so it
 * can be resumed later.
 */
package com.callalio.page.infopage

import android.app.Activity
import android.content.Intent
import android.view.View
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.google.gson.reflect.TypeToken
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.LinkBean
import com.callalio.bean.TargetParam
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

class OrgInfoPageClickListener2(private val activity: OrgInfoPageActivity) : OnHeaderClickAdapter() {

    /**
     * Only the R.id.albumsMore header does anything; every other clickId and the position are
     * ignored.
     */
    override fun onHeaderClick(view: View?, clickId: Int, position: Int) {
        when (clickId) {
            R.id.albumsMore -> {
                // If the activity has no albumsMore value, or that value has no link, the click
                // returns without navigating.
                jumpToTargetActivity(activity, activity.albumsMore?.link ?: return)
            }
        }
    }

    /**
     * 根据 [targetType] 跳转到相应的界面
     */
    @Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST")
    private fun jumpToTargetActivity(context: Activity, target: LinkBean) {
        // An unknown targetType matches no branch, so nothing happens. Each branch reads param
        // with safe calls because a link may have no params.
        val targetType = target.targetType
        val param = target.params
        // A single empty Intent serves the whole call. Branches that start their screen through a
        // helper without an intent argument leave it unused.
        val intent = Intent()
        when (targetType) {
            1 -> { // 资源
                // A non-empty keyword wins over the filter fields. For example, keyword "abc"
                // opens the search directly and the ids are ignored.
                val keyword = param?.keyword
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // The values come from string templates with no fallback, so a null field, or
                    // a null param, becomes the text "null" rather than an empty string.
                    val map = mapOf(
                        "stageId" to "${param?.stageId}",
                        "subjectId" to "${param?.subjectId}",
                        "resourceTypeId" to "${param?.resourceTypeId}",
                        "scenarioId" to "${param?.scenarioId}",
                        "documentListStyle" to "${param?.documentListStyle}",
                        "commercialLevel" to "${param?.commercialLevel}",
                        "schoolId" to "${param?.schoolId}",
                        "schoolName" to "${param?.schoolName}",
                        "provider" to "${param?.provider}",
                        "providerId" to "${param?.providerId}",
                        "kpointId" to "${param?.kpointId}",
                        "examScope" to "${param?.examScope}",
                        "softTypeId" to "${param?.softTypeId}",
                        "softCateId" to "${param?.softCateId}",
                        "classId" to "${param?.xkwClassId}"
                    )
                    ResourceSearchActivity.start(context, intent, map, 3)
                }
            }
            2 -> { // 资源详情
                // This branch only navigates when documentId is present. A missing stageId is sent
                // as 0, and the same rule holds for targets 4, 6, 8 and 13.
                param?.documentId?.let { ResourceActivity.start(context, intent, it, param.stageId ?: 0) }
            }
            3 -> { // 题集
                // subjectIds takes priority over subjectId, and zero counts as absent. For
                // example, subjectIds = 0 and subjectId = 7 gives "7", while both 0 or both null
                // gives "".
                val channelId = when {
                    param == null -> ""
                    param.subjectIds != null && param.subjectIds != 0 -> "${param.subjectIds}"
                    param.subjectId != null && param.subjectId != 0 -> "${param.subjectId}"
                    else -> ""
                }
                // Missing values fall back to "" or "0" depending on the key. searchType has no
                // fallback, so a null becomes "null", and isLimitTime defaults to the text
                // "false".
                val map = mapOf(
                    "departmentId" to "${param?.stageId ?: ""}",
                    "gradeIds" to "${param?.gradeId ?: ""}",
                    "channelId" to channelId,
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to "${param?.featureTypeId ?: 0}",
                    "searchType" to "${param?.searchType}",
                    "schoolId" to "${param?.schoolId ?: 0}",
                    "providerId" to "${param?.providerId ?: 0}",
                    "provider" to "${param?.provider ?: 0}",
                    "scenarioIds" to "${param?.scenarioIds ?: 0}",
                    "keyword" to "${param?.keyword ?: ""}",
                    "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${param?.albumTypeId ?: ""}"
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            4, 6, 8 -> { // 题集详情
                param?.albumId?.let { FeatureDetailActivity.start(context, intent, it, param.stageId ?: 0) }
            }
            5, 7, 14 -> {
                // Unlike target 3, only subjectIds is used here, with no subjectId fallback and no
                // zero check, and the map carries no keyword entry.
                val channelId = "${param?.subjectIds ?: ""}"
                val map = mapOf(
                    "departmentId" to "${param?.stageId ?: ""}",
                    "gradeIds" to "${param?.gradeId ?: ""}",
                    "channelId" to channelId,
                    "albumTypeName" to (param?.albumTypeName ?: ""),
                    "schoolName" to (param?.schoolName ?: ""),
                    "featureTypeId" to "${param?.featureTypeId ?: 0}",
                    "searchType" to "${param?.searchType}",
                    "schoolId" to "${param?.schoolId ?: 0}",
                    "providerId" to "${param?.providerId ?: 0}",
                    "provider" to "${param?.provider ?: 0}",
                    "scenarioIds" to "${param?.scenarioIds ?: 0}",
                    "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                    "albumTypeId" to "${param?.albumTypeId ?: ""}"
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            12 -> { // 资讯列表
                // As with target 1, absent fields reach ArticleListActivity as the text "null".
                val map = mapOf(
                    "channelId" to "${param?.channelId}",
                    "channelName" to "${param?.channelName}",
                    "classId" to "${param?.classId}"
                )
                ArticleListActivity.start(context, intent, map)
            }
            13 -> { // 资讯详情
                param?.newsId?.let { ArticleDetailActivity.start(context, intent, it, param.stageId ?: 0) }
            }
            15 -> { // 组卷
                // This target ignores param and uses the cached user setting instead. When no
                // setting is cached, both ids are passed as null.
                val setting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, setting?.stageId, setting?.subjectId)
            }
            17 -> KaoContentsActivity.start(context, 2)
            30 -> {
                // The user must be logged in. Otherwise the login screen opens, and the target is
                // saved under "wechat_param" only when the cached "from_wechat" flag is true.
                // Targets 31, 32 and 100 repeat this same pattern.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        // TargetParam keeps both the params and the targetType, so the saved JSON
                        // is enough to rebuild this link later.
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(param, targetType), object : TypeToken<TargetParam?>() {}.type))
                    }
                } else {
                    // A logged-in user reaches the member center only when chargeType is present.
                    // minPrice is converted to a Double or passed as null, and activityIds
                    // defaults to "".
                    param?.chargeType?.let { chargeType ->
                        MemberCenterActivity.startWithIntent(context, intent, chargeType, param.minPrice?.toDouble(), param.activityIds
                                ?: "")
                    }
                }
            }
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(param, targetType), object : TypeToken<TargetParam?>() {}.type))
                    }
                } else {
                    // This branch reuses the shared Intent, so the destination class is set on it
                    // directly before starting.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(param, targetType), object : TypeToken<TargetParam?>() {}.type))
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> KaoContentsActivity.start(context, 4)
            41 -> { // 真题试题
                RealQuestionActivity.start(context)
            }
            42 -> { // 写作素材
                CompositionActivity.start(context)
            }
            50 -> { // 学校检索
                SchoolSearchActivity.start(context)
            }
            60 -> param?.tagId?.let { CustomTopicDetailActivity.startWithIntent(context, intent, it) }
            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            80 -> param?.userId?.let { UserInfoPageActivity.start(context, intent, it) }
            81 -> param?.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
            82 -> param?.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }
            // This goes through the MainActivity instance returned by getInstance rather than
            // through context, so it acts on that instance.
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(param, targetType), object : TypeToken<TargetParam?>() {}.type))
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            111 -> {
                // Target 50 and this target open the same screen. This one uses the shared Intent,
                // while 50 calls the start helper without it.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120 -> {
                val setting = UserCache.getUserSetting()
                // Like target 15, this uses the cached user setting, and adds a fixed label and
                // mode 2.
                KaoContentsActivity.start(context, setting?.stageId, setting?.subjectId, "教辅", 2)
            }
            121 -> { // 机构列表
                val keyword = param?.keyword
                // A non-empty keyword opens a filtered list, and a null or empty one opens the
                // plain list.
                if (keyword != null && keyword.isNotEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            122 -> RecentSubjectActivity.launch(context, 0) // 最新专题
            123 -> BookListActivity.start(context) // 库藏教辅书籍列表
            // A missing id is sent as 0 instead of skipping navigation.
            124 -> BookDetailActivity.start(context, param?.id ?: 0) // 库藏教辅书籍详情
            141 -> {
                param?.let {
                    // The params are serialized to JSON and parsed back as a
                    // FreeDocumentsRequestBean, which copies fields whose JSON names match. Fields
                    // with no counterpart are dropped.
                    val paramsJson = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams?>() {
                    }.type)
                    // The result is hard-cast, so a null from fromJson would throw here.
                    val bean = JsonUtil.fromJson(paramsJson, object : TypeToken<FreeDocumentsRequestBean?>() {}.type) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            142 -> {
                param?.let {
                    val paramsJson = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams?>() {
                    }.type)
                    // This is the same JSON round trip as target 141, but it produces a
                    // FreeAlbumsRequestBean for the same detail screen.
                    val freeAlbumsRequestBean = JsonUtil.fromJson(paramsJson, object : TypeToken<FreeAlbumsRequestBean?>() {
                    }.type) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, freeAlbumsRequestBean)
                }
            }
            150 -> KaoContentsActivity.start(context, 3)
            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
            160 -> {
                // stageId 3 or 4 is kept, and every other value, including null, becomes 5. For
                // example, stageId 2 gives 5.
                val stageId = if (param?.stageId == 3) {
                    3
                } else if (param?.stageId == 4) {
                    4
                } else {
                    5
                }
                val keyword = param?.keyword
                // A null or empty keyword becomes "", so the search always receives a non-null
                // string.
                val word = if (keyword.isNullOrEmpty()) "" else keyword
                AggregateSearchActivity.startSearchByType(context, word, stageId)
            }
            170 -> TrainingHomeActivity.start(context, 0)
            // This opens the login screen unconditionally, without checking the current login
            // state or caching the target.
            200 -> LoginByMobileActivity.start(context, intent)
            // The web page opens only when url is present. Otherwise nothing happens.
            201 -> param?.url?.let { WebSiteNoTitleActivity.startWithIntent(context, intent, it) }
        }
    }
}
