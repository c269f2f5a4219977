/*
 * Turns a tap on a "more" link into navigation. onClick reads the link from the MoreBean, switches
 * on its integer targetType, and starts the matching screen with values taken from the link's
 * params. It uses the adapter's context, not the tapped view's. Some account targets check login
 * first. When the user is logged out they open mobile login, and if the cached "from_wechat" flag
 * is set they also store the target type and params as JSON under "wechat_param". Unknown types,
 * and links missing a required id, open nothing.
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
 * Click handler for one list entry. Only moreBean and adapter are read by onClick: moreBean
 * supplies the link, and adapter supplies the context used for every start call.
 */
internal class LinkClickListener(
    private val moreBean: MoreBean?,
    private val kaoDto: KaoDto,
    private val adapter: KaoMainAdapter,
    private val view: View
) : View.OnClickListener {
    /**
     * Records the click with the tracking helper, then dispatches on the link's targetType. Each
     * branch gets the same fresh Intent, which it may pass to a start helper or fill in itself.
     */
    override fun onClick(v: View) {
        // Tracking runs before the null check on the link, so a click is recorded even when
        // nothing opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // If moreBean or its link is null, the whole dispatch is skipped and the click has no
        // visible effect.
        moreBean?.link?.also { link ->
            val context: Context = adapter.adapterContext

            val targetType = link.targetType
            val params = link.params
            // The Intent is created once per click, so no extras carry over from an earlier tap.
            val intent = Intent()
            // Types with no branch fall through to the empty else and do nothing.
            when (targetType) {
                // Resource search. A keyword search is used when a keyword is present; otherwise a
                // filter map built from the params is used.
                1 -> {
                    val keyword = params?.keyword
                    // Calling toString on a null value gives the text "null". If params or a field
                    // is null, that key's value is the string "null", not an empty string.
                    if (keyword == null || keyword.isEmpty()) {
                        ResourceSearchActivity.start(
                                context, intent, mapOf(
                                "stageId" to params?.stageId.toString()
                                , "subjectId" to params?.subjectId.toString()
                                , "resourceTypeId" to params?.resourceTypeId.toString()
                                , "scenarioId" to params?.scenarioId.toString()
                                , "documentListStyle" to params?.documentListStyle.toString()
                                , "commercialLevel" to params?.commercialLevel.toString()
                                , "schoolId" to params?.schoolId.toString()
                                , "schoolName" to params?.schoolName.toString()
                                , "provider" to params?.provider.toString()
                                , "providerId" to params?.providerId.toString()
                                , "kpointId" to params?.kpointId.toString()
                                , "examScope" to params?.examScope.toString()
                                , "softTypeId" to params?.softTypeId.toString()
                                , "softCateId" to params?.softCateId.toString()
                                , "classId" to params?.xkwClassId.toString()
                            ), 3
                        )
                    } else {
                        // A non-empty keyword is passed on its own, and all other params are
                        // ignored.
                        ResourceSearchActivity.start(context, keyword, 3)
                    }
                }
                // Document detail. It needs documentId; without one nothing opens. A missing
                // stageId is sent as 0.
                2 -> {
                    // This let only runs when params is non-null, because documentId was reached
                    // through params?. That is why params.stageId can be read without a safe call.
                    params?.documentId?.let { doucmentid ->
                        val stageId = params.stageId
                        if (stageId != null) {
                            ResourceActivity.start(context, intent, doucmentid, stageId)
                        } else {
                            ResourceActivity.start(context, intent, doucmentid, 0)
                        }
                    }
                }


                // Feature list with a derived channel.
                3 -> {
                    // Prefer a non-zero subjectIds, then a non-zero subjectId
                    val subjectIds = params?.let {
                        // A non-zero subjectIds wins. Otherwise a non-zero subjectId is used, and
                        // otherwise the result is "". For example, subjectIds=0 and subjectId=7
                        // gives "7"; subjectIds=0 and subjectId=0 gives ""; both null also gives
                        // "".
                        it.subjectIds?.takeIf { ids -> ids != 0 }?.toString()
                            ?: it.subjectId?.let { subjectId ->
                                if (subjectId != 0) subjectId.toString() else ""
                            }
                            ?: ""
                    } ?: ""


                    // Missing stageId and gradeId become "". featureTypeId, schoolId, providerId,
                    // provider and scenarioIds default to "0", and isLimitTime defaults to
                    // "false". searchType has no default, so a null value becomes "null". Unlike
                    // types 5, 7 and 14, this map also carries keyword and uses the derived
                    // channel.
                    FeatureListActivity.putParamsAndStart(
                        context, intent, mapOf(
                            "departmentId" to (params?.stageId ?: "").toString()
                            , "gradeIds" to (params?.gradeId ?: "").toString()
                            , "channelId" to subjectIds
                            , "albumTypeName" to (params?.albumTypeName ?: "")
                            , "schoolName" to (params?.schoolName ?: "")
                            , "featureTypeId" to (params?.featureTypeId ?: 0).toString()
                            , "searchType" to (params?.searchType).toString()
                            , "schoolId" to (params?.schoolId ?: 0).toString()
                            , "providerId" to (params?.providerId ?: 0).toString()
                            , "provider" to (params?.provider ?: 0).toString()
                            , "scenarioIds" to (params?.scenarioIds ?: 0).toString()
                            , "keyword" to (params?.keyword ?: "")
                            , "isLimitTime" to (params?.isLimitTime ?: false).toString()
                            , "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Album detail. It needs albumId, and a missing stageId is sent as 0. Types 6 and
                // 8 do the same.
                4 -> {
                    params?.albumId?.let { albumId ->
                        val stageId = params.stageId
                        if (stageId != null) {
                            FeatureDetailActivity.start(context, intent, albumId, stageId)
                        } else {
                            FeatureDetailActivity.start(context, intent, albumId, 0)
                        }
                    }
                }
                // Feature list built straight from the params. channelId is subjectIds as is, so 0
                // gives "0" here, where type 3 would give "". This map has no keyword. Types 7 and
                // 14 build the same map.
                5 -> {
                    FeatureListActivity.putParamsAndStart(
                        context, intent, mapOf(
                            "departmentId" to (params?.stageId ?: "").toString()
                            , "gradeIds" to (params?.gradeId ?: "").toString()
                            , "channelId" to (params?.subjectIds ?: "").toString()
                            , "albumTypeName" to (params?.albumTypeName ?: "")
                            , "schoolName" to (params?.schoolName ?: "")
                            , "featureTypeId" to (params?.featureTypeId ?: 0).toString()
                            , "searchType" to (params?.searchType).toString()
                            , "schoolId" to (params?.schoolId ?: 0).toString()
                            , "providerId" to (params?.providerId ?: 0).toString()
                            , "provider" to (params?.provider ?: 0).toString()
                            , "scenarioIds" to (params?.scenarioIds ?: 0).toString()
                            , "isLimitTime" to (params?.isLimitTime ?: false).toString()
                            , "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Same behaviour as types 4 and 8.
                6 -> {
                    params?.albumId?.let { albumId ->
                        val stageId = params.stageId
                        if (stageId != null) {
                            FeatureDetailActivity.start(context, intent, albumId, stageId)
                        } else {
                            FeatureDetailActivity.start(context, intent, albumId, 0)
                        }
                    }
                }
                // Same map as types 5 and 14.
                7 -> {
                    FeatureListActivity.putParamsAndStart(
                        context, intent, mapOf(
                            "departmentId" to (params?.stageId ?: "").toString()
                            , "gradeIds" to (params?.gradeId ?: "").toString()
                            , "channelId" to (params?.subjectIds ?: "").toString()
                            , "albumTypeName" to (params?.albumTypeName ?: "")
                            , "schoolName" to (params?.schoolName ?: "")
                            , "featureTypeId" to (params?.featureTypeId ?: 0).toString()
                            , "searchType" to (params?.searchType).toString()
                            , "schoolId" to (params?.schoolId ?: 0).toString()
                            , "providerId" to (params?.providerId ?: 0).toString()
                            , "provider" to (params?.provider ?: 0).toString()
                            , "scenarioIds" to (params?.scenarioIds ?: 0).toString()
                            , "isLimitTime" to (params?.isLimitTime ?: false).toString()
                            , "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Same behaviour as types 4 and 6.
                8 -> {
                    params?.albumId?.let { albumId ->
                        val stageId = params.stageId
                        if (stageId != null) {
                            FeatureDetailActivity.start(context, intent, albumId, stageId)
                        } else {
                            FeatureDetailActivity.start(context, intent, albumId, 0)
                        }
                    }
                }
                // Article list. Any missing channelId, channelName or classId is sent as the
                // string "null".
                12 -> {
                    ArticleListActivity.start(
                        context, intent, mapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                    )
                }
                // Article detail. It needs newsId, and a missing stageId is sent as 0.
                13 -> {
                    params?.newsId?.let {
                        val stageId = params.stageId
                        if (stageId != null) {
                            ArticleDetailActivity.start(context, intent, it, stageId)
                        } else {
                            ArticleDetailActivity.start(context, intent, it, 0)
                        }
                    }
                }
                // Same map as types 5 and 7.
                14 -> {
                    FeatureListActivity.putParamsAndStart(
                        context, intent, mapOf(
                            "departmentId" to (params?.stageId ?: "").toString()
                            , "gradeIds" to (params?.gradeId ?: "").toString()
                            , "channelId" to (params?.subjectIds ?: "").toString()
                            , "albumTypeName" to (params?.albumTypeName ?: "")
                            , "schoolName" to (params?.schoolName ?: "")
                            , "featureTypeId" to (params?.featureTypeId ?: 0).toString()
                            , "searchType" to (params?.searchType).toString()
                            , "schoolId" to (params?.schoolId ?: 0).toString()
                            , "providerId" to (params?.providerId ?: 0).toString()
                            , "provider" to (params?.provider ?: 0).toString()
                            , "scenarioIds" to (params?.scenarioIds ?: 0).toString()
                            , "isLimitTime" to (params?.isLimitTime ?: false).toString()
                            , "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Paper home. It takes stage and subject from the cached user setting, not from
                // the link. Both are null when no setting is cached.
                15 -> {
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
                }
                // Opens the contents screen with argument 2. Types 40 and 150 open the same screen
                // with 4 and 3.
                17 -> {
                    KaoContentsActivity.start(context, 2)
                }

                // Member center. It opens only when the user is logged in and chargeType is
                // present.
                30 -> {
                    if (ZxxkApplication.isLogin()) {
                        // minPrice is converted to Double when present, and a missing activityIds
                        // is sent as "".
                        params?.chargeType?.let {
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                it,
                                params.minPrice?.toDouble(),
                                params.activityIds ?: ""
                            )
                        }

                    } else {
                        // When logged out, login opens with the shared intent, and the requested
                        // target is not opened in this tap.
                        context?.run {
                            LoginByMobileActivity.start(this, intent)
                        }
                        // With the "from_wechat" flag set, the pending target (params plus
                        // targetType) is serialized as a TargetParam and saved under
                        // "wechat_param". It overwrites any value saved before.
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam?>() {}.type)
                            )
                        }
                    }
                }
                // Vouchers screen. It uses the same login gate and "wechat_param" handling as type
                // 30, but needs no params.
                31 -> {
                    if (ZxxkApplication.isLogin()) {
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        context?.run {
                            LoginByMobileActivity.start(this, intent)
                        }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam?>() {}.type)
                            )
                        }
                    }
                }
                // Bonus screen, with the same login gate as type 31.
                32 -> {
                    if (ZxxkApplication.isLogin()) {
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        context?.run {
                            LoginByMobileActivity.start(this, intent)
                        }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam?>() {}.type)
                            )
                        }
                    }
                }

                // Contents screen with argument 4.
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                // Opens without arguments; params are ignored.
                41 -> {
                    RealQuestionActivity.start(context)
                }
                // Opens without arguments; params are ignored.
                42 -> {
                    CompositionActivity.start(context)
                }
                // Opens school search without the shared intent. Type 111 reaches the same
                // activity through the intent.
                50 -> {
                    SchoolSearchActivity.start(context)
                }
                // Custom topic detail. It needs tagId.
                60 -> {
                    params?.tagId?.let { tagId ->
                        CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                    }
                }
                // Types 61 and 62 open the same topic screen, with 2 and 1 respectively.
                61 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 1)
                }

                // User info page. It needs userId.
                80 -> {
                    params?.userId?.let { userId ->
                        UserInfoPageActivity.start(context, intent, userId)
                    }
                }
                // Organization info page. It also keys on userId, not a separate organization id.
                81 -> {
                    params?.userId?.let { userId ->
                        OrgInfoPageActivity.start(context, intent, userId)
                    }
                }
                // School info page. It needs schoolId.
                82 -> {
                    params?.schoolId?.let { schoolId ->
                        SchoolInfoPageActivity.start(context, intent, schoolId)
                    }
                }

                // This does not start an activity. It asks the MainActivity instance to switch to
                // a fragment, so it depends on that instance being available.
                92 -> {
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                // Opens the textbook screen without arguments.
                95 -> {
                    MineTextBookActivity.start(context)
                }
                // Beans screen. The login check is written negated here, but the logged-out
                // handling matches types 30 to 32.
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        context?.run {
                            LoginByMobileActivity.start(this, intent)
                        }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam?>() {}.type)
                            )
                        }
                    } else {
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                // Same destination as type 50, started directly through the shared intent.
                111 -> {
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                // Contents screen with the cached user's stage and subject, a fixed label string
                // and argument 2. Link params are not read.
                120 -> {
                    val userSetting = UserCache.getUserSetting()
                    KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                }
                // Organization list. A null keyword becomes "", so both a missing and an empty
                // keyword open the unfiltered list.
                121 -> {
                    val kwd = params?.keyword ?: ""
                    if (kwd.isNotEmpty()) {
                        OrganizationListActivity.launchWithKeyword(context, kwd)
                    } else {
                        OrganizationListActivity.launch(context)
                    }
                }
                // Opens the recent-subject screen with 0.
                122 -> {
                    RecentSubjectActivity.launch(context, 0)
                }
                // Opens the book list without arguments.
                123 -> {
                    BookListActivity.start(context)
                }
                // Book detail. A null params or a null id both give 0.
                124 -> {
                    BookDetailActivity.start(context, params?.let { it.id ?: 0 } ?: 0)
                }
                // Free documents detail. The params are converted by a JSON round trip: serialized
                // as CustomInfoParams, then parsed as FreeDocumentsRequestBean. Only fields whose
                // JSON names match carry over. Nothing opens when params is null.
                141 -> {
                    params?.let {
                        val param = JsonUtil.fromJson<FreeDocumentsRequestBean>(JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, param)
                    }
                }
                // Same JSON round trip as type 141, but the params are parsed into
                // FreeAlbumsRequestBean.
                142 -> {
                    params?.let {
                        val param = JsonUtil.fromJson<FreeAlbumsRequestBean>(JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, param)
                    }
                }

                // Contents screen with argument 3.
                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                // Opens the exam article screen using the shared intent, without params.
                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }
                // This is listed before 160, but order does not matter, because each branch
                // matches a single constant.
                170 -> {
                    TrainingHomeActivity.start(context, 0)
                }
                // Aggregate search. stageId 3 and 4 pass through unchanged; any other value,
                // including null, becomes 5. For example, stageId 2 gives 5, and a missing params
                // gives 5.
                160 -> {
                    val stageId = when (params?.stageId) {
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
                    // Both a null keyword and an empty keyword end up as "", and a non-empty
                    // keyword is passed unchanged.
                    val keyword = params?.keyword?.run {
                        if (isEmpty()) {
                            ""
                        } else {
                            this
                        }
                    } ?: ""
                    AggregateSearchActivity.startSearchByType(context, keyword, stageId)
                }
                // Opens login without checking whether the user is already logged in. Nothing is
                // saved under "wechat_param".
                200 -> {
                    if (context != null) {
                        LoginByMobileActivity.start(context, intent)
                    }
                }
                // Web page without a title bar. It needs url; without one nothing opens.
                201 -> {
                    params?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }

                }
                else -> {
                }
            }
        }
    }
}
