/*
 * Turns a tap on a "more" link into navigation, choosing a destination screen from the link's
 * numeric targetType and its params object. The listener holds the host view, whose context starts
 * every screen, and the nullable MoreLink it describes. On each click, onClick records the tap for
 * tracking and builds one empty Intent. A when block then passes that Intent and values from
 * params to the chosen screen's start helper. Several account-related types first check the login
 * state and cache the pending target before sending the user to the login screen.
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
import com.callalio.bean.MoreLink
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * The constructor view supplies the context used to start every screen, while the v passed to
 * onClick is used only for click tracking, so the two may be different views; moreLink may be
 * null, in which case a click is only tracked.
 */
internal class MoreLinkClickListener4(private val view: View, private val moreLink: MoreLink?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Tracking runs before any null check, so taps on a listener whose moreLink or link is
        // null are still recorded even though they lead nowhere.
        DataAutoTrackHelper.trackViewOnClick(v)
        moreLink?.run {
            // A null link stops here, so no screen opens and the Intent below is never built.
            link?.also { link ->
                val context = view.context
                val resType = link.targetType
                val params = link.params
                // One fresh Intent is made per click and handed to whichever start helper the
                // branch picks; the branches that call setClass themselves reuse this same
                // instance.
                val intent = Intent()
                when (resType) {
                    1 -> {
                        val keyword = params?.keyword
                        // A null or empty keyword takes the filter path, otherwise the keyword
                        // overload is used; both pass 3 as the last argument.
                        if (keyword.isNullOrEmpty()) {
                            // Values are built with string templates, so a missing field becomes
                            // the literal text "null" rather than an empty string, for example a
                            // null stageId is sent as "null"; note that the "classId" entry is
                            // filled from xkwClassId, not classId.
                            ResourceSearchActivity.start(context, intent, hashMapOf(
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
                                "classId" to "${params?.xkwClassId}",
                            ), 3)
                        } else {
                            ResourceSearchActivity.start(context, keyword, 3)
                        }
                    }
                    // Nothing opens unless documentId is present; when stageId is null the call is
                    // made with stageId 0, for example documentId 55 with no stageId opens with 55
                    // and 0.
                    2 ->
                        params?.documentId?.let { params.stageId?.let { it1 ->
                            ResourceActivity.start(context, intent,
                                documentId = it,
                                stageId = it1) } ?: kotlin.run { ResourceActivity.start(context, intent, documentId = it, stageId = 0) } }
                    // Types 141 and 142 open the same detail screen but with different request
                    // beans, so the start overload is picked by the bean's type.
                    141 ->
                        params?.let { detail ->
                            // convert the params into the request bean through JSON
                            val json = JsonUtil.toJson(detail, object : TypeToken<CustomInfoParams>() {}.type)
                            // The round trip copies params into the request bean by matching JSON
                            // field names; fields the bean lacks are dropped, and bean fields with
                            // no match in params are left as Gson leaves them.
                            val request: FreeDocumentsRequestBean = JsonUtil.fromJson(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                            DiscoverTopDetailActivity.start(context, request)
                        }
                    142 ->
                        params?.let { detail ->
                            // convert the params into the request bean through JSON
                            val json = JsonUtil.toJson(detail, object : TypeToken<CustomInfoParams>() {}.type)
                            val request: FreeAlbumsRequestBean = JsonUtil.fromJson(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                            DiscoverTopDetailActivity.start(context, request)
                        }
                    // Types 5, 7 and 14 build identical maps; defaults differ by key: missing ids
                    // such as stageId become "", numeric flags such as featureTypeId become "0",
                    // isLimitTime becomes "false", and searchType has no default so null is sent
                    // as "null".
                    5 ->
                        FeatureListActivity.putParamsAndStart(context, intent,
                            hashMapOf("departmentId" to (params?.stageId ?: "").toString(),
                                "gradeIds" to (params?.gradeId ?: "").toString(),
                                "channelId" to (params?.subjectIds ?: "").toString(),
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to (params?.searchType).toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                "albumTypeId" to (params?.albumTypeId ?: "").toString()
                            )
                        )
                    // Types 6, 8 and 4 share this shape: albumId must be present, and a null
                    // stageId is replaced by 0.
                    6 -> {
                        params?.albumId?.let {
                            params.stageId?.let {
                                // params.albumId is read again with !! after the outer let has
                                // already found it non-null.
                                FeatureDetailActivity.start(context, intent, params.albumId!!, it)
                            } ?: kotlin.run {
                                FeatureDetailActivity.start(context, intent, params.albumId!!, 0)
                            }
                        }
                    }
                    // Same map as type 5; any change to the shared keys has to be made in each
                    // copy, including types 3 and 14.
                    7 ->
                        FeatureListActivity.putParamsAndStart(context, intent,
                            hashMapOf("departmentId" to (params?.stageId ?: "").toString(),
                                "gradeIds" to (params?.gradeId ?: "").toString(),
                                "channelId" to (params?.subjectIds ?: "").toString(),
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to (params?.searchType).toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                "albumTypeId" to (params?.albumTypeId ?: "").toString()
                            )
                        )
                    8 -> {
                        params?.albumId?.let {
                            params.stageId?.let {
                                FeatureDetailActivity.start(context, intent, params.albumId!!, it)
                            } ?: kotlin.run {
                                FeatureDetailActivity.start(context, intent, params.albumId!!, 0)
                            }
                        }
                    }
                    // Unlike types 5, 7 and 14, this list also forwards the keyword and picks
                    // channelId from two fields.
                    3 -> {
                        // a non-zero subjectIds wins, then a non-zero subjectId, else empty
                        val channelId = params?.let {
                            // Example: subjectIds 0 and subjectId 7 give "7"; subjectIds 12 gives
                            // "12" whatever subjectId is; both null or 0 give "".
                            it.subjectIds?.takeIf { id -> id != 0 }?.toString()
                                ?: it.subjectId?.takeIf { id -> id != 0 }?.toString()
                                ?: ""
                        } ?: ""
                        FeatureListActivity.putParamsAndStart(context, intent,
                            hashMapOf("departmentId" to (params?.stageId ?: "").toString(),
                                "gradeIds" to (params?.gradeId ?: "").toString(),
                                "channelId" to channelId,
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to (params?.searchType).toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "keyword" to (params?.keyword ?: "").toString(),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                "albumTypeId" to (params?.albumTypeId ?: "").toString()
                            ))
                    }
                    4 -> {
                        params?.albumId?.let {
                            params.stageId?.let {
                                FeatureDetailActivity.start(context, intent, params.albumId!!, it)
                            } ?: kotlin.run {
                                FeatureDetailActivity.start(context, intent, params.albumId!!, 0)
                            }
                        }
                    }
                    // toString on the nullable fields means a missing channelId, channelName or
                    // classId reaches the list screen as the text "null".
                    12 ->
                        ArticleListActivity.start(context, intent, hashMapOf(
                         "channelId" to (params?.channelId).toString(),
                         "channelName" to (params?.channelName).toString(),
                        "classId" to (params?.classId).toString())
                        )
                    // newsId is required to open the article; a null stageId is replaced by 0, as
                    // in the album branches.
                    13 -> {
                        params?.let {
                            params.newsId?.let {
                                params.stageId?.let {
                                    ArticleDetailActivity.start(context, intent, params.newsId!!, it)
                                } ?: kotlin.run {
                                    ArticleDetailActivity.start(context, intent, params.newsId!!, 0)
                                }
                            }
                        }
                    }
                    14 ->
                        FeatureListActivity.putParamsAndStart(context, intent,
                        hashMapOf(
                            "departmentId" to (params?.stageId ?: "").toString(),
                            "gradeIds" to (params?.gradeId ?: "").toString(),
                            "channelId" to (params?.subjectIds ?: "").toString(),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType).toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (params?.albumTypeId ?: "").toString()
                        )
                    )
                    // Types 30, 31, 32 and 100 share a login gate: a signed-out user is sent to
                    // the login screen and the requested screen is not opened on this tap.
                    30 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }

                            // Only when the cached flag "from_wechat" is true are the current
                            // params and this targetType saved as JSON under "wechat_param",
                            // overwriting any earlier value.
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, resType), object : TypeToken<TargetParam>() {}.type))
                            }
                        } else {
                            params?.chargeType?.let {
                                MemberCenterActivity.startWithIntent(context, intent, it, params.minPrice?.toDouble(), params.activityIds ?: "")
                            }
                        }
                    }
                    31 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, resType), object : TypeToken<TargetParam>() {}.type))
                            }
                        } else {
                            // The shared Intent gets its target class here and is started
                            // directly, with no extras added.
                            intent.setClass(context, MineVoucherActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                    // Opens the school search screen without a login check, unlike the account
                    // types around it.
                    111 -> {
                        intent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(intent)
                    }
                    32 ->
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, resType), object : TypeToken<TargetParam>() {}.type))
                            }
                        } else {
                            intent.setClass(context, MineBonusActivity::class.java)
                            context.startActivity(intent)
                        }
                    // Types 17, 150 and 40 open the same screen and differ only in the number
                    // passed, 2, 3 or 4.
                    17 -> {
                        KaoContentsActivity.start(context, 2)
                    }
                    150 -> {
                        KaoContentsActivity.start(context, 3)
                    }
                    40 -> {
                        KaoContentsActivity.start(context, 4)
                    }
                    120 -> {
                        // Uses the cached user setting rather than params; if no setting is
                        // cached, stageId and subjectId are passed as null.
                        val bean = UserCache.getUserSetting()
                        // Passes the user's cached stage and subject, a fixed label string and 2,
                        // ignoring everything in params.
                        KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)
                    }
                    41 -> {
                        RealQuestionActivity.start(context)
                    }
                    42 -> {
                        CompositionActivity.start(context)
                    }
                    15 -> {
                        // As with type 120, stage and subject come from the cached user setting,
                        // so params has no effect on this screen.
                        val bean = UserCache.getUserSetting()
                        PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
                    }
                    95 -> {
                        MineTextBookActivity.start(context)
                    }
                    // Switches a tab inside the main activity instance instead of starting a new
                    // screen, and the Intent built above is unused.
                    92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                    60 -> {
                        // Nothing opens without a tagId.
                        params?.tagId?.let {
                            CustomTopicDetailActivity.startWithIntent(context, intent, it)
                        }
                    }
                    61 -> {
                        // Types 61 and 62 open the same topic screen, passing 2 and 1
                        // respectively.
                        CustomTopicActivity.startWithIntent(context, intent, 2)
                    }
                    80 -> {
                        // Type 80 opens a user page and type 81 an organization page, both keyed
                        // by params.userId; a null userId opens nothing.
                        params?.userId?.let {
                            UserInfoPageActivity.start(context, intent, it)
                        }
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 1)
                    }
                    121 -> {
                        val keyword = params?.keyword
                        if (keyword.isNullOrEmpty()) {
                            // An empty or null keyword opens the plain list, otherwise the list
                            // opens already searched.
                            OrganizationListActivity.launch(context)
                        } else {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        }
                    }
                    // A missing id is sent as 0 instead of skipping the navigation, unlike most
                    // branches here that require their key.
                    124 -> BookDetailActivity.start(context, params?.id ?: 0)
                    123 -> BookListActivity.start(context)
                    81 -> {
                        params?.userId?.let {
                            OrgInfoPageActivity.start(context, intent, it)
                        }
                    }
                    82 -> {
                        // Nothing opens without a schoolId.
                        params?.schoolId?.let {
                            SchoolInfoPageActivity.start(context, intent, it)
                        }
                    }
                    50 -> SchoolSearchActivity.start(context)
                    152 -> {
                        ZhongkaoArticleActivity.startWithIntent(context, intent)
                    }
                    160 -> {
                        // stageId 3 maps to 3 and 4 to 4; any other value, including null, gives
                        // 5, and a missing keyword is sent as "".
                        AggregateSearchActivity.startSearchByType(context, params?.keyword ?: "", when (params?.stageId) {
                            3 -> 3
                            4 -> 4
                            else -> {
                                5
                            }
                        })
                    }
                    201 -> {
                        // Nothing opens without a url.
                        params?.url?.let {
                            WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                        }
                    }
                    200 -> {
                        // Opens the login screen regardless of the current login state and, unlike
                        // the gated types, caches nothing.
                        context?.let { LoginByMobileActivity.start(it, intent) }
                    }
                    100 -> {
                        // Same login gate and cache step as type 30; a signed-in user is taken to
                        // the MineBeanActivity screen.
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, resType), object : TypeToken<TargetParam>() {}.type))
                            }
                        } else {
                            intent.setClass(context, MineBeanActivity::class.java)
                            context.startActivity(intent)
                        }
                    }
                    122 -> {
                        // Passes 0 and ignores params.
                        RecentSubjectActivity.launch(context, 0)
                    }

                    170 -> {
                        // Passes 0 and ignores params; the else branch below means any other
                        // targetType is ignored without feedback.
                        TrainingHomeActivity.start(context, 0)
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
