/*
 * Routes a tap on a list item to a destination screen, chosen by the link attached to a MoreBean.
 * The listener first records the click with the auto-track helper, then reads the bean's LinkBean.
 * Its numeric targetType picks a branch, and its params supply the ids, filters, keywords or URL
 * that branch needs. Most branches start an activity through that activity's static launcher,
 * passing the context taken from the adapter and, for many launchers, one Intent built fresh for
 * each click. Several account screens check login first and, when a cached flag is set, store the
 * pending target as JSON before showing the login page; target types with no branch open nothing.
 */
package com.callalio.page.setresource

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
import com.callalio.bean.LinkBean
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchLog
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
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Click listener built per item with the item's MoreBean and the adapter that supplies the Android
 * context; bean may be null, in which case a click is only tracked.
 */
internal class ClickListenerHolder(
        private val bean: MoreBean?,
        private val log: SearchLog?,
        private val adapter: UserInfoPageAdapter,
        private val holder: BaseViewHolder?
) : View.OnClickListener {
    /**
     * Handles the tap in two steps, tracking first and then navigating, and returns nothing; a
     * missing bean or a missing link stops after the tracking call.
     */
    override fun onClick(v: View?) {
        // Runs before any null check, so every click is recorded even when no screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The whole dispatch lives inside this let, so a null link skips it entirely.
        bean?.link?.let {
            // The block runs with CommonUtils as receiver, and the context for every launch comes
            // from the adapter, not from the clicked view.
            CommonUtils.run {
                val context = adapter.adapterContext
                val linkBean: LinkBean = it
                val params = linkBean.params
                val targetType = linkBean.targetType
                // A single Intent is created for each click and shared by whichever branch runs;
                // branches that call setClass or hand it to a launcher all reuse this same object.
                val intent= Intent()
                when (targetType) {
                    1 -> {
                        val keyword = params?.keyword
                        // A non-empty keyword wins over every filter field: keyword "math" opens
                        // the keyword search directly, and the filter map below is built only when
                        // keyword is null or empty.
                        if (!keyword.isNullOrEmpty()) {
                            ResourceSearchActivity.start(context, keyword, 3)
                        } else {
                            // Each value uses Kotlin's nullable toString, so a null params object
                            // or a null field becomes the four-letter text "null", not an empty
                            // string; the "classId" key is filled from xkwClassId.
                            ResourceSearchActivity.start(context, intent, mapOf(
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
                    // Needs both params and documentId, otherwise nothing opens; a missing stageId
                    // falls back to 0, so documentId 12 with no stage starts ResourceActivity with
                    // (12, 0).
                    2 -> if(params!=null){
                        params.documentId?.let { documentId ->
                            params.stageId?.let {stageId->
                                ResourceActivity.start(
                                    context,intent,
                                    documentId, stageId
                                )
                            } ?: run {
                                ResourceActivity.start(
                                    context,intent,
                                    documentId, 0
                                )
                            }
                        }
                    }
                    3 -> {
                        // Chooses the channel value in priority order: a non-zero subjectIds
                        // first, then a non-zero subjectId, else empty. Example: subjectIds 0 and
                        // subjectId 5 give "5"; both 0 or null give "".
                        val subjectIds = when{
                            params?.subjectIds !=null && params.subjectIds!=0 ->{
                                params.subjectIds.toString()
                            }
                            params?.subjectId !=null ->{
                                if (params.subjectId!=0){
                                    params.subjectId.toString()
                                }else{
                                    ""
                                }
                            }
                            else ->{
                                ""
                            }
                        }
                        // Null fields get explicit defaults ("" for ids and names, 0 for numeric
                        // ids, "false" for isLimitTime), except searchType, which turns into
                        // "null" when missing.
                        FeatureListActivity.putParamsAndStart(context,intent, mapOf(
                            "departmentId" to (params?.stageId ?: "").toString(),
                            "gradeIds" to (params?.gradeId ?: "").toString(),
                            "channelId" to subjectIds,
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "keyword" to (params?.keyword ?: "").toString(),
                            "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (params?.albumTypeId ?: "").toString()

                        ))
                    }
                    // Same rule as type 2 but keyed on albumId: no albumId means no launch, and a
                    // missing stageId is sent as 0.
                    4 -> if(params!=null){
                        params.albumId?.let { albumId ->
                            params.stageId?.let {stageId->
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, stageId
                                )
                            } ?: run {
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, 0
                                )
                            }
                        }
                    }
                    5 -> {
                        // Builds the same map as type 3 except that channelId takes subjectIds as
                        // is, with no subjectId fallback, so 0 is passed as "0", and no keyword
                        // entry is sent.
                        FeatureListActivity.putParamsAndStart(context,intent, mapOf(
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

                        ))
                    }
                    // Identical to types 4 and 8: opens the feature detail for albumId, with stage
                    // 0 when stageId is absent.
                    6 -> if(params!=null){
                        params.albumId?.let { albumId ->
                            params.stageId?.let {stageId->
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, stageId
                                )
                            } ?: run {
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, 0
                                )
                            }
                        }
                    }
                    7 -> {
                        // Same map as types 5 and 14; any change to the keys should be made in all
                        // four feature-list branches, type 3 included.
                        FeatureListActivity.putParamsAndStart(context,intent, mapOf(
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

                        ))
                    }
                    // Third copy of the albumId-to-detail launch; it behaves exactly like types 4
                    // and 6.
                    8 -> if(params!=null){
                        params.albumId?.let { albumId ->
                            params.stageId?.let {stageId->
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, stageId
                                )
                            } ?: run {
                                FeatureDetailActivity.start(
                                    context,intent,
                                    albumId, 0
                                )
                            }
                        }
                    }
                    // Keyed on newsId instead of albumId, with the same stage fallback of 0; the
                    // order of branches in this when does not matter, since each target type is a
                    // distinct constant.
                    13 -> if(params!=null){
                        params.newsId?.let { id ->
                            params.stageId?.let {stageId->
                                ArticleDetailActivity.start(
                                    context,intent,
                                    id, stageId
                                )
                            } ?: run {
                                ArticleDetailActivity.start(
                                    context,intent,
                                    id, 0
                                )
                            }
                        }
                    }
                    12 -> {
                        // Values again go through nullable toString, so a missing channel field is
                        // passed as "null".
                        ArticleListActivity.start(context,intent, mapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        ))
                    }
                    // Fourth feature-list variant, identical to types 5 and 7.
                    14 -> {
                        FeatureListActivity.putParamsAndStart(context,intent, mapOf(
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

                        ))
                    }
                    15 -> {
                        // Ignores the link params and takes stage and subject from the cached user
                        // setting; either may be null when no setting is stored.
                        UserCache.getUserSetting().let {
                            PaperHomeActivity.start(context,it?.stageId,it?.subjectId)
                        }
                    }
                    17 -> {
                        // The fixed argument 2 is what tells this branch apart from types 40 (4)
                        // and 150 (3), which open the same activity.
                        KaoContentsActivity.start(context, 2)
                    }
                    30 -> {
                        //VIP会员页面
                        if (!ZxxkApplication.isLogin()){
                            context?.let { LoginByMobileActivity.start(it,intent) }
                            // Only when the cached flag "from_wechat" is true, the pending params
                            // and targetType are saved as JSON under "wechat_param"; the anonymous
                            // TypeToken subclass carries the generic type for serialization.
                            if (CacheUtils.getBoolean("from_wechat",false)){
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params,targetType), object : TypeToken<TargetParam>() {}.type))
                            }
                        }else{
                            // Opens the member page only when params and chargeType are both
                            // present; minPrice is converted to Double or left null, and
                            // activityIds defaults to "".
                            params?.let { param ->
                                param.chargeType?.let { chargeType->
                                    MemberCenterActivity.startWithIntent(context,intent, chargeType,param.minPrice?.toDouble(),params.activityIds?:"")
                                }
                            }
                        }

                    }
                    31 -> {
                        //我的代金券页面
                        if (!ZxxkApplication.isLogin()){
                            // Same login gate as type 30, including the conditional save of the
                            // pending target.
                            context?.let { LoginByMobileActivity.start(it,intent) }
                            if (CacheUtils.getBoolean("from_wechat",false)){
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params,targetType), object : TypeToken<TargetParam>() {}.type))
                            }
                        }else{
                            // setClass fills the shared intent with the voucher screen before it
                            // is started from the adapter context.
                            intent.setClass(context,MineVoucherActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                    32 -> {
                        //我的奖励金池页面
                        if (!ZxxkApplication.isLogin()){
                            // Same login gate again; a logged-out user never reaches the bonus
                            // screen on this click.
                            context?.let { LoginByMobileActivity.start(it,intent) }
                            if (CacheUtils.getBoolean("from_wechat",false)){
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params,targetType), object : TypeToken<TargetParam>() {}.type))
                            }
                        }else{
                            intent.setClass(context,MineBonusActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                    40 -> {
                        // Same activity as type 17, started with argument 4.
                        KaoContentsActivity.start(context, 4)
                    }
                    41 -> {
                        //真题中心
                        RealQuestionActivity.start(context)
                    }
                    42 -> {
                        //作文
                        CompositionActivity.start(context)
                    }
                    // Requires both params and tagId; otherwise the click opens nothing.
                    60 -> if(params!=null){
                        params.tagId?.let { id ->
                            CustomTopicDetailActivity.startWithIntent(
                                    context,
                                intent, id
                            )
                        }
                    }
                    61 -> {
                        // Types 61 and 62 open the same screen and differ only in the argument, 2
                        // here and 1 for type 62.
                        CustomTopicActivity.startWithIntent(context,intent, 2)
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(context,intent, 1)
                    }
                    80 -> if(params!=null){
                        // Types 80 and 81 both read userId but open different profile screens,
                        // user for 80 and organisation for 81.
                        params.userId?.let { id ->
                            UserInfoPageActivity.start(
                                context,
                                intent, id
                            )
                        }
                    }
                    81 -> if(params!=null){
                        params.userId?.let { id ->
                            OrgInfoPageActivity.start(
                                context,
                                intent, id
                            )
                        }
                    }
                    82 -> if(params!=null){
                        // Uses the params schoolId, the same field type 1 sends as a search
                        // filter.
                        params.schoolId?.let { id ->
                            SchoolInfoPageActivity.start(
                                context,
                                intent, id
                            )
                        }
                    }
                    92 -> {
                        // Starts no activity; it calls into the MainActivity instance that
                        // getInstance returns and switches it to the category lesson section.
                        MainActivity.getInstance().jumpToCategoryLessonFragment()
                    }
                    95 -> {
                        // Opens the textbook screen with no params and no login check.
                        MineTextBookActivity.start(context)
                    }
                    100 -> {
                        //小鸟豆页面
                        if (!ZxxkApplication.isLogin()){
                            // Same login gate as types 30 to 32 before the bean screen.
                            context?.let { LoginByMobileActivity.start(it,intent) }
                            if (CacheUtils.getBoolean("from_wechat",false)){
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params,targetType), object : TypeToken<TargetParam>() {}.type))
                            }
                        }else{
                            intent.setClass(context,MineBeanActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                    111 -> {
                        //学校搜索
                        intent.setClass(context,SchoolSearchActivity::class.java)
                        // The school search opens with the shared intent and needs no params or
                        // login.
                        context.startActivity(intent)
                    }
                    120 -> {
                        UserCache.getUserSetting().let {
                            // Like type 15, reads stage and subject from the user setting, and
                            // adds a fixed label and the argument 2.
                            KaoContentsActivity.start(context,it?.stageId,it?.subjectId,"教辅",2)
                        }
                    }
                    121 -> {
                        // 有非空 keyword 时带关键字打开列表，否则直接打开列表
                        if(params!=null){
                            // Three of the four paths end in a plain launch: null params, null
                            // keyword, or an empty keyword.
                            params.keyword?.let { keyword ->
                                if (keyword.isNotEmpty()) {
                                    OrganizationListActivity.launchWithKeyword(context,keyword)
                                } else {
                                    OrganizationListActivity.launch(context)
                                }
                            } ?: OrganizationListActivity.launch(context)
                        }else{
                            OrganizationListActivity.launch(context)
                        }


                    }
                    122 -> {
                        //科目
                        RecentSubjectActivity.launch(context, 0)
                    }
                    123 -> {
                        //书籍列表
                        BookListActivity.start(context)
                    }
                    124 -> {
                        //书籍详情
                        BookDetailActivity.start(context,params?.id?:0)
                    }
                    141 ->if(params!=null){
                        //免费精品
                        DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(params,object:TypeToken<CustomInfoParams>() {}.type),object:TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean)
                    }
                    142 ->if(params!=null){
                        //免费精品
                        DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(params,object:TypeToken<CustomInfoParams>() {}.type),object:TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean)
                    }
                    150 -> {
                        // Third use of KaoContentsActivity.start with a bare number, here 3.
                        KaoContentsActivity.start(context, 3)
                    }
                    152->{
                        ZhongkaoArticleActivity.startWithIntent(context,intent)
                    }
                    160 -> {
                        // The search type defaults to 5 and is replaced only by stageId 3 or 4.
                        // Example: stageId 3 gives type 3, while stageId 2 or null keeps 5.
                        var type = 5
                        when(params?.stageId){
                            3->type = 3

                            4->type = 4
                        }
                        // A null or empty keyword becomes "", so keyword is never null here and
                        // the search below always starts, possibly with an empty query.
                        val keyword = if (params?.keyword.isNullOrEmpty()) "" else params?.keyword
                        keyword?.let {
                            AggregateSearchActivity.startSearchByType(context,it,type)
                        }
                    }
                    170 -> {
                        // Opens the training home with the fixed argument 0, ignoring params.
                        TrainingHomeActivity.start(context, 0)
                    }
                    200 -> {
                        //登录页
                        context?.let { LoginByMobileActivity.start(it,intent) }
                    }
                    // The web page opens only when params and url are both present; otherwise the
                    // click does nothing.
                    201 -> {
                        if(params!=null){
                            //自定义WEBVIEW
                            params.url?.let {
                                WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Makes the run block end with Unit whichever branch ran, so the result of the
                // when is never the block's value.
                Unit
            }
        }
    }

}
