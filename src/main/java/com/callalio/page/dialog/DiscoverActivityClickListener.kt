/*
 * Turns a tap on a discover-activity item into navigation. It reads a numeric target type and
 * optional params from the bound DiscoverActivitiesDialog and starts the matching screen, often
 * passing params as a string map. Several types first require login: when logged out they open
 * login and may cache the target as JSON under "wechat_param". After any branch, even one that
 * starts nothing, the host dialog is dismissed and the next queued dialog is shown if the host's
 * dialogs list is not empty.
 */
package com.callalio.page.dialog

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverActivitiesDialog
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * The listener keeps the hosting fragment and one activity item. The fragment supplies the Context
 * and is dismissed after every click. The item's targetParam.link decides where the tap leads.
 */
class DiscoverActivityClickListener(
    private val hostDialog: ActivitiesDialogFragment,
    private val discoverActivity: DiscoverActivitiesDialog
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Tracking is reported first, before any branch runs, so every click is recorded even when
        // the branch below starts nothing.
        DataAutoTrackHelper.trackViewOnClick(v)
        // requireContext throws if the fragment is no longer attached. Inside apply, `this` is the
        // Context handed to every start helper and startActivity call below.
        hostDialog.requireContext().apply {
            val discoverGoodsItem = discoverActivity.targetParam
            // Only the listed values lead anywhere. Any other type matches no branch, so the click
            // just closes the dialog.
            val targetType = discoverGoodsItem.link.targetType
            // params may be null, so every branch reads it through safe calls or defaults.
            val params = discoverGoodsItem.link.params
            // One empty Intent is built per click and handed to the helpers that accept one.
            // Branches that call setClass fill in this same object before starting it.
            val intent = Intent()
            when (targetType) {
                1 -> {
                    val keyword = params?.keyword
                    // A non-empty keyword opens a keyword search. Otherwise the filter map below
                    // is used, and both paths pass the same trailing 3.
                    if (keyword != null && keyword.isNotEmpty()) {
                        ResourceSearchActivity.start(this, keyword, 3)
                    } else {
                        // Each value is built with `?.x.toString()` and no default, so a null
                        // field, or a null params, becomes the text "null" rather than an empty
                        // string. The "classId" key is filled from xkwClassId.
                        ResourceSearchActivity.start(
                            this, intent, hashMapOf(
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
                            ), 3
                        )
                    }
                }
                // The three values have no defaults. A missing channelName, for example, is sent
                // as "null".
                12 -> {
                    ArticleListActivity.start(
                        this,
                        intent,
                        hashMapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                    )
                }
                // Nothing opens unless newsId is present. A missing stageId is sent as 0.
                13 -> { // 综合资讯详情
                    params?.newsId?.let {
                        ArticleDetailActivity.start(
                            this,
                            intent,
                            it,
                            params.stageId ?: 0
                        )
                    }
                }
                // These three types share one map. Unlike type 3, it has no keyword, and channelId
                // comes straight from subjectIds, even when that is 0.
                14,
                7,
                5-> {
                // Defaults differ by key: "" for the stage, grade, subject and album fields, "0"
                // for the numeric ids, and "false" for isLimitTime. searchType has no default.
                // With null params, departmentId is "", featureTypeId is "0", isLimitTime is
                // "false" and searchType is "null".
                FeatureListActivity.putParamsAndStart(
                    this,
                    intent,
                    hashMapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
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
                // Example: subjectIds = 0 and subjectId = 12 give channelId "12". If both are null
                // or 0, channelId is "".
                3 -> { // 精品专辑列表
                    // 非 0 的 subjectIds 优先，其次非 0 的 subjectId
                    val channelId = when {
                        // After the `params?.subjectIds != null` check, params is smart-cast to
                        // non-null, so the plain `params.` access on the right is allowed.
                        params?.subjectIds != null && params.subjectIds != 0 -> params.subjectIds.toString()
                        params?.subjectId != null && params.subjectId != 0 -> params.subjectId.toString()
                        else -> ""
                    }
                    // The map is the same as for types 14, 7 and 5, except for the chosen
                    // channelId and the added keyword.
                    FeatureListActivity.putParamsAndStart(
                        this,
                        intent,
                        hashMapOf(
                            "departmentId" to (params?.stageId ?: "").toString(),
                            "gradeIds" to (params?.gradeId ?: "").toString(),
                            "channelId" to channelId,
                            "albumTypeName" to (params?.albumTypeName ?: ""),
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
                2 -> { // 资料分享详情
                    // A null documentId, or null params, skips navigation. stageId falls back to
                    // 0.
                    params?.documentId?.let {
                        ResourceActivity.start(
                            this,
                            intent,
                            it,
                            params.stageId ?: 0
                        )
                    }
                }
                4, 8, 6 -> { // 精品专辑详情
                    // Types 4, 8 and 6 all need albumId and open the same detail screen. If
                    // albumId is missing, nothing opens.
                    params?.albumId?.let {
                        FeatureDetailActivity.start(
                            this,
                            intent,
                            it,
                            params.stageId ?: 0
                        )
                    }
                }
                170 -> {
                    // This type ignores params entirely.
                    TrainingHomeActivity.start(this, 0)
                }
                15 -> {
                    // Stage and subject come from the cached user setting, not from the link
                    // params. Both are passed as null when no setting is cached.
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(this, userSetting?.stageId, userSetting?.subjectId)
                }
                160 -> {
                    // 学段 3、4 单独处理，其余按 5
                    val stageType = when (params?.stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                    val keyword = params?.keyword
                    // A null or empty keyword is passed as "", so the search always receives a
                    // non-null string.
                    AggregateSearchActivity.startSearchByType(this, if (keyword.isNullOrEmpty()) "" else keyword, stageType)
                }
                40 -> {
                    // Types 40, 17 and 150 open the same screen and differ only in the number
                    // passed: 4, 2 and 3.
                    KaoContentsActivity.start(
                        this,
                        4
                    )
                }
                41 -> { //历年真题
                    RealQuestionActivity.start(this)
                }
                17 -> {
                    KaoContentsActivity.start(
                        this,
                        2
                    )
                }
                150 -> {
                    KaoContentsActivity.start(
                        this,
                        3
                    )
                }
                152 -> {
                    // Passes the still-empty shared Intent along with the Context.
                    ZhongkaoArticleActivity.startWithIntent(this, intent)
                }
                42 -> {
                    CompositionActivity.start(this)
                }
                30 -> { // 会员中心
                    // Types 30, 100, 31 and 32 use the same gate: open login when logged out,
                    // otherwise open the target page.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(this, intent)
                        // The flag is read with a default of false, so the target is cached only
                        // when "from_wechat" was stored as true.
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            // The link params and the type are wrapped in a TargetParam and
                            // serialized with an explicit TypeToken type. This overwrites any
                            // earlier "wechat_param" value.
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(
                                        params,
                                        targetType
                                    ),
                                    object :
                                        TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    } else {
                        params?.chargeType?.let {
                            MemberCenterActivity.startWithIntent(
                                this,
                                intent,
                                it,
                                params.minPrice?.toDouble(),
                                params.activityIds ?: ""
                            )
                        }
                    }
                }
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(this, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object :
                                        TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    } else {
                        // The shared Intent is pointed at the bean page and started directly, with
                        // no extras.
                        intent.setClass(this, MineBeanActivity::class.java)
                        startActivity(intent)
                    }
                }
                31 -> { // 学惠券
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(this, intent)
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object :
                                        TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    } else {
                        // Same gate as above; a logged-in user gets the voucher page on the shared
                        // Intent.
                        intent.setClass(this, MineVoucherActivity::class.java)
                        startActivity(intent)
                    }
                }
                32 -> { // 奖金券
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(this, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(
                                    TargetParam(params, targetType),
                                    object : TypeToken<TargetParam>() {}.type
                                )
                            )
                        }
                    } else {
                        // Same gate as above; a logged-in user gets the bonus page on the shared
                        // Intent.
                        intent.setClass(this, MineBonusActivity::class.java)
                        startActivity(intent)
                    }
                }
                50 -> {
                    // Opens school search through its static helper. Type 111 below reaches the
                    // same screen through the shared Intent instead.
                    SchoolSearchActivity.start(this)
                }
                60 -> { // 专题详情
                    // tagId is required; without it, nothing opens.
                    params?.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(
                            this,
                            intent,
                            it
                        )
                    }
                }
                61 -> { // 国内专题
                    // Types 61 and 62 open the same screen with 2 and 1 as the mode argument.
                    CustomTopicActivity.startWithIntent(this, intent, 2)
                }
                62 -> { // 海外专题
                    CustomTopicActivity.startWithIntent(this, intent, 1)
                }
                80 -> { // 个人主页
                    // Types 80 and 81 both read userId but open different home pages. Type 82
                    // reads schoolId instead.
                    params?.userId?.let {
                        UserInfoPageActivity.start(
                            this,
                            intent,
                            it
                        )
                    }
                }
                81 -> { // 机构主页
                    params?.userId?.let {
                        OrgInfoPageActivity.start(
                            this,
                            intent,
                            it
                        )
                    }
                }
                82 -> { // 学校主页
                    params?.schoolId?.let {
                        SchoolInfoPageActivity.start(
                            this,
                            intent,
                            it
                        )
                    }
                }
                141 -> {
                    params?.let {
                        // params are serialized as CustomInfoParams and then parsed back as
                        // FreeDocumentsRequestBean. The request bean is filled by matching JSON
                        // fields, not by copying field by field.
                        val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        val requestBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                            json,
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(this, requestBean)
                    }
                }
                142 -> {
                    params?.let {
                        val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        // Same JSON round trip, but into FreeAlbumsRequestBean.
                        // DiscoverTopDetailActivity.start is then resolved by the bean's type.
                        val requestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                            json,
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        )
                        DiscoverTopDetailActivity.start(this, requestBean)
                    }
                }
                200 -> { //登录
                    // Unlike the gated types, this opens login whether or not the user is logged
                    // in, and caches nothing.
                    LoginByMobileActivity.start(this, intent)
                }
                201 -> {
                    // A null url skips the web page.
                    params?.url?.let {
                        WebSiteNoTitleActivity.startWithIntent(this, intent, it)
                    }
                }
                92 -> {
                    // No Intent is started here. The existing MainActivity instance, fetched
                    // through getInstance, is told to switch to its category lesson view.
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }

                95 -> { //我的教材
                    MineTextBookActivity.start(this)
                }
                111 -> { //学校搜索
                    // Reuses the shared Intent to reach the same screen as type 50.
                    intent.setClass(this, SchoolSearchActivity::class.java);
                    startActivity(intent);
                }

                120 -> { //教辅
                    // Like type 15, stage and subject come from the cached user setting. The fixed
                    // label and 2 are passed alongside them.
                    val userSetting = UserCache.getUserSetting()
                    KaoContentsActivity.start(
                        this,
                        userSetting?.stageId, userSetting?.subjectId, "教辅", 2
                    )
                }
                121 -> { //机构用卷
                    val keyword = params?.keyword
                    // A non-empty keyword selects the keyword launcher. A null or empty keyword
                    // opens the plain list.
                    if (keyword != null && keyword.isNotEmpty()) {
                        OrganizationListActivity.launchWithKeyword(this, keyword)
                    } else {
                        OrganizationListActivity.launch(this)
                    }
                }
                122 -> {
                    // Always passes 0, whatever the params hold.
                    RecentSubjectActivity.launch(this, 0)
                }
                123 -> {
                    BookListActivity.start(this)
                }
                124 -> {
                    // A missing id, or null params, sends 0 as the book id.
                    BookDetailActivity.start(
                        this, params?.id ?: 0
                    )
                }
            }
            // This runs after every branch, including unmatched types and branches skipped for a
            // missing param, so the dialog always closes on a click.
            hostDialog.dismiss()
            // The next dialog is requested only when the host's dialogs list is not empty.
            if (hostDialog.dialogs.size > 0) {
                hostDialog.showNextDialog()
            }
        }
    }

}
