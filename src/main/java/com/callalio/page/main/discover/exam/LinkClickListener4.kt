/*
 * Turns a tap on a configured link into navigation to the screen chosen by the link's numeric
 * target type. The click handler reads the target type and optional parameters from the link, then
 * picks the screen and arguments in one `when`. Some targets pass a blank shared Intent to a start
 * helper. Others first check login and go through `toLogin`, which opens mobile login and, for a
 * WeChat login, caches the target for later.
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
import com.callalio.bean.MoreLink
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
import java.lang.reflect.Type

/**
 * Click handler for one link. Only `link` and `adapter` are read; the context for every navigation
 * comes from the adapter.
 */
internal class LinkClickListener4(
        private val link: MoreLink,
        private val view: View,
        private val dto: KaoDto,
        private val adapter: KaoMainAdapter,
        private val itemView: View
) : View.OnClickListener {

    /**
     * Records the click for tracking, then picks the screen from the link's target type. Each
     * branch reads only the parameters it needs, and a null parameter object simply skips the
     * branches that require one.
     */
    override fun onClick(v: View?) {
        // Tracking runs first for every click, even when the target type matches no branch and
        // nothing opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        val context: Context = adapter.adapterContext
        val target = link.link.targetType
        // May be null; branches guard with `?.` and either skip navigation or fill in defaults.
        val p = link.link.params
        // One blank Intent shared by the branches; helpers and `toLogin` receive it to set the
        // class and extras themselves.
        val intent = Intent()
        // There is no `else`, so an unknown target type opens nothing.
        when (target) {
            17 -> KaoContentsActivity.start(context, 2)
            50 -> SchoolSearchActivity.start(context)
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            // Login-gated target: a logged-out user is sent to login instead, and nothing in this
            // method opens the bean page after login.
            100 -> if (!ZxxkApplication.isLogin()) {
                toLogin(context, intent, p, target)
            } else {
                intent.setClass(context, MineBeanActivity::class.java)
                context.startActivity(intent)
            }
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            150 -> KaoContentsActivity.start(context, 3)
            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
            160 -> {
                // Stages 3 and 4 map to their own search types, any other stage to 5
                val searchType = when (p?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                val keyword = p?.keyword
                // A null or empty keyword becomes "". Example: stageId 4 and keyword null search
                // "" with type 4, and stageId null uses type 5.
                AggregateSearchActivity.startSearchByType(context, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
            }
            170 -> TrainingHomeActivity.start(context, 0)
            // Nothing happens when the parameters are null. The only difference from target 142 is
            // the request bean type built from the JSON.
            141 -> p?.let {
                // The link parameters are converted into the request bean through JSON
                val paramsType: Type = object : TypeToken<CustomInfoParams>() {}.type
                val json = JsonUtil.toJson(it, paramsType)
                val beanType: Type = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                val bean: FreeDocumentsRequestBean = JsonUtil.fromJson(json, beanType)
                DiscoverTopDetailActivity.start(context, bean)
            }
            142 -> p?.let {
                // The link parameters are converted into the request bean through JSON
                val paramsType: Type = object : TypeToken<CustomInfoParams>() {}.type
                val json = JsonUtil.toJson(it, paramsType)
                val beanType: Type = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                val bean: FreeAlbumsRequestBean = JsonUtil.fromJson(json, beanType)
                DiscoverTopDetailActivity.start(context, bean)
            }
            200 -> LoginByMobileActivity.start(context, intent)
            // Opens the web page only when both the parameters and their url are present.
            201 -> p?.url?.let { WebSiteNoTitleActivity.startWithIntent(context, intent, it) }
            1 -> {
                val keyword = p?.keyword
                // A non-empty keyword gives a plain keyword search. Otherwise the filter map below
                // is used, and each missing value is sent as the text "null" because Kotlin's
                // `toString` on a null gives that string.
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    ResourceSearchActivity.start(context, intent, mapOf(
                            "stageId" to p?.stageId.toString(),
                            "subjectId" to p?.subjectId.toString(),
                            "resourceTypeId" to p?.resourceTypeId.toString(),
                            "scenarioId" to p?.scenarioId.toString(),
                            "documentListStyle" to p?.documentListStyle.toString(),
                            "commercialLevel" to p?.commercialLevel.toString(),
                            "schoolId" to p?.schoolId.toString(),
                            "schoolName" to p?.schoolName.toString(),
                            "provider" to p?.provider.toString(),
                            "providerId" to p?.providerId.toString(),
                            "kpointId" to p?.kpointId.toString(),
                            "examScope" to p?.examScope.toString(),
                            "softTypeId" to p?.softTypeId.toString(),
                            "softCateId" to p?.softCateId.toString(),
                            "classId" to p?.xkwClassId.toString()
                    ), 3)
                }
            }
            // Needs a documentId. The stage defaults to 0.
            2 -> p?.documentId?.let { documentId ->
                ResourceActivity.start(context, intent, documentId, p.stageId ?: 0)
            }
            3 -> {
                // Prefer a non-zero subjectIds, then a non-zero subjectId
                val channelId = if (p != null) {
                    val subjectIds = p.subjectIds
                    if (subjectIds != null && subjectIds != 0) {
                        subjectIds.toString()
                    } else {
                        p.subjectId?.let { if (it != 0) it.toString() else "" } ?: ""
                    }
                } else {
                    ""
                }
                // Missing values fall back per key: stage and grade to "", the numeric ids to "0",
                // isLimitTime to "false", and searchType to the text "null".
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                        "departmentId" to (p?.stageId ?: "").toString(),
                        "gradeIds" to (p?.gradeId ?: "").toString(),
                        "channelId" to channelId,
                        "albumTypeName" to (p?.albumTypeName ?: ""),
                        "schoolName" to (p?.schoolName ?: ""),
                        "featureTypeId" to (p?.featureTypeId ?: 0).toString(),
                        "searchType" to p?.searchType.toString(),
                        "schoolId" to (p?.schoolId ?: 0).toString(),
                        "providerId" to (p?.providerId ?: 0).toString(),
                        "provider" to (p?.provider ?: 0).toString(),
                        "scenarioIds" to (p?.scenarioIds ?: 0).toString(),
                        "keyword" to (p?.keyword ?: ""),
                        "isLimitTime" to (p?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (p?.albumTypeId ?: "")
                ))
            }
            // Opens only with an albumId. The stage defaults to 0.
            4, 6, 8 -> p?.albumId?.let { albumId ->
                FeatureDetailActivity.start(context, intent, albumId, p.stageId ?: 0)
            }
            // Like target 3, but channelId is subjectIds as is (0 stays "0", null becomes ""), and
            // no keyword is sent.
            5, 7, 14 -> FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (p?.stageId ?: "").toString(),
                    "gradeIds" to (p?.gradeId ?: "").toString(),
                    "channelId" to (p?.subjectIds ?: "").toString(),
                    "albumTypeName" to (p?.albumTypeName ?: ""),
                    "schoolName" to (p?.schoolName ?: ""),
                    "featureTypeId" to (p?.featureTypeId ?: 0).toString(),
                    "searchType" to p?.searchType.toString(),
                    "schoolId" to (p?.schoolId ?: 0).toString(),
                    "providerId" to (p?.providerId ?: 0).toString(),
                    "provider" to (p?.provider ?: 0).toString(),
                    "scenarioIds" to (p?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (p?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (p?.albumTypeId ?: "")
            ))
            // Missing channel values are sent as the text "null".
            12 -> ArticleListActivity.start(context, intent, mapOf(
                    "channelId" to p?.channelId.toString(),
                    "channelName" to p?.channelName.toString(),
                    "classId" to p?.classId.toString()
            ))
            // Opens only with a newsId. The stage defaults to 0.
            13 -> p?.newsId?.let { newsId ->
                ArticleDetailActivity.start(context, intent, newsId, p.stageId ?: 0)
            }
            15 -> {
                // Stage and subject come from the cached user setting, not the link. A missing
                // setting passes nulls to the paper page.
                val bean: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
            }
            // Login-gated like target 100. Once logged in, the member center still needs a
            // chargeType to open.
            30 -> if (!ZxxkApplication.isLogin()) {
                toLogin(context, intent, p, target)
            } else {
                p?.chargeType?.let { chargeType ->
                    MemberCenterActivity.startWithIntent(context, intent, chargeType, p.minPrice?.toDouble(), p.activityIds ?: "")
                }
            }
            31 -> if (!ZxxkApplication.isLogin()) {
                toLogin(context, intent, p, target)
            } else {
                intent.setClass(context, MineVoucherActivity::class.java)
                context.startActivity(intent)
            }
            32 -> if (!ZxxkApplication.isLogin()) {
                toLogin(context, intent, p, target)
            } else {
                intent.setClass(context, MineBonusActivity::class.java)
                context.startActivity(intent)
            }
            40 -> KaoContentsActivity.start(context, 4)
            41 -> RealQuestionActivity.start(context)
            42 -> CompositionActivity.start(context)
            // Each of targets 60, 80, 81 and 82 opens only when its id is present in the
            // parameters.
            60 -> p?.tagId?.let { CustomTopicDetailActivity.startWithIntent(context, intent, it) }
            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            80 -> p?.userId?.let { UserInfoPageActivity.start(context, intent, it) }
            81 -> p?.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
            82 -> p?.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }
            120 -> {
                val bean: UserSettingBean? = UserCache.getUserSetting()
                // Stage and subject come from the cached user setting, passed with the fixed label
                // and the number 2.
                KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)
            }
            121 -> {
                val keyword = p?.keyword
                // A non-empty keyword opens the organization list with that keyword. A null or
                // empty keyword opens the plain list.
                if (keyword != null && keyword.isNotEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            122 -> RecentSubjectActivity.launch(context, 0)
            123 -> BookListActivity.start(context)
            // A missing parameter object or id sends 0.
            124 -> BookDetailActivity.start(context, p?.id ?: 0)
        }
    }

    /**
     * Opens mobile login with the shared Intent. When the cached "from_wechat" flag is true, it
     * also saves the link's parameters and target type as JSON under "wechat_param". Other logins
     * store nothing.
     */
    private fun toLogin(context: Context, intent: Intent, params: CustomInfoParams?, targetType: Int) {
        LoginByMobileActivity.start(context, intent)
        // Remember the link target for a login that came from WeChat
        if (CacheUtils.getBoolean("from_wechat", false)) {
            // The parameters may be null here. They are stored together with the target type that
            // triggered the login.
            val param = TargetParam(params, targetType)
            val type: Type = object : TypeToken<TargetParam>() {}.type
            CacheUtils.putString("wechat_param", JsonUtil.toJson(param, type))
        }
    }
}
