/*
 * Routes a tap on a discover section's "more" link to the screen it points at. The listener holds
 * a DiscoverDto whose moreLink supplies a numeric targetType and an optional params object.
 * onClick first reports the click to the auto-track helper, then branches on targetType and
 * launches an activity through the adapter's context, passing either individual ids from params or
 * a string map built from them. Several targets require login: when the user is logged out, they
 * open the mobile login screen, optionally cache the target for the WeChat flow, and stop there. A
 * targetType that matches no branch does nothing beyond the tracking call.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverDto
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Each instance is bound to one DiscoverDto, so the destination is fixed when the listener is
 * created, and the adapter is read for its context at click time.
 */
internal class DiscoverClickListener(private val discoverDto: DiscoverDto, private val adapter: DiscoverAdapter, private val view: View) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Tracking runs before the branch, so every click is recorded, even one whose branch then
        // does nothing because a required id is missing.
        DataAutoTrackHelper.trackViewOnClick(v)
        val utils = CommonUtils
        // A fresh Intent is made per click and handed to whichever start helper runs; the branches
        // that call setClass fill in the target class themselves.
        val intent = Intent()
        val context: Context = adapter.adapterContext

        // params may be null, so every branch reads it through safe calls; branches that need a
        // specific id silently skip the launch when that id is absent.
        val targetType = discoverDto.moreLink.targetType
        val params = discoverDto.moreLink.params
        when (targetType) {
            // Type 1: a non-empty keyword goes straight to the search results, otherwise the whole
            // filter set is forwarded; a null params or a null keyword both take the else path.
            1 -> {
                //带有keyword关键字，直接跳转搜索结果页
                if (params?.keyword?.isNotEmpty() == true) {
                    //文档热词
                    params?.keyword?.let { ResourceSearchActivity.start(context, it, 3) }
                } else {
                    //资源栏目进首页
                    val map = mapOf(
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
                    )

                    // The map's "classId" key is filled from xkwClassId, not classId.
                    ResourceSearchActivity.start(context, intent, map, 3)
                }
            }
            // Type 2 opens a document only when documentId is present; inside run, this is the
            // documentId, and a missing stageId is sent as 0.
            2 -> {
                params?.documentId?.run {
                    params.stageId?.let {
                        ResourceActivity.start(context, intent, this, it)
                    } ?: ResourceActivity.start(context, intent, this, 0)
                }

            }
            // Type 3 differs from 5, 7 and 14 by this channelId fallback and by sending keyword.
            // Example: subjectIds 0 and subjectId 5 give "5", subjectIds 12 gives "12", and both
            // null or 0 give "".
            3 -> {
                //subjectIds为空或为0时取subjectId
                val subjectIds = params?.subjectIds?.takeIf { it != 0 }?.toString() ?: params?.subjectId?.takeIf { it != 0 }?.toString()
                ?: ""
                //专题列表
                val map = mapOf(
                        "departmentId" to (params?.stageId?.toString() ?: ""),
                        "gradeIds" to (params?.gradeId?.toString() ?: ""),
                        "channelId" to subjectIds,
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider?.toString() ?: "0"),
                        "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                        "keyword" to (params?.keyword ?: ""),
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false") ,
                        "albumTypeId" to (params?.albumTypeId ?: "")
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            // Types 4, 6 and 8 behave the same: open the album only when albumId is present, with
            // stageId falling back to 0.
            4 -> {
                params?.albumId?.run {
                    params.stageId?.let {
                        FeatureDetailActivity.start(context, intent, this, it)
                    } ?: FeatureDetailActivity.start(context, intent, this, 0)
                }

            }
            // Types 5, 7 and 14 build the same map, which lacks the keyword entry and takes
            // channelId only from subjectIds, so a zero subjectIds is sent as "0" with no
            // subjectId fallback.
            5 -> { //专题列表
                val map = mapOf(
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
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false") ,
                        "albumTypeId" to (params?.albumTypeId ?: "")
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            6 -> {
                params?.albumId?.run {
                    params.stageId?.let {
                        FeatureDetailActivity.start(context, intent, this, it)
                    } ?: FeatureDetailActivity.start(context, intent, this, 0)
                }
            }
            7 -> { //专题列表
                val map = mapOf(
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
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false") ,
                        "albumTypeId" to (params?.albumTypeId ?: "")
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            8 -> {
                params?.albumId?.run {
                    params.stageId?.let {
                        FeatureDetailActivity.start(context, intent, this, it)
                    } ?: FeatureDetailActivity.start(context, intent, this, 0)
                }
            }
            // Type 12 wraps each value in parentheses before toString, so a missing channelId,
            // channelName or classId arrives as "null".
            12 -> { //资讯列表页
                val map = mapOf(
                        "channelId" to (params?.channelId).toString(),
                        "channelName" to (params?.channelName).toString(),
                        "classId" to (params?.classId).toString()
                )
                ArticleListActivity.start(context, intent, map)
            }
            // Type 13 opens an article only when newsId is present, with stageId falling back to
            // 0.
            13 -> {
                params?.newsId?.run {
                    params.stageId?.let {
                        ArticleDetailActivity.start(context, intent, this, it)
                    } ?: ArticleDetailActivity.start(context, intent, this, 0)
                }

            }
            14 -> {
                //专题列表
                val map = mapOf(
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
                )
                FeatureListActivity.putParamsAndStart(context, intent, map)
            }
            // Type 15 ignores params and takes stage and subject from the cached user setting;
            // with no setting cached, both are passed as null.
            15 -> {
                //模拟试卷
                val bean = UserCache.getUserSetting()
                PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
            }
            17 -> {
                KaoContentsActivity.start(context, 2)
            }
            // Type 30: a logged-out user only gets the login screen and the listener returns, so
            // the member center is not opened by this click.
            30 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    //未登录且来源微信时，缓存跳转参数
                    if (CacheUtils.getBoolean("from_wechat", false) == true) {
                        // TargetParam pairs params with the type, and the TypeToken gives JsonUtil
                        // the full type, so the saved "wechat_param" JSON can be read back as a
                        // TargetParam.
                        val targetParam = TargetParam(params, targetType)
                        val itemType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, itemType))
                    }
                    return
                }
                params?.run {
                    // The member center opens only when chargeType is set; minPrice is converted
                    // to Double (null stays null) and a missing activityIds is sent as "".
                    chargeType?.let {
                        MemberCenterActivity.startWithIntent(context, intent, it, minPrice?.toDouble(), activityIds?:"")
                    }
                }
            }
            // Types 31, 32 and 100 use the same login gate as 30 and, once logged in, open a fixed
            // screen by setting the class on the shared intent.
            31 -> { //跳转优惠券页面，若未登录，先登录
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    //未登录且来源微信时，缓存跳转参数
                    if (CacheUtils.getBoolean("from_wechat", false) == true) {
                        val targetParam = TargetParam(params, targetType)
                        val itemType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, itemType))
                    }
                    return
                }
                intent.setClass(context, MineVoucherActivity::class.java)
                context.startActivity(intent)
            }

            32 -> { //跳转奖学金页面，若未登录，先登录
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    //未登录且来源微信时，缓存跳转参数
                    if (CacheUtils.getBoolean("from_wechat", false) == true) {
                        val targetParam = TargetParam(params, targetType)
                        val itemType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, itemType))
                    }
                    return
                }
                intent.setClass(context, MineBonusActivity::class.java)
                context.startActivity(intent)
            }

            // Types 17, 40 and 150 open the same contents screen, differing only in the integer
            // passed (2, 4 and 3).
            40 -> {
                KaoContentsActivity.start(context, 4)
            }
            41 -> {
                RealQuestionActivity.start(context)
            }
            42 -> {
                CompositionActivity.start(context)
            }
            // Type 60 opens a custom topic only when tagId is present.
            60 -> {
                params?.tagId?.run { CustomTopicDetailActivity.startWithIntent(context, intent, this) }
            }

            // Types 61 and 62 open the same topic screen with mode 2 and 1.
            61 -> {
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }

            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            // Types 80 and 81 both key on userId but open different profile pages; type 82 uses
            // schoolId instead.
            80 -> {  //权威教师
                params?.userId?.run {
                    UserInfoPageActivity.start(context, intent, this)
                }
            }
            82 -> {  //学校
                params?.schoolId?.run {
                    SchoolInfoPageActivity.start(context, intent, this)
                }
            }
            81 -> {  //平台
                params?.userId?.run {
                    OrgInfoPageActivity.start(context, intent, this)
                }
            }
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    //未登录且来源微信时，缓存跳转参数
                    if (CacheUtils.getBoolean("from_wechat", false) == true) {
                        val targetParam = TargetParam(params, targetType)
                        val itemType = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, itemType))
                    }
                    return
                }
                intent.setClass(context, MineBeanActivity::class.java)
                context.startActivity(intent)
            }
            // Type 92 does not start an activity or use the intent; it asks the MainActivity
            // instance to switch to its category lesson fragment.
            92 -> {
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            // Types 111 and 50 both reach SchoolSearchActivity, 111 through the shared intent and
            // 50 through the activity's own start helper.
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            // Type 120, like 15, reads stage and subject from the cached user setting and adds the
            // fixed label "教辅" and 2.
            120 -> {
                val bean = UserCache.getUserSetting()
                KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)
            }
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            // Type 121 passes the keyword only when it is non-null and non-empty; otherwise it
            // opens the unfiltered list.
            121 -> {
                val keyword = params?.keyword
                if (!keyword.isNullOrEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                }else{
                    OrganizationListActivity.launch(context)
                }
            }
            123 -> {
                BookListActivity.start(context)
            }
            // Type 124 opens the book detail even without an id, sending 0 in that case.
            124 -> {
                BookDetailActivity.start(context,params?.id ?: 0)
            }
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            // Type 160 maps stageId to a search type: 3 gives 3, 4 gives 4, and anything else,
            // including null, gives 5; a missing keyword is sent as "".
            160 -> {
                //进入热词搜索聚合页
                var type: Int
                when( params?.stageId ){
                    3 -> type = 3
                    4 -> type = 4
                    else -> type = 5
                }
                AggregateSearchActivity.startSearchByType(context, params?.keyword?:"", type)
            }
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }
            // Types 141 and 142 convert params by a JSON round trip: params is serialized as
            // CustomInfoParams and parsed back into a request bean, so fields carry over when
            // their JSON names match; the result is then cast to the bean type.
            141 -> {
                params?.let {
                    val targetParam = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val bean = JsonUtil.fromJson(targetParam, object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean

                    DiscoverTopDetailActivity.start(context,bean)
                }
            }
            // Same conversion as 141, but into FreeAlbumsRequestBean, so the detail screen
            // receives an album request instead of a document request.
            142 -> {
                params?.let {
                    val targetParam = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val bean = JsonUtil.fromJson(targetParam, object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean

                    DiscoverTopDetailActivity.start(context,bean)
                }
            }
            // Type 201 opens the web page only when url is present.
            201 -> {
                params?.url?.run {
                    WebSiteNoTitleActivity.startWithIntent(context, intent,this)
                }
            }
            // Type 200 opens the login screen unconditionally, without checking login state or
            // caching any WeChat target.
            200 -> {
                LoginByMobileActivity.start(context, intent)
            }
            50 -> {
                SchoolSearchActivity.start(context)
            }
        }
    }
}
