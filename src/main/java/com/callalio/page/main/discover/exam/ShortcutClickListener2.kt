/*
 * Handles a tap on one recommended shortcut by reading the link's target type and parameters and
 * opening the matching screen. The adapter supplies the context, and each click builds one fresh
 * Intent that is handed to whichever starter the chosen branch calls. Most branches turn nullable
 * link parameters into strings or defaults before launching, while branches keyed on an id do
 * nothing when that id is null. Branches for the account pages check login first; when the user is
 * logged out they open mobile login instead and may save the pending target as JSON in the cache.
 * A target type that matches no branch falls through with no action.
 */
package com.callalio.page.main.discover.exam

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
import com.callalio.bean.RecommendsDataBean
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
 * Each instance is bound to one recommendation, and recommend.link supplies both the target type
 * and the parameters that drive all routing below.
 */
internal class ShortcutClickListener2(val recommend: RecommendsDataBean, val shortcutAdapter: PrimaryRecommendShortcutAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is tracked before any branching, so it is recorded even when the chosen branch
        // launches nothing.
        DataAutoTrackHelper.trackViewOnClick(v)
        // Every launch below uses the context taken from the adapter.
        val context = shortcutAdapter.adapterContext
        val targetType = recommend.link.targetType
        val params = recommend.link.params
        // The same empty Intent is used by whichever branch runs; starters that take an intent
        // receive it, and some branches set its class directly.
        val intent = Intent()
        // There is no else branch, so an unlisted targetType makes the click a no-op apart from
        // tracking.
        when (targetType) {
            92 -> {
                // Unlike the other branches, this one starts no activity and asks the existing
                // MainActivity instance to switch fragments.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            1 -> {
                val keyword = params?.keyword
                // A non-empty keyword wins; otherwise the search is opened with the full parameter
                // map.
                if (!keyword.isNullOrEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // Kotlin's toString on a null value yields the text "null", so a missing
                    // field, or a null params object, reaches the search screen as "null" rather
                    // than an empty string.
                    ResourceSearchActivity.start(context, intent, mapOf(
                        "stageId" to (params?.stageId.toString()),
                        "subjectId" to (params?.subjectId.toString()),
                        "resourceTypeId" to (params?.resourceTypeId.toString()),
                        "scenarioId" to (params?.scenarioId.toString()),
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
            2 -> {
                // When documentId is null nothing opens, and a missing stageId is sent as 0.
                params?.documentId?.let { documentId ->
                    ResourceActivity.start(context, intent, documentId, params.stageId ?: 0)
                }
            }
            3 -> {
                // Prefer a non-zero subjectIds, then a non-zero subjectId
                val channelId = params?.subjectIds?.takeIf {
                    // A subjectIds of 0 counts as absent, so the code falls back to subjectId.
                    it != 0
                }?.toString()
                    ?: params?.subjectId?.takeIf {
                        // For example, subjectIds = 0 and subjectId = 5 gives channelId "5", while
                        // both null or 0 gives "".
                        it != 0
                    }?.toString() ?: ""
                // Numeric fields default to "0" and text fields to "", except searchType, which
                // becomes "null" when missing because it has no elvis default.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to channelId,
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider?.toString() ?: "0"),
                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                    "keyword" to (params?.keyword ?: ""),
                    "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            4 -> {
                // Opens the album detail only when albumId is present, passing stageId or 0.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                }
            }
            5 -> {

                // Same map as the branch above except there is no keyword entry and channelId uses
                // subjectIds directly, so a subjectIds of 0 is passed as "0" instead of falling
                // back to subjectId.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider?.toString() ?: "0"),
                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                    "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))

            }
            6 -> {
                // Same album-detail launch as the earlier album branch, reached by a different
                // target type.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                }
            }
            7 -> {
                // Same parameter map as target types 5 and 14.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider?.toString() ?: "0"),
                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                    "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            8 -> {
                // Another target type routed to the same album-detail launch.
                params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                }
            }
            12 -> {
                // These values use toString without defaults, so a missing channel or class field
                // is passed as "null".
                ArticleListActivity.start(context, intent, mapOf(
                    "channelId" to (params?.channelId.toString()),
                    "channelName" to (params?.channelName.toString()),
                    "classId" to (params?.classId.toString())
                ))
            }
            13 -> {
                // Nothing opens when newsId is null, and stageId defaults to 0.
                params?.newsId?.let {
                    ArticleDetailActivity.start(context, intent, it, params.stageId ?: 0)
                }
            }
            14 -> {
                // The same map again; target types 5, 7 and 14 differ only in which value
                // targetType holds.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (params?.stageId?.toString() ?: ""),
                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                    "channelId" to (params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (params?.albumTypeName ?: ""),
                    "schoolName" to (params?.schoolName ?: ""),
                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId ?: 0).toString(),
                    "providerId" to (params?.providerId ?: 0).toString(),
                    "provider" to (params?.provider?.toString() ?: "0"),
                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                    "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (params?.albumTypeId ?: "")
                ))
            }
            15 -> {
                // Stage and subject come from the cached user setting, not from the link params,
                // and both are null when no setting is cached.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }
            17 -> {
                // The same screen is opened by 17, 150 and 40, each with a different integer mode
                // argument.
                KaoContentsActivity.start(context, 2)
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            61 -> {
                // Target types 61 and 62 open the same topic screen and differ only in the integer
                // argument, 2 or 1.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            41 -> {
                RealQuestionActivity.start(context)
            }
            42 -> {
                CompositionActivity.start(context)
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            60 -> {
                // Each id-driven branch from here to 82 opens its page only when that id is
                // non-null.
                params?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, intent, it)
                }
            }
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
            82 -> {
                params?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, intent, it)
                }
            }
            141 -> {
                if (params != null) {
                    // The anonymous TypeToken subclasses capture the full generic type for the
                    // JSON helper.
                    val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                    // The params are turned into a request bean by serializing them to JSON and
                    // reading that JSON back as the bean type, so the bean's fields are filled
                    // from the JSON keys whose names match.
                    val requestBean = JsonUtil.fromJson(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, requestBean)
                }

            }
            142 -> {
                if (params != null) {
                    val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                    // Same JSON round trip as 141, but into the album request bean, for the same
                    // detail screen.
                    val requestBean = JsonUtil.fromJson(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, requestBean)
                }
            }
            30 -> {
                // Login gate shared by 30, 100, 31 and 32: when logged out, mobile login opens
                // instead of the target.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    // Only when the cached from_wechat flag is true is the pending target type and
                    // its params written to wechat_param as JSON.
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type)
                        CacheUtils.putString("wechat_param", json)
                    }
                } else {
                    // Nothing opens when chargeType is null; minPrice is widened to Double or
                    // passed as null, and activityIds defaults to "".
                    params?.chargeType?.let { chargeType ->
                        MemberCenterActivity.startWithIntent(context, intent, chargeType, params.minPrice?.toDouble(), params.activityIds ?: "")
                    }
                }
            }
            100 -> {
                // Same gate and cached-target handling as 30, with the bean page opened on
                // success.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type)
                        CacheUtils.putString("wechat_param", json)
                    }
                } else {
                    // The shared intent is aimed at the page directly instead of going through a
                    // starter method.
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            31 -> {
                // Same login gate as above, opening the voucher page when logged in.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type)
                        CacheUtils.putString("wechat_param", json)
                    }
                } else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                // Same login gate as above, opening the bonus page when logged in.
                if (!ZxxkApplication.isLogin()) {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }

                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val json = JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type)
                        CacheUtils.putString("wechat_param", json)
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            201 -> {
                // Nothing opens when the link carries no url.
                params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
            }
            200 -> {
                // Opens login regardless of the current login state, provided a context is
                // available.
                if (context != null) {
                    LoginByMobileActivity.start(context, intent)
                }
            }
            111 -> {
                // Opens the same school search screen as 50, but through the shared intent instead
                // of the static starter.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            50 -> {
                SchoolSearchActivity.start(context)
            }
            160 -> {
                // The stage passed on is 3 or 4 when stageId is exactly that value and 5
                // otherwise, so a null or 2 becomes 5.
                val stage = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }

                // A null keyword is turned into "", so the search always receives a non-null
                // string.
                val keyword = params?.keyword.let {
                    if (it.isNullOrEmpty()) {
                        ""
                    } else {
                        it
                    }
                }
                // Stage and keyword come from the link params, not from the cached user setting.
                AggregateSearchActivity.startSearchByType(context, keyword, stage)

            }

            123 -> {
                // Opens the book list with no parameters from the link.
                BookListActivity.start(context)
            }
            124 -> {
                // A missing id is sent to the book detail screen as 0, not skipped.
                BookDetailActivity.start(context,params?.id ?: 0)
            }


            170 -> {
                // The training home screen is opened with a fixed argument of 0 and no link
                // params.
                TrainingHomeActivity.start(context, 0)
            }


            120 -> {
                val userSetting = UserCache.getUserSetting()
                // Stage and subject come from the cached user setting, and a fixed label and mode
                // 2 are passed along with them.
                KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
            }
            122 -> { //最近学科
                // Always launched with 0, whatever the link params hold.
                RecentSubjectActivity.launch(context,0)
            }
            121 -> {//机构
                val keyword = params?.keyword
                if (!keyword.isNullOrEmpty()) {
                    // A non-empty keyword opens the list pre-filtered; a null or empty one opens
                    // the plain list.
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                }else{
                    OrganizationListActivity.launch(context)
                }
            }
        }
    }
}
