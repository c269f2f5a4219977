/*
 * Turns a tap on a discover-page link into navigation to another screen. The listener holds the
 * owning fragment and reads its link and context only when the tap happens. It then branches on
 * the link's numeric target type and starts the matching screen. Values from the link's params
 * reach that screen in one of three ways: as a map of strings, as typed arguments, or through one
 * shared Intent. A few targets need a logged-in user; otherwise they open mobile login and may
 * cache the target and params as JSON under "wechat_param". Target values not listed in the switch
 * do nothing.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Keeps the fragment, not a link, so each click uses whatever link the fragment holds at that
 * moment.
 */
internal class LinkClickListener(private val owner: DiscoverFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tracking call comes before the null checks, so a click is recorded even when no
        // screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context is null when the fragment is not attached; the click is then dropped without
        // any action.
        val ownerContext = owner.context ?: return
        val link = owner.link ?: return

        //这里target是link的目标类型
        val target = link.targetType
        //这里params是link的参数,包括id,tag_id等
        val params = link.params
        // One empty Intent is made per click and handed to most start helpers; the setClass
        // branches start it directly with no extras added.
        val intent = Intent()
        // Any target value without a branch below, including a missing one, falls through and
        // nothing happens.
        when(target){
            //1:资源搜索
            1 -> {
                val keyword = params?.keyword
                // A non-empty keyword takes the short keyword search; an empty or missing one
                // sends the full filter map instead.
                if (null != keyword && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(ownerContext, keyword, 3)
                } else {
                    // Every value here uses plain toString on a nullable, so a missing params or
                    // field becomes the text "null" rather than an empty string; for example,
                    // stageId null gives "stageId" -> "null". Note that the "classId" entry is
                    // filled from xkwClassId.
                    ResourceSearchActivity.start(
                        ownerContext,
                        intent,
                        mapOf(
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
                        ),
                        3
                    )
                }
            }
            //2:资源详情
            2 ->
                if (params?.documentId != null) {
                    // Nothing opens when documentId is missing; a missing stageId is passed as 0.
                    if (params.stageId != null) {
                        ResourceActivity.start(ownerContext, intent, params.documentId!!, params.stageId!!)
                    } else {
                        ResourceActivity.start(ownerContext, intent, params.documentId!!, 0)
                    }

                }

            //3:专辑列表，channelId优先取subjectIds，为0或缺省时取subjectId
            3 ->
                {
                    // subjectIds wins when it is set and nonzero; otherwise subjectId is used
                    // under the same test. Examples: subjectIds 0 with subjectId 5 gives "5"; both
                    // null or both 0 gives "".
                    val subjectIds = params?.subjectIds
                    var subjectId = ""

                    if(subjectIds != null && subjectIds != 0){
                        subjectId = subjectIds.toString()
                    }else{
                        val singleSubjectId = params?.subjectId
                        if(singleSubjectId != null && singleSubjectId != 0){
                            subjectId = singleSubjectId.toString()
                        }
                    }
                    // Missing values get defaults of "", "0" or "false" depending on the entry.
                    // searchType has no fallback, so a null value arrives as "null".
                    val dataMap = mapOf(
                        "departmentId" to (params?.stageId?.toString()?:""),
                        "gradeIds" to (params?.gradeId?.toString()?:""),
                        "channelId" to subjectId,
                        "albumTypeName" to (params?.albumTypeName?:""),
                        "schoolName" to (params?.schoolName?:""),
                        "featureTypeId" to (params?.featureTypeId?:0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId?:0).toString(),
                        "providerId" to (params?.providerId?:0).toString(),
                        "provider" to (params?.provider?.toString()?:"0"),
                        "scenarioIds" to (params?.scenarioIds?.toString()?:"0"),
                        "keyword" to (params?.keyword?:""),
                        "isLimitTime" to (params?.isLimitTime?.toString()?:"false"),
                        "albumTypeId" to (params?.albumTypeId?:"")
                    )
                    // This branch is the only album-list case that also passes "keyword".
                    FeatureListActivity.putParamsAndStart(ownerContext, intent, dataMap)
                }

            5->{
                // Targets 5, 14 and 7 build the same map as target 3 except for two things: there
                // is no keyword entry, and channelId is taken only from subjectIds. Here a
                // subjectIds of 0 is sent as "0" rather than being skipped.
                val dataMap = mapOf(
                    "departmentId" to (params?.stageId?.toString()?:""),
                    "gradeIds" to (params?.gradeId?.toString()?:""),
                    "channelId" to (params?.subjectIds?.toString()?:""),
                    "albumTypeName" to (params?.albumTypeName?:""),
                    "schoolName" to (params?.schoolName?:""),
                    "featureTypeId" to (params?.featureTypeId?:0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId?:0).toString(),
                    "providerId" to (params?.providerId?:0).toString(),
                    "provider" to (params?.provider?.toString()?:"0"),
                    "scenarioIds" to (params?.scenarioIds?.toString()?:"0"),
                    "isLimitTime" to (params?.isLimitTime?.toString()?:"false"),
                    "albumTypeId" to (params?.albumTypeId?:"")
                )
                FeatureListActivity.putParamsAndStart(ownerContext, intent, dataMap)
            }

            14->{
                // This map matches the ones for targets 5 and 7 entry for entry, so a change to
                // one should be copied to the other two.
                val dataMap = mapOf(
                    "departmentId" to (params?.stageId?.toString()?:""),
                    "gradeIds" to (params?.gradeId?.toString()?:""),
                    "channelId" to (params?.subjectIds?.toString()?:""),
                    "albumTypeName" to (params?.albumTypeName?:""),
                    "schoolName" to (params?.schoolName?:""),
                    "featureTypeId" to (params?.featureTypeId?:0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId?:0).toString(),
                    "providerId" to (params?.providerId?:0).toString(),
                    "provider" to (params?.provider?.toString()?:"0"),
                    "scenarioIds" to (params?.scenarioIds?.toString()?:"0"),
                    "isLimitTime" to (params?.isLimitTime?.toString()?:"false"),
                    "albumTypeId" to (params?.albumTypeId?:"")
                )
                FeatureListActivity.putParamsAndStart(ownerContext, intent, dataMap)
            }

            7->{
                // Same map again as targets 5 and 14.
                val dataMap = mapOf(
                    "departmentId" to (params?.stageId?.toString()?:""),
                    "gradeIds" to (params?.gradeId?.toString()?:""),
                    "channelId" to (params?.subjectIds?.toString()?:""),
                    "albumTypeName" to (params?.albumTypeName?:""),
                    "schoolName" to (params?.schoolName?:""),
                    "featureTypeId" to (params?.featureTypeId?:0).toString(),
                    "searchType" to params?.searchType.toString(),
                    "schoolId" to (params?.schoolId?:0).toString(),
                    "providerId" to (params?.providerId?:0).toString(),
                    "provider" to (params?.provider?.toString()?:"0"),
                    "scenarioIds" to (params?.scenarioIds?.toString()?:"0"),
                    "isLimitTime" to (params?.isLimitTime?.toString()?:"false"),
                    "albumTypeId" to (params?.albumTypeId?:"")
                )
                FeatureListActivity.putParamsAndStart(ownerContext, intent, dataMap)
            }

            12->{
                // All three values use plain toString, so a missing channelId, channelName or
                // classId reaches the list screen as "null".
                val dataMap = mapOf(
                    "channelId" to params?.channelId.toString(),
                    "channelName" to params?.channelName.toString(),
                    "classId" to params?.classId.toString()
                )

                ArticleListActivity.start(ownerContext,intent,dataMap)

            }

            17 ->{
                // Targets 17, 40 and 150 open the same screen and differ only in the number passed
                // (2, 4 and 3). Target 120 uses a different overload of the same screen.
                KaoContentsActivity.start(ownerContext, 2)
            }
            //4:专辑详情
            4 -> {
                if (params?.albumId != null) {
                    // Targets 4, 6 and 8 behave the same: an albumId is required, and stageId
                    // defaults to 0.
                    FeatureDetailActivity.start(ownerContext, intent, params.albumId!!, params.stageId ?: 0)
                }
            }
            //6:专辑详情
            6 ->{
                if(params?.albumId != null){
                    FeatureDetailActivity.start(ownerContext, intent, params.albumId!!, params.stageId ?: 0)
                }
            }

            //8:专辑详情
            8 ->{
                if(params?.albumId != null){
                    FeatureDetailActivity.start(ownerContext, intent, params.albumId!!, params.stageId ?: 0)
                }
            }

            //13:资讯详情
            13 -> {
                if (params?.newsId != null) {
                    // A newsId is required, otherwise nothing opens; stageId defaults to 0.
                    ArticleDetailActivity.start(ownerContext,intent,params.newsId!!,params.stageId ?: 0)
                }
            }

            //15:组卷
            15 -> {
                // Link params are ignored here; stage and subject come from the cached user
                // setting, and both are null when that setting is absent.
                val result = UserCache.getUserSetting()
                PaperHomeActivity.start(ownerContext, result?.stageId, result?.subjectId)
            }

            //30:会员中心
            30 -> {
                // When logged in, the member center opens only if chargeType is present, so a
                // logged-in click without it does nothing. A missing minPrice is passed as null
                // and missing activityIds as "".
                if (ZxxkApplication.isLogin()) {
                    if(params?.chargeType != null) {
                        MemberCenterActivity.startWithIntent(ownerContext, intent, params.chargeType!!, params.minPrice?.toDouble(), params.activityIds?:"")
                    }

                } else {
                    // When logged out, login opens instead. The requested target and params are
                    // saved as JSON only while the cached "from_wechat" flag is true; otherwise
                    // nothing about the target is kept.
                    LoginByMobileActivity.start(ownerContext, intent)
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(TargetParam(params,target),object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                }
            }

            31 -> {
                if (ZxxkApplication.isLogin()) {
                    // This login gate is the same as for target 30 but has no parameter check; the
                    // voucher screen gets an Intent with no extras.
                    intent.setClass(ownerContext, MineVoucherActivity::class.java)
                    ownerContext.startActivity(intent)
                } else {
                    LoginByMobileActivity.start(ownerContext, intent)
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(TargetParam(params,target),object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                }
            }

            32 -> {
                if (ZxxkApplication.isLogin()) {
                    // Same login gate and caching as targets 30 and 31, leading to the bonus
                    // screen.
                    intent.setClass(ownerContext, MineBonusActivity::class.java)
                    ownerContext.startActivity(intent)
                } else {
                    LoginByMobileActivity.start(ownerContext, intent)
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(TargetParam(params,target),object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                }
            }

            40 ->{
                KaoContentsActivity.start(ownerContext, 4)
            }
            120 ->{
                val result = UserCache.getUserSetting()
                // Like target 15, this takes stage and subject from the cached user setting rather
                // than from the link.
                KaoContentsActivity.start(ownerContext, result?.stageId, result?.subjectId, "教辅", 2)
            }
            121 ->{
                // The keyword is checked for null or empty first, so the forced non-null read only
                // runs on a real keyword.
                if (!params?.keyword.isNullOrEmpty()){
                    OrganizationListActivity.launchWithKeyword(ownerContext,params?.keyword!!)
                }else{
                    OrganizationListActivity.launch(ownerContext)
                }
            }

            123 -> {
                BookListActivity.start(ownerContext)
            }

            124 -> {
                // A missing id is passed as 0 rather than skipping the screen.
                BookDetailActivity.start(ownerContext, params?.id ?: 0)
            }

            41 -> { RealQuestionActivity.start(ownerContext) }


            122 ->{
                RecentSubjectActivity.launch(ownerContext,0)
            }

            42 ->{
                CompositionActivity.start(ownerContext)
            }

            100 -> {
                // Same gate as targets 31 and 32 with the condition inverted; the logged-out path
                // caches "wechat_param" under the same "from_wechat" rule.
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(ownerContext, intent)
                    if(CacheUtils.getBoolean("from_wechat", false)){
                        CacheUtils.putString("wechat_param",
                            JsonUtil.toJson(TargetParam(params,target),object : TypeToken<TargetParam>() {}.type)
                        )
                    }
                } else {
                    intent.setClass(ownerContext, MineBeanActivity::class.java)
                    ownerContext.startActivity(intent)
                }
            }

            61 -> {
                // Targets 61 and 62 open the same topic screen with 2 and 1 respectively.
                CustomTopicActivity.startWithIntent(ownerContext, intent, 2)
            }

            60 -> {
                // A tagId is required, otherwise nothing opens.
                if (params?.tagId != null) {
                    CustomTopicDetailActivity.startWithIntent(ownerContext, intent, params.tagId!!)
                }
            }

            62 -> {
                CustomTopicActivity.startWithIntent(ownerContext, intent, 1)
            }

            80 -> {
                // Targets 80 and 81 both need a userId but open different info pages.
                if (params?.userId != null) {
                    UserInfoPageActivity.start(ownerContext, intent, params.userId!!)
                }
            }

            81 -> {
                if (params?.userId != null) {
                    OrgInfoPageActivity.start(ownerContext, intent, params.userId!!)
                }
            }

            82 -> {
                // A schoolId is required; compare target 50, which opens school search with no
                // parameters.
                if (params?.schoolId != null) {
                    SchoolInfoPageActivity.start(ownerContext, intent, params.schoolId!!)
                }
            }

            201 ->{
                // Without a url nothing opens.
                if (params?.url != null) {
                    WebSiteNoTitleActivity.startWithIntent(ownerContext, intent, params.url!!)
                }
            }

            141 -> {
                // Params are written to JSON as CustomInfoParams and read back as the request
                // bean, so values carry over only where the two types share JSON field names; all
                // other fields take the bean's defaults. Null params skips the screen.
                params?.let {
                    val freeDocumentsRequestBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                        JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(ownerContext, freeDocumentsRequestBean)
                }
            }

            142 -> {
                params?.let {
                    // Same JSON conversion as target 141, into the album request type.
                    val freeAlbumsRequestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                        JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(ownerContext, freeAlbumsRequestBean )
                }
            }

            200 -> {
                // Login opens whatever the current login state, and no target is cached.
                LoginByMobileActivity.start(ownerContext,intent)
            }

            150 -> {
                KaoContentsActivity.start(ownerContext, 3)
            }

            50 -> {
                SchoolSearchActivity.start(ownerContext)
            }

            170 -> {
                 TrainingHomeActivity.start(ownerContext, 0)
            }

            152 ->{
                ZhongkaoArticleActivity.startWithIntent(ownerContext,intent)
            }

            160 ->{
                // The search type is 3 for stageId 3 and 4 for stageId 4; every other stage,
                // including null, gives 5. For example, stageId 2 leads to type 5.
                var type = 5
                if(params?.stageId == 3){
                    type = 3

                }else if(params?.stageId == 4){
                    type = 4

                }
                var keyword = ""
                // A missing or empty keyword is passed as "".
                if(!params?.keyword.isNullOrEmpty()){
                    keyword = params?.keyword!!
                }
                AggregateSearchActivity.startSearchByType(ownerContext,keyword,type)
            }

            92 -> {
                // This is the only branch that does not use ownerContext; it goes through the main
                // activity's instance and switches its lesson fragment instead of starting a new
                // screen.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            95 -> {
                MineTextBookActivity.start(ownerContext)
            }

            111 -> {
                // This branch reaches the same school search screen as target 50, but starts it
                // through the shared Intent rather than the start helper.
                intent.setClass(ownerContext, SchoolSearchActivity::class.java)
                ownerContext.startActivity(intent)
            }

        }


    }

}
