/*
 * Routes a tap on a discover-list entry to a screen chosen by the entry's link target type,
 * passing along values from the link's CustomInfoParams. onClick records the click, takes the
 * Context from the school adapter, builds one blank Intent and hands it to the start helper of the
 * chosen activity. Several branches first require a logged-in user; otherwise they open mobile
 * login and may cache the pending target as JSON. The feature-list branches share
 * getFeatureParams, which turns the parameters into a string-keyed map with fixed defaults.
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
 * Holds one DiscoverChild and the adapter whose context is used for navigation, so every click on
 * a given instance follows the same stored link.
 */
internal class DiscoverChildClickListener constructor(
    private val discoverChild: DiscoverChild,
    private val schoolAdapter: DiscoverSchoolAdapter,
    private val viewHolder: BaseViewHolder
): View.OnClickListener{
    /**
     * Dispatches on link.targetType through a when with no else branch. A type not listed here, or
     * a branch whose required id is null, ends after tracking without opening anything.
     */
    override fun onClick(v: View?) {
        // Tracking runs first, so the click is recorded even when no screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context comes from the adapter rather than from v, which may be null.
        val context: Context = schoolAdapter.adapterContext
        val targetType = discoverChild.link.targetType
        val params: CustomInfoParams? = discoverChild.link.params
        // One empty Intent is created per click and passed to whichever helper runs. Branches that
        // call setClass fill it in and start it directly.
        val intent = Intent()
        when(targetType){
            1->{
                val keyword = params?.keyword
                // A non-empty keyword wins: it opens a keyword search, and every other parameter
                // is ignored.
                if(keyword?.isNotEmpty() == true){
                    ResourceSearchActivity.start(context,keyword,3)
                }else{
                    // Without a keyword, every filter is sent as text. Calling toString on a
                    // nullable value turns a missing params or field into the string "null", so
                    // when params is null all 15 entries are "null". The classId entry reads
                    // xkwClassId.
                    ResourceSearchActivity.start(context, intent, mapOf("stageId" to params?.stageId.toString(),"subjectId" to params?.subjectId.toString(),"resourceTypeId" to params?.resourceTypeId.toString(),
                        "scenarioId" to params?.scenarioId.toString(), "documentListStyle" to params?.documentListStyle.toString(),
                        "commercialLevel" to params?.commercialLevel.toString(), "schoolId" to params?.schoolId.toString(),
                        "schoolName" to params?.schoolName.toString(), "provider" to params?.provider.toString(),
                        "providerId" to params?.providerId.toString(),"kpointId" to params?.kpointId.toString(),
                        "examScope" to params?.examScope.toString(), "softTypeId" to params?.softTypeId.toString(),
                        "softCateId" to params?.softCateId.toString(),"classId" to params?.xkwClassId.toString()),3)
                }
            }
            2->{
                val id = params?.documentId
                if (id != null) {
                    // Opens only when documentId is present; stageId defaults to 0.
                    ResourceActivity.start(context,intent,id, params.stageId ?: 0)
                }
            }
            3->{
                // channelId prefers a non-zero subjectIds, then a non-zero subjectId, else empty.
                // For example, subjectIds 0 and subjectId 7 give "7", and both 0 or null give "".
                val channelId = if (params==null){
                    ""
                }else{
                    if ((params.subjectIds ?: 0) != 0)
                        params.subjectIds.toString()
                    else {
                        if (params.subjectId != null) {
                            if (params.subjectId!=0) {
                                params.subjectId.toString()
                            }else ""
                        }else ""
                    }
                }
                // The keyword is passed as non-null (empty when absent), so this branch always
                // adds a keyword entry to the map, even an empty one.
                FeatureListActivity.putParamsAndStart(context,intent,getFeatureParams(params,channelId,params?.keyword ?:""))
            }
            4->{
                val id =  params?.albumId
                if(id  != null){
                    // This is the same album-detail start as types 6 and 8, and it is skipped when
                    // albumId is null.
                    FeatureDetailActivity.start(context,intent,id,params.stageId ?: 0)
                }
            }
            5,7,14->{
                // Unlike type 3, subjectId is not consulted and null is passed as the keyword, so
                // the map gets no keyword entry. With params null, the map holds featureTypeId,
                // schoolId, providerId, provider and scenarioIds as "0", isLimitTime as "false",
                // searchType as "null", and the remaining fields as "".
                FeatureListActivity.putParamsAndStart(context,intent,getFeatureParams(params,params?.subjectIds?.toString() ?: "",null))
            }
            6,8->{
                val id = params?.albumId
                if(id  != null){
                    FeatureDetailActivity.start(context,intent,id,params.stageId ?: 0)
                }
            }
            12->{
                // Missing channel values reach the map as the string "null" through toString on a
                // nullable.
                ArticleListActivity.start(context,intent,
                    mapOf("channelId" to params?.channelId.toString(),"channelName" to params?.channelName.toString(),"classId" to params?.classId.toString()))
            }
            13->{
                val id = params?.newsId
                // Opens the article only when newsId is present; stageId defaults to 0.
                if(id  != null){
                    ArticleDetailActivity.start(context,intent,id,params.stageId ?: 0)
                }
            }
            15->{
                // Stage and subject come from the cached user setting, not from the link. With no
                // cached setting, both are passed as null.
                val cache: UserSettingBean? = UserCache.getUserSetting()
                PaperHomeActivity.start(context,cache?.stageId,cache?.subjectId)
            }
            17->{
                KaoContentsActivity.start(context,2)
            }
            30->{
                // This branch is login-gated: a signed-out user is sent to mobile login, and the
                // target is not opened on this click.
                if(!ZxxkApplication.isLogin()){
                    LoginByMobileActivity.start(context,intent)
                    // When the cached from_wechat flag is true, the link's params and type are
                    // serialized as a TargetParam and stored under wechat_param, replacing any
                    // earlier value.
                    if (CacheUtils.getBoolean("from_wechat",false)) {
                        val targetParam = TargetParam(params, targetType )
                        val toJson = JsonUtil.toJson(
                            targetParam,
                            object: TypeToken<TargetParam>(){}.type
                        )
                        CacheUtils.putString("wechat_param",toJson)
                    }
                }else{
                    // A signed-in user reaches the member center only when chargeType is set.
                    // minPrice is converted to Double, and activityIds defaults to an empty
                    // string.
                    val chargeType = params?.chargeType
                    if (chargeType != null) {
                        MemberCenterActivity.startWithIntent(context, intent, chargeType,params.minPrice?.toDouble(),params.activityIds?: "")
                    }
                }
            }
            31->{//代金券
                // Uses the same login gate and wechat_param caching as type 30, then opens the
                // voucher screen for a signed-in user.
                if(!ZxxkApplication.isLogin()){
                    LoginByMobileActivity.start(context,intent)
                    if (CacheUtils.getBoolean("from_wechat",false)) {
                        val targetParam = TargetParam(params, targetType )
                        val toJson = JsonUtil.toJson(
                            targetParam,
                            object: TypeToken<TargetParam>(){}.type
                        )
                        CacheUtils.putString("wechat_param",toJson)
                    }
                }else{
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32->{
                // Uses the same login gate and wechat_param caching as type 30, then opens the
                // bonus screen for a signed-in user.
                if(!ZxxkApplication.isLogin()){//红包
                    LoginByMobileActivity.start(context,intent)
                    if (CacheUtils.getBoolean("from_wechat",false)) {
                        val targetParam = TargetParam(params, targetType )
                        val toJson = JsonUtil.toJson(
                            targetParam,
                            object: TypeToken<TargetParam>(){}.type
                        )
                        CacheUtils.putString("wechat_param",toJson)
                    }
                }else{
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40->{
                KaoContentsActivity.start(context,4)
            }
            41->{
                RealQuestionActivity.start(context)
            }
            42->{
                CompositionActivity.start(context)
            }
            50->{
                SchoolSearchActivity.start(context)
            }
            60->{
                val tagId = params?.tagId
                if(tagId != null){
                    // Opens the topic detail only when tagId is present.
                    CustomTopicDetailActivity.startWithIntent(context,intent,tagId)
                }
            }
            61->{
                CustomTopicActivity.startWithIntent(context,intent,2)
            }
            62->{
                CustomTopicActivity.startWithIntent(context,intent,1)
            }
            80->{
                val userId = params?.userId
                if(userId != null){
                    // Types 80, 81 and 82 each need their id; a null id opens nothing.
                    UserInfoPageActivity.start(context,intent,userId)
                }
            }
            81->{
                val userId = params?.userId
                if(userId != null){
                    OrgInfoPageActivity.start(context,intent,userId)
                }
            }
            82->{
                val schoolId = params?.schoolId
                if(schoolId != null){
                    SchoolInfoPageActivity.start(context,intent,schoolId)
                }
            }
            92->{
                // Switches a fragment through the MainActivity instance instead of starting a new
                // activity.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95->{
                MineTextBookActivity.start(context)
            }
            100->{
                // Uses the same login gate and wechat_param caching as type 30, then opens the
                // bean screen for a signed-in user.
                if(!ZxxkApplication.isLogin()){
                    LoginByMobileActivity.start(context,intent)
                    if (CacheUtils.getBoolean("from_wechat",false)) {
                        val targetParam = TargetParam(params, targetType )
                        val toJson = JsonUtil.toJson(
                            targetParam,
                            object: TypeToken<TargetParam>(){}.type
                        )
                        CacheUtils.putString("wechat_param",toJson)
                    }
                }else{
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            111->{
                // Starts the same activity as type 50, but through the shared Intent.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120->{
                val cache: UserSettingBean? = UserCache.getUserSetting()
                // Like type 15, this reads stage and subject from the cached user setting.
                KaoContentsActivity.start(context,cache?.stageId,cache?.subjectId,"教辅",2)
            }
            121->{
                val keyword = params?.keyword
                // A non-empty keyword opens the organization list filtered by it; otherwise the
                // plain list opens.
                if(keyword?.isNotEmpty() == true){
                    OrganizationListActivity.launchWithKeyword(context, keyword)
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
                // A missing id is sent as 0.
                BookDetailActivity.start(context,params?.id ?: 0)
            }
            141->{
                // Does nothing when params is null. The params are written to JSON and read back
                // as a FreeDocumentsRequestBean, so values carry over only where the JSON field
                // names of the two types match.
                params?.let{
                    val documentsParamsQuest = JsonUtil.toJson(
                        it,
                        object: TypeToken<CustomInfoParams>(){}.type
                    )
                    val freeDocumentsRequestBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                        documentsParamsQuest,
                        object: TypeToken<FreeDocumentsRequestBean>(){}.type
                    )
                    DiscoverTopDetailActivity.start(context,freeDocumentsRequestBean)
                }
            }
            142->{
                // Uses the same JSON round trip as type 141, producing a FreeAlbumsRequestBean
                // instead.
                params?.let{
                    val documentsParamsQuest = JsonUtil.toJson(
                        it,
                        object: TypeToken<CustomInfoParams>(){}.type
                    )
                    val freeAlbumsRequestBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                        documentsParamsQuest,
                        object: TypeToken<FreeAlbumsRequestBean>(){}.type
                    )
                    DiscoverTopDetailActivity.start(context,freeAlbumsRequestBean)
                }
            }
            150->{
                KaoContentsActivity.start(context,3)
            }
            152->{
                ZhongkaoArticleActivity.startWithIntent(context,intent)
            }
            160->{
                // Stages 3 and 4 map to search types 3 and 4; any other stage, or none, gives 5.
                // For example, stageId 2 searches with type 5.
                val searchType = when(params?.stageId){
                    3-> 3
                    4-> 4
                    else-> 5
                }
                val keyword = params?.keyword
                // A null or empty keyword is sent as an empty string.
                AggregateSearchActivity.startSearchByType(context,if(keyword.isNullOrEmpty()) "" else keyword,searchType)
            }
            170->{
                TrainingHomeActivity.start(context,0)
            }
            200->{
                // Opens login without checking whether the user is already signed in.
                LoginByMobileActivity.start(context,intent)
            }
            201->{
                val url = params?.url
                // Opens the web page only when url is present.
                if(url != null){
                    WebSiteNoTitleActivity.startWithIntent(context,intent,url)
                }
            }
        }
    }

    // the "keyword" entry is only added when a keyword is given
    private fun getFeatureParams(params:CustomInfoParams?,channelId:String,keyword:String?)= listOfNotNull("departmentId" to (params?.stageId?.toString() ?: ""),
        "gradeIds" to (params?.gradeId?.toString() ?: ""), "channelId" to channelId,
        "albumTypeName" to (params?.albumTypeName?: ""), "schoolName" to (params?.schoolName?: ""),
        "featureTypeId" to (params?.featureTypeId?: 0).toString(),
        "searchType" to params?.searchType.toString(),
        "schoolId" to (params?.schoolId?: 0).toString(),
        "providerId" to (params?.providerId?: 0).toString(), "provider" to (params?.provider?.toString() ?: "0"),
        "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
        keyword?.let { "keyword" to it },
        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
        "albumTypeId"  to (params?.albumTypeId ?: "")).toMap()
}
