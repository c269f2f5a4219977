/*
 * Turns a tap on a discover-feed item into navigation to another screen. The listener is built
 * with one DiscoverChild and the adapter that shows it. On each click it records the tap, reads
 * the child's link target type and optional params, and starts the screen mapped to that type.
 * Most branches pass along the params' fields, either directly or packed into a string map.
 * Several branches first check login: a user who is not logged in gets the login page instead, and
 * the link is cached as JSON when a WeChat flag is set.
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

/**
 * Holds the item whose link is followed and the adapter that supplies the Context. Routing reads
 * child.link at click time rather than at construction, so changes to the link object before a tap
 * are honoured.
 */
internal class DiscoverItemClickListener(private val child: DiscoverChild, private val adapter: DiscoverRecycleAdapter, private val holder: BaseViewHolder?) : View.OnClickListener {

    override fun onClick(v: View) {
        // The tap is recorded with the tracking helper before any routing, so it is logged even
        // when no branch matches or a branch does nothing.
        DataAutoTrackHelper.trackViewOnClick(v)
        val context: Context = adapter.adapterContext
        val actionTag = child.link.targetType
        val params = child.link.params
        // A fresh Intent is created on every click and handed to whichever start helper runs. No
        // state carries over between taps.
        val intent = Intent()
        // There is no else branch, so a target type not listed here makes the click do nothing
        // beyond the tracking call.
        when (actionTag) {
            // Opens only when both params and documentId are present. A missing stageId is sent as
            // 0.
            2 -> params?.let { p -> p.documentId?.let { ResourceActivity.start(context, intent, it, p.stageId ?: 0) } }
            1 -> {
                val keyword = params?.keyword
                // A non-empty keyword goes to a plain keyword search. Otherwise every filter field
                // is sent as a string map.
                if (!keyword.isNullOrEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // Each value is built with a string template, so a null field, or null params,
                    // becomes the literal text "null" rather than an empty string.
                    ResourceSearchActivity.start(context, intent, mutableMapOf<String, String>().apply {
                        put("stageId", "${params?.stageId}")
                        put("subjectId", "${params?.subjectId}")
                        put("resourceTypeId", "${params?.resourceTypeId}")
                        put("scenarioId", "${params?.scenarioId}")
                        put("documentListStyle", "${params?.documentListStyle}")
                        put("commercialLevel", "${params?.commercialLevel}")
                        put("schoolId", "${params?.schoolId}")
                        put("schoolName", "${params?.schoolName}")
                        put("provider", "${params?.provider}")
                        put("providerId", "${params?.providerId}")
                        put("kpointId", "${params?.kpointId}")
                        put("examScope", "${params?.examScope}")
                        put("softTypeId", "${params?.softTypeId}")
                        put("softCateId", "${params?.softCateId}")
                        put("classId", "${params?.xkwClassId}")
                    }, 3)
                }
            }
            3 -> {
                val subjectIds = params?.subjectIds
                // Picks the channel from subjectIds first and falls back to subjectId; a value of
                // 0 counts as absent for both. For example, subjectIds=7 and subjectId=5 gives
                // "7"; subjectIds=0 and subjectId=5 gives "5"; subjectIds=0 and subjectId=0 gives
                // "".
                val channelId = if (params == null) {
                    ""
                } else if (subjectIds != null && subjectIds != 0) {
                    subjectIds.toString()
                } else if (params.subjectId != null) {
                    if (params.subjectId == 0) "" else params.subjectId.toString()
                } else {
                    ""
                }
                val mutableMapOf = mutableMapOf<String, String>()
                // The null defaults differ by key. stageId and gradeId fall back to "", the
                // numeric ids fall back to "0", and isLimitTime falls back to "false".
                mutableMapOf["departmentId"] = (params?.stageId ?: "").toString()
                mutableMapOf["gradeIds"] = (params?.gradeId ?: "").toString()
                mutableMapOf["channelId"] = channelId
                mutableMapOf["albumTypeName"] = params?.albumTypeName ?: ""
                mutableMapOf["schoolName"] = params?.schoolName ?: ""
                mutableMapOf["featureTypeId"] = (params?.featureTypeId ?: 0).toString()
                // searchType has no default, so a missing value is sent as the text "null".
                mutableMapOf["searchType"] = params?.searchType.toString()
                mutableMapOf["schoolId"] = (params?.schoolId ?: 0).toString()
                mutableMapOf["providerId"] = (params?.providerId ?: 0).toString()
                mutableMapOf["provider"] = (params?.provider ?: 0).toString()
                mutableMapOf["scenarioIds"] = (params?.scenarioIds ?: 0).toString()
                mutableMapOf["keyword"] = params?.keyword ?: ""
                mutableMapOf["isLimitTime"] = "${params?.isLimitTime ?: "false"}"
                mutableMapOf["albumTypeId"] = params?.albumTypeId ?: ""

                FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf)
            }
            4 -> params?.let { p -> p.albumId?.let { FeatureDetailActivity.start(context, intent, it, p.stageId ?: 0) } }
            // Builds nearly the same map as type 3, with three differences. channelId here is
            // subjectIds as-is: 0 stays "0", and there is no fallback to subjectId. There is also
            // no keyword entry.
            5, 7, 14 -> {
                val mutableMapOf = mutableMapOf<String, String>()
                mutableMapOf["departmentId"] = (params?.stageId ?: "").toString()
                mutableMapOf["gradeIds"] = (params?.gradeId ?: "").toString()
                mutableMapOf["channelId"] = params?.subjectIds?.toString() ?: ""
                mutableMapOf["albumTypeName"] = params?.albumTypeName ?: ""
                mutableMapOf["schoolName"] = params?.schoolName ?: ""
                mutableMapOf["featureTypeId"] = (params?.featureTypeId ?: 0).toString()
                mutableMapOf["searchType"] = params?.searchType.toString()
                mutableMapOf["schoolId"] = (params?.schoolId ?: 0).toString()
                mutableMapOf["providerId"] = (params?.providerId ?: 0).toString()
                mutableMapOf["provider"] = (params?.provider ?: 0).toString()
                mutableMapOf["scenarioIds"] = (params?.scenarioIds ?: 0).toString()
                mutableMapOf["isLimitTime"] = "${params?.isLimitTime ?: "false"}"
                mutableMapOf["albumTypeId"] = params?.albumTypeId ?: ""

                FeatureListActivity.putParamsAndStart(context, intent, mutableMapOf)
            }
            // Same route as type 4: it needs albumId, and a missing stageId becomes 0.
            6, 8 -> params?.let { p -> p.albumId?.let { FeatureDetailActivity.start(context, intent, it, p.stageId ?: 0) } }
            12 -> {
                val map = mutableMapOf<String, String>()
                // The channel and class values go through templates, so missing fields arrive as
                // "null".
                map["channelId"] = "${params?.channelId}"
                map["channelName"] = "${params?.channelName}"
                map["classId"] = "${params?.classId}"

                ArticleListActivity.start(context,intent,map)
            }
            13 -> params?.let { p -> p.newsId?.let { ArticleDetailActivity.start(context, intent, it, p.stageId ?: 0) } }
            15 -> {
                // This branch ignores the link params. Stage and subject come from the cached user
                // setting, and both are null when nothing is cached.
                val userCache: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userCache?.stageId, userCache?.subjectId)
            }
            17->KaoContentsActivity.start(context,2)
            // Login-gated route. A guest is sent to the login page, and the target is not opened
            // on this tap.
            30 -> if (!ZxxkApplication.isLogin()) {
                //登录跳转Activity
                if (context != null)
                    LoginByMobileActivity.start(context, intent)
                //存储微信数据，将跳转参数转为json存入
                val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                if (isFromWechat) {
                    val wechatBean = TargetParam(params, actionTag)
                    val wechatJson = JsonUtil.toJson(wechatBean, object : TypeToken<TargetParam>() {}.type)
                    CacheUtils.putString("wechat_param", wechatJson)
                }
            } else {
                // For a logged-in user, the member center opens only if chargeType is present.
                // minPrice is converted to Double and stays null if missing; activityIds defaults
                // to "".
                params?.let { p ->
                    p.chargeType?.let {
                        MemberCenterActivity.startWithIntent(context, intent,
                                it,
                                p.minPrice?.toDouble(),
                                p.activityIds ?: "")
                    }
                }
            }
            // Same login gate and WeChat caching as type 30. A logged-in user goes straight to the
            // voucher screen, and the params are not used.
            31 -> if (!ZxxkApplication.isLogin()) {
                //登录跳转Activity
                if (context != null)
                    LoginByMobileActivity.start(context, intent)
                //存储微信数据，将跳转参数转为json存入
                val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                if (isFromWechat) {
                    val wechatBean = TargetParam(params, actionTag)
                    val wechatJson = JsonUtil.toJson(wechatBean, object : TypeToken<TargetParam>() {}.type)
                    CacheUtils.putString("wechat_param", wechatJson)
                }
            } else {
                // The shared Intent is pointed at the target class and started with the adapter's
                // Context.
                intent.setClass(context, MineVoucherActivity::class.java)
                context.startActivity(intent)
            }
            // Same gate as types 30 and 31. It leads to the bonus screen once the user is logged
            // in.
            32 -> if (!ZxxkApplication.isLogin()) {
                //登录跳转Activity
                if (context != null)
                    LoginByMobileActivity.start(context, intent)
                //存储微信数据，将跳转参数转为json存入
                val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                if (isFromWechat) {
                    val wechatBean = TargetParam(params, actionTag)
                    val wechatJson = JsonUtil.toJson(wechatBean, object : TypeToken<TargetParam>() {}.type)
                    CacheUtils.putString("wechat_param", wechatJson)
                }
            } else {
                intent.setClass(context, MineBonusActivity::class.java)
                context.startActivity(intent)
            }
            40 -> KaoContentsActivity.start(context,4)
            41 -> RealQuestionActivity.start(context)
            42 -> CompositionActivity.start(context)
            50 -> SchoolSearchActivity.start(context)
            // Opens only when tagId is present. Types 61 and 62 open the same topic screen with a
            // fixed mode and use no params.
            60 -> params?.tagId?.let { CustomTopicDetailActivity.startWithIntent(context, intent, it) }
            61 -> CustomTopicActivity.startWithIntent(context, intent,2)
            62 -> CustomTopicActivity.startWithIntent(context, intent,1)
            // Each of these profile routes needs its id field. A null id means no navigation.
            80 -> params?.userId?.let { UserInfoPageActivity.start(context, intent, it) }
            81 -> params?.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
            82 -> params?.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }//加载学校详情页
            // Switches the tab through the main activity's shared instance instead of starting a
            // new screen. The adapter Context is not used.
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            // Same login gate and WeChat caching as type 30. It leads to the bean screen once the
            // user is logged in.
            100 -> if (!ZxxkApplication.isLogin()) {
                //登录跳转Activity
                if (context != null)
                    LoginByMobileActivity.start(context, intent)
                //存储微信数据，将跳转参数转为json存入
                val isFromWechat = CacheUtils.getBoolean("from_wechat", false)
                if (isFromWechat) {
                    val wechatBean = TargetParam(params, actionTag)
                    val wechatJson = JsonUtil.toJson(wechatBean, object : TypeToken<TargetParam>() {}.type)
                    CacheUtils.putString("wechat_param", wechatJson)
                }
            } else {
                intent.setClass(context, MineBeanActivity::class.java)
                context.startActivity(intent)
            }
            111->{
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120->{
                val userCache: UserSettingBean? = UserCache.getUserSetting()
                // Like type 15, stage and subject are read from the cached user setting rather
                // than from the link.
                KaoContentsActivity.start(context,userCache?.stageId, userCache?.subjectId,"教辅",2)
            }
            121->{//教辅机构列表页
                val keyword = params?.keyword
                // A non-empty keyword opens the organization list pre-filtered; otherwise the
                // unfiltered list opens.
                if(!keyword.isNullOrEmpty()){
                    OrganizationListActivity.launchWithKeyword(context,keyword)
                }else{
                    OrganizationListActivity.launch(context)
                }
            }
            122->{
                RecentSubjectActivity.launch(context,0)
            }
            123->{
                BookListActivity.start(context)
            }
            124->{
                // id stays 0 when params or params.id is null, so the detail screen is always
                // started, with 0 as the id in that case.
                var id = 0
                params?.id?.let {
                    id = it
                }
                BookDetailActivity.start(context,id )
            }
            141 -> params?.let {
                // Converts the generic params into the request bean by serializing them to JSON
                // and parsing that text back as FreeDocumentsRequestBean. Fields whose JSON names
                // match carry over.
                val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                val freeDocumentsBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                DiscoverTopDetailActivity.start(context, freeDocumentsBean)
            }
            142 -> params?.let {
                // Same JSON round trip as type 141, but the result is parsed as
                // FreeAlbumsRequestBean for the albums variant.
                val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                val freeAlbumsRequestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                DiscoverTopDetailActivity.start(context, freeAlbumsRequestBean)
            }
            150 -> KaoContentsActivity.start(context,3)
            152 -> ZhongkaoArticleActivity.startWithIntent(context,intent)//中考文章列表
            160 -> {//跳转综合搜索
                // The search mode defaults to 5 and is replaced only for stageId 3 or 4. For
                // example, stageId 4 gives mode 4, while stageId 2 or a null stageId gives 5.
                var mode = 5
                when(params?.stageId){
                    3 -> mode = 3
                    4 -> mode = 4
                }
                val rawKeyword = params?.keyword
                // A null or empty keyword becomes "", so the search screen always receives a
                // non-null string.
                val keyword = if(rawKeyword.isNullOrEmpty()) ""
                        else rawKeyword
                AggregateSearchActivity.startSearchByType(context,keyword,mode)
            }
            170 -> TrainingHomeActivity.start(context,0)
            // Opens the login page whether or not the user is already logged in, and caches
            // nothing.
            200 -> if (context != null) LoginByMobileActivity.start(context, intent)//登录页
            201 -> {//跳转内置Web
                // The in-app web page opens only when params carries a url. Without one the tap
                // does nothing.
                params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context,intent,it)
                }
            }
        }
    }

}
