/*
 * Turns a tap on a navigation item into a screen launch chosen by the item's link target type. The
 * listener holds the view and the Navigation it was bound to. On each click it records the tap for
 * analytics, reads the target type and its optional parameter object from navigation.link, and
 * starts the matching activity. One fresh Intent per click is handed to the start helpers that
 * accept one. Several target types first check the login state: when the user is logged out they
 * open the login screen instead and may cache the pending target as JSON.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.Navigation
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Listener bound to one view and its Navigation item; the context for launches comes from this
 * stored view, not from the clicked view passed to onClick.
 */
internal class NavigationClickListener(internal val view: View, internal val navigation: Navigation) : View.OnClickListener {
    override fun onClick(v: View) {
        // The tap is recorded before any branching, so it is tracked even when the target type
        // matches no branch or a required parameter is missing.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The body runs with CommonUtils as the receiver of run, so its members can be called
        // unqualified inside the when.
        CommonUtils.run {
            val context = view.context
            // 功能块跳转目标
            val targetType = navigation.link.targetType
            // May be null; each branch decides for itself whether to skip, default the values, or
            // pass them on as text.
            val targetParams: CustomInfoParams? = navigation.link.params
            // One Intent is created per click and shared by whichever branch runs; some helpers
            // receive it and others call setClass on it before startActivity.
            val intent = Intent()
            // The when has no else branch, so an unknown target type only produces the tracking
            // call and opens nothing.
            when (targetType) {

                2 -> { // 课件
                    if (targetParams != null)
                        // Opens nothing unless both the params and documentId are present; a
                        // missing stageId is sent as 0.
                        targetParams.documentId?.let { ResourceActivity.start(context, intent, it, targetParams.stageId ?: 0) }
                }

                4, 6, 8 -> { // 专辑
                    if (targetParams != null) {
                        // Same rule as the document branch, keyed on albumId; any of the three
                        // types opens the same album detail screen.
                        targetParams.albumId?.let { FeatureDetailActivity.start(context,intent, it, targetParams.stageId ?: 0) }
                    }
                }
                3 -> { // 学科、分类学科
                    // Every value is sent as a string. channelId uses subjectIds when it is
                    // non-zero, then subjectId when it is non-zero, else an empty string. For
                    // example, subjectIds = 0 and subjectId = 5 gives "5". searchType is converted
                    // without a default, so a missing value becomes the text "null". A missing
                    // isLimitTime becomes "false".
                    FeatureListActivity.putParamsAndStart(context,intent, mapOf(
                            Pair("departmentId", targetParams?.stageId?.toString() ?: ""),
                            Pair("gradeIds", targetParams?.gradeId?.toString() ?: ""),
                            Pair("channelId", targetParams?.subjectIds?.takeIf { it != 0 }?.toString()
                                    ?: targetParams?.subjectId?.takeIf { it != 0 }?.toString() ?: ""),
                            Pair("albumTypeName", targetParams?.albumTypeName ?: ""),
                            Pair("schoolName", targetParams?.schoolName ?: ""),
                            Pair("featureTypeId", (targetParams?.featureTypeId ?: 0).toString()),
                            Pair("searchType", targetParams?.searchType.toString()),
                            Pair("schoolId", (targetParams?.schoolId ?: 0).toString()),
                            Pair("providerId", (targetParams?.providerId ?: 0).toString()),
                            Pair("provider", (targetParams?.provider ?: 0).toString()),
                            Pair("scenarioIds", (targetParams?.scenarioIds ?: 0).toString()),
                            Pair("keyword", targetParams?.keyword ?: ""),
                            Pair("isLimitTime", targetParams?.isLimitTime?.toString()
                                    ?: "false"),
                            Pair("albumTypeId", targetParams?.albumTypeId ?: "")))
                }
                5, 7, 14 -> { // 版本、分类学习方式，跳专辑列表
                    // Builds nearly the same map as type 3, but channelId is taken from subjectIds
                    // alone with no zero filter, so 0 is sent as "0", and no keyword entry is
                    // sent.
                    FeatureListActivity.putParamsAndStart(context ,intent, mapOf(
                            Pair("departmentId", targetParams?.stageId?.toString() ?: ""),
                            Pair("gradeIds", targetParams?.gradeId?.toString() ?: ""),
                            Pair("channelId", targetParams?.subjectIds?.toString() ?: ""),
                            Pair("albumTypeName", targetParams?.albumTypeName ?: ""),
                            Pair("schoolName", targetParams?.schoolName ?: ""),
                            Pair("featureTypeId", (targetParams?.featureTypeId ?: 0).toString()),
                            Pair("searchType", targetParams?.searchType.toString()),
                            Pair("schoolId", (targetParams?.schoolId ?: 0).toString()),
                            Pair("providerId", (targetParams?.providerId ?: 0).toString()),
                            Pair("provider", (targetParams?.provider ?: 0).toString()),
                            Pair("scenarioIds", (targetParams?.scenarioIds ?: 0).toString()),
                            Pair("isLimitTime", targetParams?.isLimitTime?.toString()
                                    ?: "false"),
                            Pair("albumTypeId", targetParams?.albumTypeId ?: "")))
                }

                1 -> { // 搜索（课件，专辑）
                    // A non-empty keyword goes straight to a keyword search. An empty or missing
                    // keyword falls through to a filter-based search built from the other params.
                    val text = targetParams?.keyword
                    if (!text.isNullOrEmpty()) {
                        ResourceSearchActivity.start(context, text, 3)
                    } else { //没搜索关键字过来
                        // Every entry is converted with toString and no default, so each absent
                        // field, or all of them when targetParams is null, is sent as the text
                        // "null". The classId entry is filled from xkwClassId.
                        val searchParams = mapOf(
                                Pair("stageId", targetParams?.stageId.toString()),
                                Pair("subjectId", targetParams?.subjectId.toString()),
                                Pair("resourceTypeId", targetParams?.resourceTypeId.toString()),
                                Pair("scenarioId", targetParams?.scenarioId.toString()),
                                Pair("documentListStyle", targetParams?.documentListStyle.toString()),
                                Pair("commercialLevel", targetParams?.commercialLevel.toString()),
                                Pair("schoolId", targetParams?.schoolId.toString()),
                                Pair("schoolName", targetParams?.schoolName.toString()),
                                Pair("provider", targetParams?.provider.toString()),
                                Pair("providerId", targetParams?.providerId.toString()),
                                Pair("kpointId", targetParams?.kpointId.toString()),
                                Pair("examScope", targetParams?.examScope.toString()),
                                Pair("softTypeId", targetParams?.softTypeId.toString()),
                                Pair("softCateId", targetParams?.softCateId.toString()),
                                Pair("classId", targetParams?.xkwClassId.toString()))
                        // Uses the same mode value 3 as the keyword search above, but goes through
                        // the intent-and-map overload.
                        ResourceSearchActivity.start(context, intent, searchParams, 3)
                    }
                }
                13 -> { // 咨询
                    if (targetParams != null)
                        // Requires newsId; as in the other detail branches, a missing stageId
                        // defaults to 0.
                        targetParams.newsId?.let { ArticleDetailActivity.start(context,intent, it, targetParams.stageId ?: 0) }
                }
                12 -> { // 体系

                    // The channel fields are converted with toString and no default, so missing
                    // values are sent as the text "null".
                    ArticleListActivity.start(context,intent, mapOf(
                            Pair("channelId", targetParams?.channelId.toString()),
                            Pair("channelName", targetParams?.channelName.toString()),
                            Pair("classId", targetParams?.classId.toString())))
                }
                15 -> {
                    // Takes its stage and subject from the cached user setting rather than the
                    // link params; both may be null when no setting is cached.
                    val bean: UserSettingBean? = UserCache.getUserSetting()
                    PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
                }
                92 -> { // 应用全部
                   // Does not open a new activity; it switches a fragment in the MainActivity
                   // instance returned by getInstance.
                   MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                60 -> { // 自定义专题
                    if (targetParams != null)
                        // Requires tagId; without it nothing is launched.
                        targetParams.tagId?.let { CustomTopicDetailActivity.startWithIntent(context,intent, it) }
                }
                61 -> {
                    // Types 61 and 62 open the same topic screen and differ only in the mode
                    // argument: 2 for type 61 and 1 for type 62.
                    CustomTopicActivity.startWithIntent(context,intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context,intent, 1)
                }

                201 -> { if (targetParams != null)
                    // Opens the URL in the title-less web page activity only when both the params
                    // and url are present.
                    targetParams.url?.let {
                        url -> WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                }

                }

                80 -> { // 个人信息页
                    if (targetParams != null)
                        // Types 80 and 81 both read userId but open different profile screens.
                        targetParams.userId?.let { UserInfoPageActivity.start(context, intent, it) }
                }

                81 -> { // 作者信息页
                    if (targetParams != null)
                        targetParams.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
                }

                82 -> { // 单位信息页
                    if (targetParams != null)
                        // Keyed on schoolId rather than userId.
                        targetParams.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }
                }
                200 -> { // 登录
                    // Only this branch and the logged-out paths below check context for null
                    // before starting the login screen.
                    if (context != null)
                    LoginByMobileActivity.start(context,intent)
                }

                //金考典专区
                120 -> {
                        //同步教辅topic
                        val userSettingBean: UserSettingBean? = UserCache.getUserSetting()
                        // Like type 15, this reads stage and subject from the cached user setting
                        // and also passes a fixed label and mode 2.
                        KaoContentsActivity.start(context,userSettingBean?.stageId, userSettingBean?.subjectId,"教辅",2)
                    }
                //机构页面
                121 -> {
                        val keyword = targetParams?.keyword
                        // Chooses between the keyword launch and the plain list launch on whether
                        // keyword is null or empty.
                        if (!keyword.isNullOrEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        } else {
                            OrganizationListActivity.launch(context)
                        }
                    }

                //充值会员
                30 -> {
                    // Logged-out path shared by types 30, 31, 32 and 100. It starts login first.
                    // If the cached from_wechat flag is true, it wraps the current params and
                    // target type in a TargetParam, serializes it with Gson using an explicit
                    // TypeToken, and stores the JSON under wechat_param. This listener never reads
                    // that key back.
                    if (!ZxxkApplication.isLogin()) {
                        if (context != null)
                            LoginByMobileActivity.start(context,intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            val json = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", json)
                        }
                    } else {
                        if (targetParams != null)
                            // With a login present, nothing opens unless chargeType is set.
                            // minPrice is passed as a Double or null, and a missing activityIds
                            // becomes an empty string.
                            targetParams.chargeType?.let { MemberCenterActivity.startWithIntent(context, intent, it, targetParams.minPrice?.toDouble(), targetParams.activityIds ?: "") }

                    }
                }

                //点券代金券
                31 ->{
                    if (!ZxxkApplication.isLogin()) {
                        if (context != null)
                            LoginByMobileActivity.start(context,intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            val json = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", json)
                        }
                    } else {
                        // Logged-in users reach the voucher screen by pointing the shared intent
                        // at its class directly.
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                //红包
                32 -> {
                    if (!ZxxkApplication.isLogin()) {
                        if (context != null)
                            LoginByMobileActivity.start(context,intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            val json = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", json)
                        }
                    } else {
                        // Same direct setClass launch as type 31, but for the bonus screen.
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                }

                //个人中心我的点券
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        if (context != null)
                            LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(targetParams, targetType)
                            val type = object : TypeToken<TargetParam>() {}.type
                            val json = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", json)
                        }
                    } else {

                        // Same direct setClass launch again, here for the bean screen.
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                }

                //搜索题目
                160 -> {
                    val keyword = targetParams?.keyword
                    // Maps the stage to a search type: stage 3 gives 3, stage 4 gives 4, and any
                    // other stage, including a missing one, gives 5. For example, stageId 2 or
                    // null yields 5.
                    val t = when(targetParams?.stageId){
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                    // A missing keyword is passed as an empty string, so the search screen still
                    // opens.
                    AggregateSearchActivity.startSearchByType(context, keyword?:"",t)

                }
                //中考满分作文
                152 -> {
                    // Opens the essay screen through the shared intent, with no params read.
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }
                //AI匹配跳转实战演练（学科列表结果页）
                170 -> { TrainingHomeActivity.start(context,0) }
                //真题模考
                17 -> {
                    // Types 17, 150 and 40 call the same screen with modes 2, 3 and 4. Unlike type
                    // 120, they pass no stage, subject or label.
                    KaoContentsActivity.start(context,2)
                }
                //模拟试卷
                150 -> {
                    KaoContentsActivity.start(context,3)
                }
                //测试题
                40 -> {
                    KaoContentsActivity.start(context,4)

                }
                //中考高考真题
                41 -> {
                    // Opens with no parameters; the link params are ignored.
                    RealQuestionActivity.start(context)
                }
                //满分作文
                42 -> {
                    CompositionActivity.start(context)

                }
                50 -> {
                    // Types 50 and 111 both open SchoolSearchActivity. This one uses the start
                    // helper, while 111 uses the shared intent directly.
                    SchoolSearchActivity.start(context)
                }
                95 -> {
                    // Ignores the link params.
                    MineTextBookActivity.start(context)
                }
                111 -> {
                    // Any extras the shared intent carries are delivered with it; this branch adds
                    // none.
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                141 -> {
                    if (targetParams != null) {
                        // Converts the params into the request bean by a Gson round trip. Fields
                        // with matching JSON names are copied, extra fields are ignored, and
                        // fields absent from the params keep the bean's defaults.
                        val json = JsonUtil.toJson(targetParams, object : TypeToken<CustomInfoParams>() {}.type)
                        val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }
                142 -> {
                    if (targetParams != null) {
                        // Same round trip as type 141, producing the album request bean instead of
                        // the document one, and opening the same detail activity.
                        val json = JsonUtil.toJson(targetParams, object : TypeToken<CustomInfoParams>() {}.type)
                        val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }
                //课外书搜索
                123 -> {
                    // Opens the book list with no arguments; neither keyword nor params are
                    // passed.
                    BookListActivity.start(context)
                }
                //课外书详情
                124 -> {
                    // A missing params object or id is sent as 0.
                    BookDetailActivity.start(context, targetParams?.id ?: 0)
                }
                //常用学科
                122 -> {

                    // Always passes 0 as the second argument; the link params are not read.
                    RecentSubjectActivity.launch(context, 0)

                }

            }
        }
    }
}
