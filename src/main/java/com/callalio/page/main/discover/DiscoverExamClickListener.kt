/*
 * Turns a tap on a discover-page entry into navigation to another screen. Each entry carries a
 * link whose integer target type picks the destination, and whose optional params supply ids,
 * keywords and filters. Those values go to each screen's start helper as direct arguments or as a
 * string map. Some target types first check the login state: a logged-out user is sent to mobile
 * login, and the pending target may be stored in the cache. Target types that are not listed do
 * nothing beyond the click tracking.
 */
package com.callalio.page.main.discover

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

/**
 * One listener is built for each discover entry. It keeps the entry, the adapter that supplies the
 * launch context, and the view holder. The context is read from the adapter at click time, not
 * when the listener is built.
 */
internal class DiscoverExamClickListener(val item: DiscoverChild, val adapter: DiscoverExamAdapter, val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // Tracking runs first, so every click is recorded, even when the target type matches no
        // branch or a required id is missing.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The link is used without a null check, but its params may be null. Each branch chooses
        // either to skip navigation or to fall back to defaults when params are absent.
        val link = item.link
        val context = adapter.adapterContext
        val params = link.params
        // A single blank Intent is created on each click and passed to the start helpers that
        // accept one. Branches that build their own Intent or need none ignore it.
        val intent = Intent()
        // Unlisted target values reach the empty else branch, so the click is tracked but nothing
        // opens.
        when (link.targetType) {
            1 -> {
                // A non-empty keyword wins over all filters and starts a plain keyword search. A
                // null, empty or absent keyword falls through to the filter map.
                if (params?.keyword?.isNotEmpty() == true) {
                    ResourceSearchActivity.start(context, params.keyword, 3)
                } else {
                    // Each filter is passed through Kotlin's nullable toString. A missing params
                    // object or field therefore arrives as the text "null", not as an empty
                    // string. The app's classId field is read from xkwClassId.
                    ResourceSearchActivity.start(context, intent, intentMap = mutableMapOf(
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
                    ), 3)
                }
            }
            // A document opens only when both params and documentId are present. A missing stageId
            // becomes 0, so a document with no stage still opens.
            2 -> params?.let {
                if (params.documentId != null) {
                    if (params.stageId != null) {
                        ResourceActivity.start(context, intent, params.documentId, params.stageId)
                    } else {
                        ResourceActivity.start(context, intent, params.documentId, 0)
                    }
                }
            }
            3 -> {

                // subjectIds is preferred over subjectId, and a value of 0 counts as absent for
                // both. For example, subjectIds=0 and subjectId=5 give "5", while null params or
                // both zero give an empty channel.
                val subjectId = if (params == null) {
                    ""
                } else {
                    when {
                        (params.subjectIds != null && params.subjectIds!=0) -> params.subjectIds.toString()
                        (params.subjectId != null && params.subjectId!=0) -> params.subjectId.toString()
                        else -> ""
                    }
                }
                // Missing values default to an empty string or "0" depending on the key. Only
                // searchType turns null into the text "null". This is the only list-map branch
                // that also forwards a keyword.
                FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
                        "channelId" to subjectId,
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to (params?.searchType.toString()),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider ?: 0).toString(),
                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                        "keyword" to (params?.keyword ?: "").toString(),
                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                ))
            }
            // Same rule as documents: albumId is required, and a missing stageId becomes 0.
            4 -> params?.let {
                if (params.albumId != null) {
                    if (params.stageId != null) {
                        FeatureDetailActivity.start(context, intent, params.albumId, params.stageId)
                    } else {
                        FeatureDetailActivity.start(context, intent, params.albumId, 0)
                    }
                }
            }
            // Same map as target 3, except that channelId comes only from subjectIds with no
            // subjectId fallback, a zero value is passed on as "0", and no keyword key is sent.
            // Targets 7 and 14 repeat this exact map.
            5 -> FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf(
                    "departmentId" to(params?.stageId ?: "").toString(),
                    "gradeIds" to (params?.gradeId ?: "").toString(),
                    "channelId" to (params?.subjectIds ?: "").toString(),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to (params?.searchType.toString()),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
            ))
            // Identical to target 4: albumId is required and stageId defaults to 0.
            6 -> params?.let {
                if (params.albumId != null) {
                    if (params.stageId != null) {
                        FeatureDetailActivity.start(context, intent, params.albumId, params.stageId)
                    } else {
                        FeatureDetailActivity.start(context, intent, params.albumId, 0)
                    }
                }
            }
            7 -> FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf(
                    "departmentId" to(params?.stageId ?: "").toString(),
                    "gradeIds" to (params?.gradeId ?: "").toString(),
                    "channelId" to (params?.subjectIds ?: "").toString(),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to (params?.searchType.toString()),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
            ))
            // Identical to targets 4 and 6.
            8 -> params?.let {
                if (params.albumId != null) {
                    if (params.stageId != null) {
                        FeatureDetailActivity.start(context, intent, params.albumId, params.stageId)
                    } else {
                        FeatureDetailActivity.start(context, intent, params.albumId, 0)
                    }
                }
            }
            // Values are converted with nullable toString, so absent params send "null" for all
            // three keys.
            12 -> ArticleListActivity.start(context, intent, mutableMapOf(
                    "channelId" to params?.channelId.toString(),
                    "channelName" to params?.channelName.toString(),
                    "classId" to params?.classId.toString()
            ))
            // A news article opens only when newsId is present, and a missing stageId becomes 0.
            13 -> params?.let {
                if (params.newsId != null) {
                    if (params.stageId != null) {
                        ArticleDetailActivity.start(context, intent, params.newsId, params.stageId)
                    } else {
                        ArticleDetailActivity.start(context, intent, params.newsId, 0)
                    }
                }
            }
            14 -> FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf(
                    "departmentId" to(params?.stageId ?: "").toString(),
                    "gradeIds" to (params?.gradeId ?: "").toString(),
                    "channelId" to (params?.subjectIds ?: "").toString(),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to (params?.searchType.toString()),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider ?: 0).toString(),
                    "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                    "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to (params?.albumTypeId ?: "").toString()
            ))
            15 -> {
                // The stage and subject come from the cached user setting, not from the link. A
                // missing setting passes nulls to the paper screen.
                val bean: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
            }
            // Targets 17, 40 and 150 open the same screen and differ only in the integer passed.
            17 -> KaoContentsActivity.start(context, 2)
            30 -> {
                // Membership needs a logged-in user. A logged-out user is sent to login. If the
                // cached "from_wechat" flag is set, the link params and target type are also
                // wrapped in a TargetParam, serialized with an explicit type token, and stored
                // under "wechat_param". Login launches only when the adapter context is non-null,
                // but the caching runs either way.
                if (!ZxxkApplication.isLogin()) {
                    //未登录
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, link.targetType),
                                object : TypeToken<TargetParam>() {
                                }.type)
                        CacheUtils.putString("wechat_param",
                                json)
                    }
                } else {
                    if (params != null) {
                        // A null chargeType skips navigation. Otherwise it is converted to Int,
                        // minPrice is passed as a nullable Double, and a missing activityIds
                        // becomes an empty string.
                        params.chargeType?.let {
                            MemberCenterActivity.startWithIntent(context, intent, it.toInt(), params.minPrice?.toDouble(), params.activityIds?:"")
                        }
                    }
                }
            }
            // Uses the same login gate and cache write as target 30. A logged-in user goes to the
            // voucher screen, which is built directly from the context.
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    //未登录
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, link.targetType),
                                object : TypeToken<TargetParam>() {
                                }.type)
                        CacheUtils.putString("wechat_param",
                                json)
                    }
                } else {
                    context?.startActivity(Intent(context, MineVoucherActivity::class.java))
                }
            }
            // Uses the same login gate as targets 30 and 31, and a logged-in user goes to the
            // bonus screen.
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    //未登录
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, link.targetType),
                                object : TypeToken<TargetParam>() {
                                }.type)
                        CacheUtils.putString("wechat_param",
                                json)
                    }
                } else {
                    context?.startActivity(Intent(context, MineBonusActivity::class.java))
                }
            }
            40 -> KaoContentsActivity.start(context, 4)
            41 -> RealQuestionActivity.start(context) // 真题试卷
            42 -> CompositionActivity.start(context)
            // Target 111 also opens this search screen, but through a directly built Intent
            // instead of the start helper.
            50 -> SchoolSearchActivity.start(context)
            // A topic detail opens only when tagId is present, and nothing happens otherwise.
            60 -> params?.let {
                if (params.tagId != null) {
                    CustomTopicDetailActivity.startWithIntent(context, intent, params.tagId)
                }
            }
            // Targets 61 and 62 open the same topic list and differ only in the integer passed.
            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            // Targets 80 and 81 both need userId, but they open the personal profile page and the
            // organization profile page respectively.
            80 -> params?.let {
                if (params.userId != null) {
                    UserInfoPageActivity.start(context, intent, params.userId)
                }
            }
            81 -> params?.let {
                if (params.userId != null) {
                    // This call asserts the context is non-null, so a null adapter context throws
                    // here rather than skipping.
                    OrgInfoPageActivity.start(context!!, intent, params.userId)
                }
            }
            // A school page opens only when schoolId is present.
            82 -> params?.let {
                if (params.schoolId != null) {
                    SchoolInfoPageActivity.start(context, intent, params.schoolId)
                }
            }
            // This target does not use the adapter context. It switches a fragment on the
            // MainActivity instance returned by its static accessor.
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            // Uses the same login gate and "wechat_param" caching as targets 30 to 32, and a
            // logged-in user goes to the bean screen.
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    //未登录
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, link.targetType),
                                object : TypeToken<TargetParam>() {
                                }.type)
                        CacheUtils.putString("wechat_param",
                                json)
                    }
                } else {
                    context?.startActivity(Intent(context, MineBeanActivity::class.java))
                }
            }
            111 -> context?.startActivity(Intent(context, SchoolSearchActivity::class.java))
            120 -> {
                // Like target 15, this reads stage and subject from the cached user setting. It
                // passes a fixed title and mode along with them.
                val bean: UserSettingBean? = UserCache.getUserSetting()
                KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2) // 教辅目录
            }
            121 -> {
                // A non-empty keyword opens the organization list already filtered. Otherwise the
                // full list opens.
                if (params?.keyword?.isNotEmpty() == true) {
                    OrganizationListActivity.launchWithKeyword(context, params.keyword)
                } else {
                    OrganizationListActivity.launch(context) //直达全部机构
                }
            }
            122 -> RecentSubjectActivity.launch(context, 0)
            123 -> BookListActivity.start(context)
            // A missing params object or id opens the book detail with id 0.
            124 -> BookDetailActivity.start(context, params?.id ?: 0)
            // The params are serialized to JSON and parsed back as a FreeDocumentsRequestBean.
            // This copies values between the two types by matching JSON field names, with no
            // field-by-field mapping.
            141 -> params?.let {
                val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                DiscoverTopDetailActivity.start(context, bean)
            }
            // Same JSON round trip as target 141, but into a FreeAlbumsRequestBean, which opens
            // the same detail screen.
            142 -> params?.let {
                val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                DiscoverTopDetailActivity.start(context, bean)
            }
            150 -> KaoContentsActivity.start(context, 3)
            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent) // 中考资讯
            160 -> {
                // Stage 3 maps to search type 3 and stage 4 maps to 4. Any other stage, including
                // null params or a null stageId, maps to 5. For example, stageId=2 searches with
                // type 5.
                val type = when (params?.stageId) {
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
                val keyword = params?.keyword
                // A null or empty keyword is normalized to an empty string, so the search helper
                // always receives a non-null key.
                val key = if(keyword.isNullOrEmpty()){
                    ""
                }else{
                    keyword
                }
                AggregateSearchActivity.startSearchByType(context, key,type)
            }
            170 -> TrainingHomeActivity.start(context, 0)
            // Opens login directly, with no login-state check and no "wechat_param" caching,
            // unlike the gated targets.
            200 -> context?.let { LoginByMobileActivity.start(it, intent) }
            // A web page opens only when a url is present. A null params object or url does
            // nothing.
            201 -> params?.url?.let {
                WebSiteNoTitleActivity.startWithIntent(context, intent, it)
            }
            else -> {
            }
        }
    }

}
