/*
 * Turns a tap on a discover list entry into a screen launch, chosen by the entry's link target
 * type and filled from its link parameters. onClick takes its context from the adapter and makes
 * one fresh Intent per tap. A single when over targetType then does one of three things: it builds
 * a map of string values, picks out a single id, or passes fixed arguments, and hands the result
 * to a static starter of the target activity. Some target types first check login. For a
 * signed-out user they open mobile login instead and, when the cached "from_wechat" flag is set,
 * store the target type and params as JSON under "wechat_param". Target types with no branch do
 * nothing.
 */
package com.callalio.page.main.discover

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
import com.callalio.bean.DiscoverChild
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Routes a tap on a discover entry to a screen chosen by item.link.targetType. Only item and
 * adapter.adapterContext are read when a click is handled.
 */
class DiscoverLinkClickListener(val item: DiscoverChild, val adapter: DiscoverArticleAdapter, val holder: BaseViewHolder, val relatedItem: DiscoverChild) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The tracking call comes before any routing, so it records every tap, including taps that
        // return early or match no branch.
        DataAutoTrackHelper.trackViewOnClick(v)

        // Every branch passes this context to its starter. Changing the adapter's context
        // therefore changes where all of these screens are started from.
        val context = adapter.adapterContext
        // These lets only bind names and run their block once; they don't filter nulls. params can
        // still be null, which is why the branches read it with ?. and fall back to defaults.
        item.link.let { linkItem ->
            linkItem.targetType.let { targetType ->
                linkItem.params.let { params ->
                    Intent().let { intent ->
                        when (targetType) {
                            // With a non-empty keyword, type 1 opens a keyword search and the
                            // return leaves onClick at once. An empty or missing keyword falls
                            // through to the parameter-map search below.
                            1 -> {
                                params?.keyword?.let {
                                    if (it.isNotEmpty()) {
                                        ResourceSearchActivity.start(context, it, 3)
                                        return
                                    }
                                }

                                // Calling toString on a null value gives the text "null". A
                                // missing params object or field is therefore sent as "null", not
                                // as an empty string. "classId" is filled from xkwClassId, not
                                // from classId.
                                val paramsMap = mapOf(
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
                                        "classId" to params?.xkwClassId.toString())
                                // The shared intent and the map go to the search screen together
                                // with the same third argument as the keyword path above.
                                ResourceSearchActivity.start(context, intent, paramsMap, 3)
                            }

                            // Type 2 opens a document only when documentId is present. A missing
                            // stageId is sent as 0.
                            2 -> params?.documentId?.let {
                                ResourceActivity.start(context, intent, it, params.stageId ?: 0)
                            }

                            // channelId is worked out in two steps. For example, subjectIds=7
                            // gives "7". subjectIds=0 with subjectId=5 gives "5". subjectIds=0
                            // with subjectId=0 gives "". With both null, or params null, the last
                            // fallback also gives "".
                            3 -> {
                                // subjectIds wins when set and non-zero, otherwise subjectId is used
                                val channelId = params?.subjectIds?.let {
                                    // Returning null for zero is what lets the ?: fall back to
                                    // subjectId. A zero subjectId instead maps straight to "", so
                                    // the outer fallback is reached only when subjectId is absent.
                                    if (it != 0) it.toString() else null
                                } ?: params?.subjectId?.let {
                                    if (it != 0) it.toString() else ""
                                } ?: ""

                                // Missing values get per-key defaults: "" for stage, grade, names,
                                // keyword and album type; "0" for feature type, school, provider
                                // and scenarios; "false" for isLimitTime. searchType has no
                                // default and becomes "null". Unlike types 5, 7 and 14, this map
                                // also carries keyword.
                                val paramsMap = mapOf(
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
                                        "keyword" to (params?.keyword ?: "").toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString())

                                // The map and the shared intent go to the feature list starter,
                                // which is also used by types 5, 7 and 14.
                                FeatureListActivity.putParamsAndStart(context, intent, paramsMap)
                            }

                            // Types 4, 6 and 8 are handled the same way. Each needs albumId and
                            // sends a missing stageId as 0.
                            4 -> params?.albumId?.let {
                                FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                            }

                            5 -> {
                                // This map has the same keys as type 3 except keyword. channelId
                                // is taken from subjectIds alone, so a zero subjectIds is sent as
                                // "0" and there is no fallback to subjectId.
                                val paramsMap = mapOf(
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
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString())

                                FeatureListActivity.putParamsAndStart(context, intent, paramsMap)
                            }

                            6 -> params?.albumId?.let {
                                FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                            }

                            // Type 7 builds a map identical to type 5, with the same keys,
                            // defaults and starter.
                            7 -> {
                                val paramsMap = mapOf(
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
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString())

                                FeatureListActivity.putParamsAndStart(context, intent, paramsMap)
                            }

                            8 -> params?.albumId?.let {
                                FeatureDetailActivity.start(context, intent, it, params.stageId ?: 0)
                            }

                            // All three values use plain toString, so any missing one, or a null
                            // params, is sent as "null".
                            12 -> {
                                val paramsMap = mapOf(
                                        "channelId" to params?.channelId.toString(),
                                        "channelName" to params?.channelName.toString(),
                                        "classId" to params?.classId.toString())

                                ArticleListActivity.start(context, intent, paramsMap)
                            }

                            // The article detail opens only when newsId is present. A missing
                            // stageId is sent as 0.
                            13 -> params?.newsId?.let {
                                ArticleDetailActivity.start(context, intent, it, params.stageId ?: 0)
                            }

                            // Type 14 builds the same map as types 5 and 7.
                            14 -> {
                                val paramsMap = mapOf(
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
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString())

                                FeatureListActivity.putParamsAndStart(context, intent, paramsMap)
                            }

                            // Type 15 ignores the link params. It takes stage and subject from the
                            // cached user setting, and passes nulls if that setting is absent.
                            15 -> {
                                UserCache.getUserSetting().let {
                                    PaperHomeActivity.start(context, it?.stageId, it?.subjectId)
                                }
                            }

                            // Types 30, 31, 32 and 100 share this login gate. The gate never opens
                            // the target for a signed-out user.
                            30 -> {
                                if (!ZxxkApplication.isLogin()) { // 未登录
                                    context?.let {
                                        LoginByMobileActivity.start(it, intent)
                                    }
                                    // The pending target is saved only when the "from_wechat" flag
                                    // is cached as true. It is stored as a TargetParam built from
                                    // these params and this targetType.
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                                    }
                                    // The return stops the member-center launch below, so a
                                    // signed-out tap only leads to login.
                                    return
                                }

                                // The member center opens only when chargeType is present.
                                // minPrice is converted to Double when set, and activityIds
                                // defaults to "".
                                params?.chargeType?.let {
                                    MemberCenterActivity.startWithIntent(context, intent, it, params.minPrice?.toDouble(),
                                            params.activityIds ?: "")
                                }
                            }

                            31 -> {
                                if (!ZxxkApplication.isLogin()) { // 未登录
                                    context?.let {
                                        LoginByMobileActivity.start(it, intent)
                                    }
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                                    }
                                    return
                                }
                                // When logged in, the shared intent is pointed straight at the
                                // voucher screen and started from the adapter's context.
                                intent.setClass(context, MineVoucherActivity::class.java)
                                context.startActivity(intent)
                            }

                            32 -> {
                                if (!ZxxkApplication.isLogin()) { // 未登录
                                    context?.let {
                                        LoginByMobileActivity.start(it, intent)
                                    }
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                                    }
                                    return
                                }
                                // This is the same logged-in path as type 31, but it opens the
                                // bonus screen.
                                intent.setClass(context, MineBonusActivity::class.java)
                                context.startActivity(intent)
                            }

                            // Types 17, 40 and 150 all open KaoContentsActivity, differing only in
                            // the integer passed.
                            17 -> KaoContentsActivity.start(context, 2)

                            40 -> KaoContentsActivity.start(context, 4)

                            // Types 41 and 42 open their screens with the context alone and read
                            // no params.
                            41 -> RealQuestionActivity.start(context)

                            42 -> CompositionActivity.start(context)

                            // Type 50 opens the school search through its own starter. Type 111
                            // below opens the same screen through the shared intent.
                            50 -> SchoolSearchActivity.start(context)

                            // The topic detail opens only when tagId is present.
                            60 -> params?.tagId?.let {
                                CustomTopicDetailActivity.startWithIntent(context, intent, it)
                            }

                            // Types 61 and 62 open the same topic screen, passing 2 and 1
                            // respectively.
                            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)

                            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)

                            // Types 80 and 81 both need userId but open different profile screens
                            // with it.
                            80 -> params?.userId?.let {
                                UserInfoPageActivity.start(context, intent, it)
                            }

                            81 -> params?.userId?.let {
                                OrgInfoPageActivity.start(context, intent, it)
                            }

                            // The school page needs schoolId; without it the tap does nothing.
                            82 -> params?.schoolId?.let {
                                SchoolInfoPageActivity.start(context, intent, it)
                            }

                            // Type 283 starts no new activity. It calls the MainActivity instance
                            // to switch its fragment, so it relies on getInstance returning a live
                            // MainActivity.
                            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()

                            // The textbook screen opens with the context alone.
                            95 -> MineTextBookActivity.start(context)

                            100 -> {
                                if (!ZxxkApplication.isLogin()) { // 未登录
                                    context?.let {
                                        LoginByMobileActivity.start(it, intent)
                                    }
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type))
                                    }
                                    return
                                }
                                // The logged-in path opens the bean screen through the shared
                                // intent, in the same way as types 31 and 32.
                                intent.setClass(context, MineBeanActivity::class.java)
                                context.startActivity(intent)
                            }

                            111 -> {
                                // The shared intent carries no extras here. Only its target class
                                // is set before it is started.
                                intent.setClass(context, SchoolSearchActivity::class.java)
                                context.startActivity(intent)
                            }

                            // Like type 15, type 120 reads stage and subject from the cached user
                            // setting rather than the link params. It passes a fixed label string
                            // and the integer 2.
                            120 -> UserCache.getUserSetting().let {
                                KaoContentsActivity.start(
                                        context,
                                        it?.stageId,
                                        it?.subjectId,
                                        "教辅",
                                        2)
                            }

                            121 -> {
                                // item.link.params is the same object as params. A null or empty
                                // keyword opens the plain organization list; otherwise the keyword
                                // is passed on.
                                if (item.link.params?.keyword.isNullOrEmpty()) {
                                    OrganizationListActivity.launch(context)
                                }else{
                                    OrganizationListActivity.launchWithKeyword(context, item.link.params?.keyword ?: "")
                                }
                            }

                            // The recent-subject screen is always launched with 0.
                            122 -> RecentSubjectActivity.launch(context, 0)

                            123 -> BookListActivity.start(context)

                            // A missing book id is sent as 0, so the detail screen is opened even
                            // without an id.
                            124 -> BookDetailActivity.start(context, item.link.params?.id ?: 0)

                            // The params are serialized as CustomInfoParams and parsed back as
                            // FreeDocumentsRequestBean through JsonUtil. Only values whose JSON
                            // field names exist in the target bean are expected to carry over.
                            141 -> params?.let {
                                DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(it,
                                        object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean)
                            }

                            // This is the same JSON round trip as type 141, but the params are
                            // parsed into FreeAlbumsRequestBean for the album variant of the same
                            // screen.
                            142 -> params?.let {
                                DiscoverTopDetailActivity.start(context, JsonUtil.fromJson(JsonUtil.toJson(it,
                                        object : TypeToken<CustomInfoParams>() {}.type), object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean)
                            }

                            150 -> KaoContentsActivity.start(context, 3)

                            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)

                            // A missing keyword is sent as "". The search type is worked out from
                            // stageId.
                            160 -> AggregateSearchActivity.startSearchByType(context, params?.keyword
                                    ?: "", when (params?.stageId) {
                                // stageId 3 maps to 3 and 4 maps to 4. Any other value, including
                                // a null stageId or null params, maps to 5.
                                3 -> {
                                    3
                                }
                                4 -> {
                                    4
                                }
                                else -> 5
                            })

                            // The training home is always started with 0, whatever the link params
                            // are.
                            170 -> TrainingHomeActivity.start(context, 0)

                            // Type 200 opens login whatever the login state. Unlike the gated
                            // types, it saves no pending "wechat_param" target.
                            200 -> context?.let { LoginByMobileActivity.start(it, intent) }

                            201 -> {
                                // The web page opens only when url is present; otherwise the tap
                                // does nothing.
                                params?.url?.let {
                                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                                }
                            }

                            else -> {
                            }
                        }
                    }
                }
            }
        }

    }
}
