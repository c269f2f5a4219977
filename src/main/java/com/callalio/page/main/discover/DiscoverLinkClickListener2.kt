/*
 * Routes a tap on a discover item to a screen chosen by the integer target type in the item's
 * link. The listener keeps the view it was built with, which supplies the Context, and the
 * DiscoverChild, whose link supplies targetType and optional params. onClick reports the tap to
 * the tracking helper, creates one Intent, and hands it with the context and values read from
 * params to the start method of the matching activity. Several types check login first: when
 * logged out they open mobile login and may cache the link as JSON. Types with no branch do
 * nothing.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverChild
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
 * Both constructor values are fixed for the listener's lifetime, so one instance always routes the
 * same link; a changed DiscoverChild needs a new listener.
 */
class DiscoverLinkClickListener2(
    val view: View,
    val discoverChild: DiscoverChild,
) : View.OnClickListener {
    /**
     * The v argument is used only for tracking; navigation always uses the constructor view's
     * context, so the result is the same whichever view forwards the click.
     */
    override fun onClick(v: View?) {
        // Tracking runs before the when, so it is reported even when targetType matches no branch
        // and nothing opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The whole routing block runs with CommonUtils as its receiver.
        CommonUtils.apply {
            val context = view.context
            val targetType = discoverChild.link.targetType
            val params = discoverChild.link.params
            // A new Intent is made on each click, so extras written by one start helper never
            // reach a later click.
            val intent = Intent()
            // There is no else branch: an unlisted targetType, such as 9, does nothing. The branch
            // constants are all distinct, so their order does not matter.
            when (targetType) {
                201 -> {
                    // The web page opens only when params and its url are both non-null; otherwise
                    // the click does nothing.
                    params?.url?.let {
                        WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                    }
                }
                1 -> {
                    val keyword = params?.keyword
                    // A non-empty keyword takes precedence and every other field is ignored. An
                    // empty string counts as absent and falls through to the filter map.
                    if (keyword != null && keyword.isNotEmpty()) {
                        ResourceSearchActivity.start(context, keyword, 3)
                    } else {
                        // Kotlin's toString on a null nullable value returns the text "null". A
                        // missing field is therefore sent as "null", not as an empty string,
                        // unlike the defaults in type 3. The "classId" key takes its value from
                        // xkwClassId.
                        val resourceParams = mapOf(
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
                        // This call and the keyword call above both pass 3 as their final
                        // argument.
                        ResourceSearchActivity.start(context, intent, resourceParams, 3)
                    }
                }
                // Opens only when documentId is present. A missing stageId is sent as 0.
                2 -> params?.documentId?.let {
                    ResourceActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
                3 -> {
                    // Picks the first usable subject source: subjectIds if it is non-null and
                    // non-zero, otherwise subjectId on the same test, otherwise "". For example,
                    // subjectIds 0 with subjectId 5 gives "5".
                    val subjectList = if (params?.subjectIds != null && params.subjectIds != 0) {
                        params.subjectIds.toString()
                    } else if (params?.subjectId != null && params.subjectId != 0) {
                        params.subjectId.toString()
                    } else {
                        ""
                    }
                    // Missing values get defaults of "", "0" or "false", with one exception:
                    // searchType has no fallback and becomes "null". This map includes keyword,
                    // which types 5, 7 and 14 leave out.
                    val searchParams = mapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
                        "channelId" to subjectList,
                        "albumTypeName" to (params?.albumTypeName ?: "").toString(),
                        "schoolName" to (params?.schoolName ?: "").toString(),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider ?: 0).toString(),
                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                        "keyword" to (params?.keyword ?: "").toString(),
                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                    )
                    // The list screen receives every value as a string.
                    FeatureListActivity.putParamsAndStart(
                        context, intent, searchParams
                    )
                }
                // Types 4, 6 and 8 behave the same: they need albumId and default stageId to 0.
                4 -> params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
                5 -> {
                    // Builds the same map as type 3, with two differences: channelId comes
                    // straight from subjectIds with no subjectId fallback, and there is no keyword
                    // entry. If subjectIds is null, channelId is "".
                    val searchParams = mapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
                        "channelId" to (params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (params?.albumTypeName ?: "").toString(),
                        "schoolName" to (params?.schoolName ?: "").toString(),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider ?: 0).toString(),
                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                    )
                    FeatureListActivity.putParamsAndStart(
                        context, intent, searchParams)
                }
                6 -> params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
                7 -> {
                    // Type 7 builds a map identical to type 5's.
                    val searchParams = mapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
                        "channelId" to (params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (params?.albumTypeName ?: "").toString(),
                        "schoolName" to (params?.schoolName ?: "").toString(),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider ?: 0).toString(),
                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                    )
                    FeatureListActivity.putParamsAndStart(
                        context, intent, searchParams)
                }
                8 -> params?.albumId?.let {
                    FeatureDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
                12 -> {
                    // These three values also use plain toString, so absent fields arrive as
                    // "null".
                    val articleListParams = mapOf(
                        "channelId" to params?.channelId.toString(),
                        "channelName" to params?.channelName.toString(),
                        "classId" to params?.classId.toString())
                    ArticleListActivity.start(context, intent, articleListParams)
                }
                // Needs newsId; a missing stageId is sent as 0.
                13 -> params?.newsId?.let {
                    ArticleDetailActivity.start(context, intent, it, params.stageId
                        ?: 0)
                }
                14 -> {
                    // Type 14 builds a map identical to type 5's.
                    val searchParams = mapOf(
                        "departmentId" to (params?.stageId ?: "").toString(),
                        "gradeIds" to (params?.gradeId ?: "").toString(),
                        "channelId" to (params?.subjectIds ?: "").toString(),
                        "albumTypeName" to (params?.albumTypeName ?: "").toString(),
                        "schoolName" to (params?.schoolName ?: "").toString(),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId ?: 0).toString(),
                        "providerId" to (params?.providerId ?: 0).toString(),
                        "provider" to (params?.provider ?: 0).toString(),
                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                    )
                    FeatureListActivity.putParamsAndStart(
                        context, intent, searchParams)
                }
                15 -> {
                    // Ignores the link params and reads stage and subject from the cached user
                    // setting. Both arguments are null when no setting is cached.
                    val userSettingBean = UserCache.getUserSetting()
                    PaperHomeActivity.start(
                        context, userSettingBean?.stageId, userSettingBean?.subjectId)
                }
                30 -> {
                    // Login gate. When logged out, the target screen does not open on this tap;
                    // only the login screen opens. If the cached "from_wechat" flag is true, the
                    // params and target type are also stored as TargetParam JSON under
                    // "wechat_param". The flag defaults to false when it is unset.
                    if (!ZxxkApplication.isLogin()){
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    }else {
                        // When logged in, the member center opens only if chargeType is present. A
                        // null minPrice stays null after the conversion to Double, and missing
                        // activityIds becomes "".
                        params?.chargeType?.let {
                            MemberCenterActivity.startWithIntent(context, intent,
                                it,
                                params.minPrice?.toDouble(),
                                params.activityIds ?: "")
                        }
                    }
                }
                31 -> {
                    // Same login gate and cache write as type 30. The logged-in path opens the
                    // voucher screen through the shared intent.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                32 ->{
                    // Same login gate as type 30. The logged-in path opens the bonus screen.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                // Types 40, 150 and 17 all open the same screen and differ only in the integer
                // passed: 4, 3 and 2.
                40 -> KaoContentsActivity.start(context, 4)
                41 -> RealQuestionActivity.start(context)
                42 -> CompositionActivity.start(context)
                // Type 50 and type 111 both reach SchoolSearchActivity. Type 50 goes through its
                // start helper; type 111 sets the class on the shared intent.
                50 -> SchoolSearchActivity.start(context)
                200 -> {
                    // Unlike the gated types, 200 opens login with no login-state check and no
                    // cache write.
                    context?.let {
                        LoginByMobileActivity.start(context,intent)
                    }
                }
                // The topic detail screen opens only when tagId is present.
                60 -> params?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, intent, it)
                }
                // Types 61 and 62 open the same topic screen with 2 and 1 respectively.
                61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
                62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
                80 -> {
                    // Types 80 and 81 both key on userId, one for a user page and one for an
                    // organization page. Neither opens anything when userId is absent.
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
                    // The school page needs schoolId; without it the tap does nothing.
                    params?.schoolId?.let {
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }
                141 -> {
                    params?.let {
                        // A JSON round trip turns the link params, serialized as CustomInfoParams,
                        // into a FreeDocumentsRequestBean, so only fields whose JSON names match
                        // carry over.
                        val customParams = JsonUtil.fromJson<FreeDocumentsRequestBean>(JsonUtil.toJson(it,
                            object : TypeToken<CustomInfoParams>() {}.type),
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, customParams)

                    }
                }
                142 -> {
                    params?.let {
                        // The same JSON round trip as type 141, but the target is
                        // FreeAlbumsRequestBean, so only album-request fields whose JSON names
                        // match are kept.
                        val customParams = JsonUtil.fromJson<FreeAlbumsRequestBean>(JsonUtil.toJson(it,
                            object : TypeToken<CustomInfoParams>() {}.type),
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, customParams)
                    }
                }
                100 -> {
                    // Same login gate and cache write as type 30. The logged-in path opens
                    // MineBeanActivity.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            CacheUtils.putString("wechat_param",
                                JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                111 -> {
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                120 -> {
                    val userSettingBean = UserCache.getUserSetting()
                    // Like type 15, this ignores params and uses the cached stage and subject,
                    // plus a fixed label and 2.
                    KaoContentsActivity.start(context,userSettingBean?.stageId,userSettingBean?.subjectId,"教辅",2)
                }
                121 -> {
                    val keyword = params?.keyword
                    // A non-empty keyword opens the organization list already searched. A null or
                    // empty keyword opens the unfiltered list.
                    if (keyword != null && keyword.isNotEmpty()) {
                        OrganizationListActivity.launchWithKeyword( context,keyword)
                    }else{
                        OrganizationListActivity.launch( context)
                    }
                }
                // Fixed argument 0; params are not read.
                122 -> RecentSubjectActivity.launch( context,0)
                123 -> BookListActivity.start(context)
                // A missing id is passed as 0, so the detail screen still opens.
                124 -> BookDetailActivity.start(context,params?.id?:0)
                95 -> MineTextBookActivity.start(context)
                // The keyword falls back to "" when it is null or empty. The stage argument is 3
                // or 4 only when stageId equals that value; any other value, null included, gives
                // 5. For example, stageId 2 gives 5.
                160 -> AggregateSearchActivity.startSearchByType(
                    context,
                    params?.keyword?.takeIf { it.isNotEmpty() } ?: "",
                    when (params?.stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }
                )
                // Does not use the context or intent. It calls the MainActivity instance returned
                // by getInstance directly to switch fragments, so it depends on that instance
                // being available at click time.
                92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                150 -> KaoContentsActivity.start(context, 3)
                152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
                // Fixed argument 0; params are not read.
                170 -> TrainingHomeActivity.start(context, 0)
                17 -> KaoContentsActivity.start(context, 2)
            }
        }
    }
}
