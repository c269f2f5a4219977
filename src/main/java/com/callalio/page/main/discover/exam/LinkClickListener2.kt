/*
 * Turns a tap on a feed item into navigation. onClick reads the item's link, switches on its
 * numeric target type, and starts the matching screen with values taken from the link's params. A
 * fresh Intent is built on every click and handed to whichever starter the branch uses, so extras
 * never carry over from one click to the next. Several targets need a signed-in user: when signed
 * out, they open the mobile login screen instead and may save the requested target to the cache.
 * Target types with no branch fall through the when and do nothing.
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
import com.callalio.util.CacheUtils
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Created with the item's data, the adapter that supplies the Context, and the row's view holder.
 * All three are read-only references, so each click works only from the bean's current link.
 */
class LinkClickListener2(private val moreBean: MoreBean, private val adapterItem: NewPaperAdapter,private val holder: BaseViewHolder) : View.OnClickListener {

    /**
     * Every branch reads its inputs from link.targetType and link.params. Params may be null,
     * which is why nearly every access goes through ?. or a null check before the starter is
     * called.
     */
    override fun onClick(v: View?) {
        // The click is reported before any branch runs, so every tap is tracked. This holds even
        // when the branch then starts nothing, for example type 2 with no documentId, or a target
        // type with no branch.
        DataAutoTrackHelper.trackViewOnClick(v)
        val link = moreBean.link
        val mInstance = CommonUtils
        // The login branches reach this through context?.let, so a null context skips the login
        // screen there. Every other branch passes it on unchanged.
        val context = adapterItem.adapterContext
        val targetId = link.targetType
        val params = link.params
        // This one Intent is either filled by the starter methods or given a class directly with
        // setClass, as in types 31, 32, 100 and 111.
        val intent = Intent()
        // The when has no else branch, so an unmapped target type, such as 9 or 16, silently does
        // nothing.
        when (targetId) {
            1 -> {
                // The first test already proves keyword is non-null and non-empty, so the !!
                // dereferences that follow cannot throw. The keyword search is passed 3 as its
                // last argument, the same value as the filter search below.
                if (!params?.keyword.isNullOrEmpty()
                    && params!!.keyword!!.isNotEmpty()
                ) {
                    ResourceSearchActivity.start(
                        context,
                        params.keyword!!,
                        3
                    )
                } else {
                    // Each value is built by string interpolation of a nullable field. So a
                    // missing params object or a missing field arrives as the four-letter text
                    // "null", not as an empty string. Note that classId is read from xkwClassId.
                    ResourceSearchActivity.start(
                        context,
                        intent,
                        mapOf(
                            "stageId" to "${params?.stageId}",
                            "subjectId" to "${params?.subjectId}",
                            "resourceTypeId" to "${params?.resourceTypeId}",
                            "scenarioId" to "${params?.scenarioId}",
                            "documentListStyle" to "${params?.documentListStyle}",
                            "commercialLevel" to "${params?.commercialLevel}",
                            "schoolId" to "${params?.schoolId}",
                            "schoolName" to "${params?.schoolName}",
                            "provider" to "${params?.provider}",
                            "providerId" to "${params?.providerId}",
                            "kpointId" to "${params?.kpointId}",
                            "examScope" to "${params?.examScope}",
                            "softTypeId" to "${params?.softTypeId}",
                            "softCateId" to "${params?.softCateId}",
                            "classId" to "${params?.xkwClassId}"
                        ),
                        3
                    )
                }
            }
            2 -> {
                // Checking documentId through params?. smart-casts params to non-null inside this
                // block. When stageId is null, the elvis falls back to stage 0, so {documentId=7,
                // stageId=null} starts ResourceActivity with (7, 0).
                if (params?.documentId != null) {
                    params.stageId?.let {
                        ResourceActivity.start(
                            context,
                            intent,
                            params.documentId,
                            it
                        )
                    } ?: ResourceActivity.start(context, intent, params.documentId, 0)
                }
            }
            3 -> {
                // Unlike types 5, 7 and 14, this list also forwards the keyword, and it derives
                // channelId from two possible fields.
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to "${params?.stageId ?: ""}",
                        "gradeIds" to "${params?.gradeId ?: ""}",
                        "channelId" to "${when {
                            params == null -> ""
                            (params.subjectIds?.toString() != null && params.subjectIds != 0) -> "${params.subjectIds}"
                            (params.subjectId?.toString() != null && params.subjectId != 0) -> "${params.subjectId}"
                            else -> ""
                        }}",
                        "albumTypeName" to "${params?.albumTypeName ?: ""}",
                        "schoolName" to "${params?.schoolName ?: ""}",
                        "featureTypeId" to "${params?.featureTypeId ?: 0}",
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "keyword" to "${params?.keyword ?: ""}",
                        "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                        "albumTypeId" to "${params?.albumTypeId ?: ""}"
                    )
                )
            }
            4 -> {
                // Same pattern as type 2: open the album detail only when albumId exists, using
                // stageId or 0 as the stage.
                if (params?.albumId != null) {
                    params.stageId?.let {
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            params.albumId,
                            it
                        )
                    } ?: FeatureDetailActivity.start(context, intent, params.albumId, 0)
                }
            }
            5 -> {
                // Types 5, 7 and 14 build an identical map. It differs from type 3 in two ways:
                // channelId is subjectIds alone, or "" when null, and there is no keyword entry.
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to "${params?.stageId ?: ""}",
                        "gradeIds" to "${params?.gradeId ?: ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to "${params?.albumTypeName ?: ""}",
                        "schoolName" to "${params?.schoolName ?: ""}",
                        "featureTypeId" to "${params?.featureTypeId ?: 0}",
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                        "albumTypeId" to "${params?.albumTypeId ?: ""}"
                    )
                )
            }
            6 -> {
                // Identical to types 4 and 8: album detail, with the stage falling back to 0.
                if (params?.albumId != null) {
                    params.stageId?.let {
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            params.albumId,
                            it
                        )
                    } ?: FeatureDetailActivity.start(context, intent, params.albumId, 0)
                }
            }
            7 -> {
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to "${params?.stageId ?: ""}",
                        "gradeIds" to "${params?.gradeId ?: ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to "${params?.albumTypeName ?: ""}",
                        "schoolName" to "${params?.schoolName ?: ""}",
                        "featureTypeId" to "${params?.featureTypeId ?: 0}",
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                        "albumTypeId" to "${params?.albumTypeId ?: ""}"
                    )
                )
            }
            8 -> {
                // Identical to types 4 and 6.
                if (params?.albumId != null) {
                    params.stageId?.let {
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            params.albumId,
                            it
                        )
                    } ?: FeatureDetailActivity.start(context, intent, params.albumId, 0)
                }
            }
            12 -> {
                // Channel values are interpolated without fallbacks, so absent ones reach
                // ArticleListActivity as "null".
                ArticleListActivity.start(
                    context,
                    intent,
                    mapOf(
                        "channelId" to "${params?.channelId}",
                        "channelName" to "${params?.channelName}",
                        "classId" to "${params?.classId}"
                    )
                )
            }
            13 -> {
                // newsId gates the call; stageId falls back to 0 when null, as in the other detail
                // branches.
                if (params?.newsId != null) {
                    params.stageId?.let {
                        ArticleDetailActivity.start(
                            context,
                            intent, params.newsId, it
                        )
                    } ?: ArticleDetailActivity.start(
                        context,
                        intent, params.newsId, 0
                    )
                }
            }
            14 -> {
                FeatureListActivity.putParamsAndStart(
                    context,
                    intent,
                    mapOf(
                        "departmentId" to "${params?.stageId ?: ""}",
                        "gradeIds" to "${params?.gradeId ?: ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to "${params?.albumTypeName ?: ""}",
                        "schoolName" to "${params?.schoolName ?: ""}",
                        "featureTypeId" to "${params?.featureTypeId ?: 0}",
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                        "albumTypeId" to "${params?.albumTypeId ?: ""}"
                    )
                )
            }
            15 -> {
                // Uses the cached user setting, not the link params. this?. lets a missing setting
                // pass null stage and subject ids to PaperHomeActivity.
                with(UserCache.getUserSetting()) {
                    PaperHomeActivity.start(context, this?.stageId, this?.subjectId)
                }
            }
            // Types 17, 40 and 150 open the same KaoContentsActivity and differ only in the second
            // argument: 2, 4 and 3 respectively.
            17 -> KaoContentsActivity.start(context, 2)
            30 -> {
                // Types 30, 31, 32 and 100 share this gate. A signed-out user is sent to login. If
                // the "from_wechat" flag is set, the params are also serialized together with this
                // target type as a TargetParam JSON string under "wechat_param", so the
                // destination is not lost.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    // The flag is read with a default of false, so the cache write happens only
                    // when "from_wechat" was stored as true.
                    if (CacheUtils.getBoolean("from_wechat", false)!!) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(
                                    params,
                                    targetId
                                ),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // A signed-in user reaches the member center only if chargeType is present.
                    // minPrice is converted to Double, staying null when absent, and a missing
                    // activityIds is sent as "".
                    if (params?.chargeType != null) {
                        MemberCenterActivity.startWithIntent(
                            context,
                            intent,
                            params.chargeType,
                            params.minPrice?.toDouble(),
                            params.activityIds ?: ""
                        )
                    }
                }
            }
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)!!) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(
                                    params,
                                    targetId
                                ),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // The signed-in path skips the starter helpers: it sets the class on the
                    // shared Intent and starts it directly.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)!!) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(
                                    params,
                                    targetId
                                ),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Same direct start as type 31, for the bonus screen.
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> {
                // Same screen as types 17 and 150, called with 4.
                KaoContentsActivity.start(context, 4)
            }
            41 -> {
                RealQuestionActivity.start(
                    context
                )
            }
            42 -> {
                CompositionActivity.start(
                    context
                )
            }
            50 -> {
                // Starts the school search through its helper. Type 111 reaches the same activity
                // through the raw Intent instead.
                SchoolSearchActivity.start(context)
            }
            60 -> {
                // A topic detail is opened only when tagId is present; otherwise the tap does
                // nothing.
                if (params?.tagId != null) {
                    CustomTopicDetailActivity.startWithIntent(
                        context,
                        intent,
                        params.tagId
                    )
                }
            }
            61 -> {
                // Types 61 and 62 open the same topic list and differ only in the value passed: 2
                // here, 1 for type 62.
                CustomTopicActivity.startWithIntent(
                    context,
                    intent,
                    2
                )
            }
            62 -> {
                CustomTopicActivity.startWithIntent(
                    context,
                    intent,
                    1
                )
            }
            80 -> {
                // Types 80 and 81 both read userId, but open a user page and an organization page
                // respectively. Each does nothing when userId is null.
                if (params?.userId != null) {
                    UserInfoPageActivity.start(
                        context,
                        intent, params.userId
                    )
                }
            }
            81 -> {
                if (params?.userId != null) {
                    OrgInfoPageActivity.start(context, intent, params.userId)
                }
            }
            82 -> {
                // Reuses the schoolId param that the search and list types also forward, but here
                // a null value means no navigation.
                if (params?.schoolId != null) {
                    SchoolInfoPageActivity.start(context, intent, params.schoolId)
                }
            }
            92 -> {
                // Starts no activity: it asks the existing MainActivity instance to switch to its
                // category lesson fragment, so it depends on that instance being available.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)!!) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(
                                    params,
                                    targetId
                                ),
                                object : TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    // Signed-in users open MineBeanActivity through the shared Intent, the same
                    // way as types 31 and 32.
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            111 -> {
                // Reaches the same school search as type 50, but by starting the shared Intent.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            // Like type 15, this reads stage and subject from the cached user setting, here with a
            // fixed label and mode 2. A missing setting yields null ids.
            120 -> with(UserCache.getUserSetting()) {
                KaoContentsActivity.start(
                    context,
                    this?.stageId,
                    this?.subjectId,
                    "教辅",
                    2
                )
            }
            121 -> {
                // Same keyword test as type 1: a non-empty keyword opens the filtered organization
                // list, and anything else opens the plain list.
                if (!params?.keyword.isNullOrEmpty()
                    && params!!.keyword!!.isNotEmpty()
                ) {
                    OrganizationListActivity.launchWithKeyword(context, params.keyword!!)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            // Types 122 and 123 take no params: recent subjects is opened with 0, and the book
            // list with the context alone.
            122 -> RecentSubjectActivity.launch(context, 0)
            123 -> BookListActivity.start(context)
            // A missing params or id opens book detail with id 0 instead of skipping navigation.
            124 -> BookDetailActivity.start(
                context,
                params?.id ?: 0
            )
            141 -> {
                params?.let {
                    // Converts params into the request type by serializing it as CustomInfoParams
                    // and parsing that JSON back as FreeDocumentsRequestBean. Only values whose
                    // JSON keys match a field of the target type carry over. A null params skips
                    // the whole branch.
                    val bean =
                        JsonUtil.fromJson(
                            JsonUtil.toJson(
                                it,
                                object :
                                    TypeToken<CustomInfoParams>() {}.type
                            ),
                            object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        ) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            142 -> {
                params?.let {
                    // Same JSON round trip as type 141, but the result is a FreeAlbumsRequestBean
                    // for the albums variant of the same detail screen.
                    val bean =
                        JsonUtil.fromJson(
                            JsonUtil.toJson(it,
                                object : TypeToken<CustomInfoParams>() {}.type
                            ),
                            object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        ) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            150 -> KaoContentsActivity.start(
                context,
                3
            )
            152 -> ZhongkaoArticleActivity.startWithIntent(
                context,
                intent
            )
            160 -> {
                // search type follows the stage: 3 and 4 map to themselves, anything else to 5
                val type = when (params?.stageId) {
                    3 -> 3
                    4 -> 4
                    else -> 5
                }
                // let runs on a null receiver too, so both a null params and a null or empty
                // keyword become "". Example: stageId=2 with no keyword searches "" with type 5.
                val keyword = params?.keyword.let { if (it.isNullOrEmpty()) "" else it }
                AggregateSearchActivity.startSearchByType(context, keyword, type)
            }
            170 -> {
                // Opens the training home with 0, without reading any params.
                TrainingHomeActivity.start(context, 0)
            }
            // Opens login unconditionally, with no sign-in check and no cache write, and only when
            // context is non-null.
            200 -> context?.let { LoginByMobileActivity.start(it, intent) }
            // Opens the web page only when params and url are both non-null; otherwise the tap
            // does nothing.
            201 -> params?.url?.let {
                WebSiteNoTitleActivity.startWithIntent(context, intent,
                    it
                )
            }
        }
    }
}
