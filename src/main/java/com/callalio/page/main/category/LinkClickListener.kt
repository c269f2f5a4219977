/*
 * Turns a tap on a topic link into navigation: the link's numeric target type picks the screen,
 * and its optional parameter bundle supplies ids, filters or a URL. Each click is reported to the
 * auto-track helper first, then gets a fresh Intent that most branches hand to the destination's
 * static starter. The context always comes from the adapter rather than from the clicked view.
 * Target types 30, 31, 32 and 100 are gated on login; when logged out they open the login page
 * and, if the cached "from_wechat" flag is set, store the type and parameters under
 * "wechat_param". Target types that no branch matches do nothing.
 */
package com.callalio.page.main.category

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
import com.callalio.bean.Link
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
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache
import java.lang.reflect.Type

/**
 * Holds one link together with the adapter and row it was bound to; onClick reads the target type
 * and parameters from the link and the context from the adapter.
 */
internal class LinkClickListener(
    val view: View,
    val link: Link,
    val adapter: CustomTopicDetailActivity.TopicLinkAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {

    /**
     * The result depends only on the link's target type, its params and, for some branches, the
     * login state or cached user settings; branches that need an id, URL or tag quietly do nothing
     * when that value or the whole params object is null.
     */
    override fun onClick(v: View?) {
        // Tracking runs before the switch, so every tap is reported, including taps on target
        // types that lead nowhere.
        DataAutoTrackHelper.trackViewOnClick(v)

        // Every starter below takes this adapter context, so navigation does not depend on which
        // view received the click.
        val context = adapter.adapterContext
        val targetType = link.targetType
        val params = link.params
        // A new Intent is built per click; branches that call setClass fill it themselves, while
        // the static starters receive it to fill and launch.
        val intent = Intent()

        // Cases are listed out of numeric order, and several share identical bodies (4, 6 and 8;
        // 5, 7 and 14); the final else makes unmatched types a silent no-op.
        when (targetType) {
            1 -> {
                val keyword = params?.keyword
                // A missing params object, a null keyword or an empty keyword all fall into the
                // filter-based search, so only a non-empty keyword triggers a keyword search.
                if (params == null || keyword == null || keyword.isEmpty()) {
                    // Each value uses toString() on a nullable property, so an absent field
                    // arrives as the text "null" instead of being left out; with params null, all
                    // fifteen entries are "null". The "classId" key takes its value from
                    // xkwClassId.
                    ResourceSearchActivity.start(
                        context,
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
                } else {
                    // The keyword search passes the same trailing 3 as the filter search above.
                    ResourceSearchActivity.start(context, keyword, 3)
                }
            }
            2 -> {
                // A document id is required; without it the tap does nothing.
                params?.documentId?.let {
                    // If stageId is null the let yields nothing and the elvis fallback starts the
                    // same screen with stage 0.
                    params.stageId?.let { stageId ->
                        ResourceActivity.start(
                            context,
                            intent,
                            it,
                            stageId
                        )
                    } ?: ResourceActivity.start(context, intent, it, 0)

                }
            }
            // Opens the contents screen with mode 2; types 40, 150 and 120 reach the same activity
            // with other values.
            17 -> KaoContentsActivity.start(
                context,
                2
            )
            3 -> {
                // Prefers subjectIds unless it is null or 0, then subjectId unless it is 0, else
                // empty. Example: subjectIds 0 and subjectId 7 give "7"; both 0 give "".
                val subjectIds = when {
                    params?.subjectIds != null && params.subjectIds != 0 -> "${params.subjectIds}"
                    params?.subjectId != null -> {
                        when (params.subjectId) {
                            0 -> ""
                            else -> "${params.subjectId}"
                        }
                    }
                    else -> ""
                }

                // Unlike types 5, 7 and 14, this map uses the derived channelId above and adds a
                // "keyword" entry; numeric fields fall back to "0" and text fields to "", but
                // searchType has no fallback and becomes "null" when missing.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${if (params?.stageId != null) params.stageId else ""}",
                        "gradeIds" to "${if (params?.gradeId != null) params.gradeId else ""}",
                        "channelId" to "$subjectIds",
                        "albumTypeName" to (params?.albumTypeName ?: ""),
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
            // Types 4, 6 and 8 share this body: an album id is required, and a missing stageId
            // becomes 0.
            4 -> {
                params?.albumId?.let {
                    if (params.stageId != null)
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            it,
                            params.stageId
                        )
                    else
                        FeatureDetailActivity.start(context, intent, it, 0)
                }
            }
            5 -> {
                // Here channelId is subjectIds as given, so a 0 is sent as "0" instead of being
                // replaced by subjectId as in type 3; there is no "keyword" entry.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${if (params?.stageId != null) params.stageId else ""}",
                        "gradeIds" to "${if (params?.gradeId != null) params.gradeId else ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to (params?.albumTypeName ?: ""),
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
                params?.albumId?.let {
                    if (params.stageId != null)
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            it,
                            params.stageId
                        )
                    else
                        FeatureDetailActivity.start(context, intent, it, 0)
                }
            }
            7 -> {
                // Same map as type 5; schoolName is passed without a string template, which yields
                // the same text.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${if (params?.stageId != null) params.stageId else ""}",
                        "gradeIds" to "${if (params?.gradeId != null) params.gradeId else ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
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
                params?.albumId?.let {
                    if (params.stageId != null)
                        FeatureDetailActivity.start(
                            context,
                            intent,
                            it,
                            params.stageId
                        )
                    else
                        FeatureDetailActivity.start(context, intent, it, 0)
                }
            }
            14 -> {
                // Same map as types 5 and 7.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to "${if (params?.stageId != null) params.stageId else ""}",
                        "gradeIds" to "${if (params?.gradeId != null) params.gradeId else ""}",
                        "channelId" to "${params?.subjectIds ?: ""}",
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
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
                // Ignores the link's params and uses the cached user setting; if no setting is
                // cached, both stage and subject are passed as null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId
                )
            }
            111 -> {
                // The shared Intent is aimed at the school search screen and started directly,
                // without a static starter.
                intent.setClass(
                    context,
                    SchoolSearchActivity::class.java
                )
                context.startActivity(intent)
            }
            201 -> {
                // Opens the URL in the untitled web page screen; no URL means no navigation.
                params?.url?.let {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                }
            }
            200 -> {
                // Starts login only when the adapter context is non-null.
                context?.let { LoginByMobileActivity.start(it, intent) }
            }
            13 -> {
                // 资讯详情
                params?.newsId?.let {
                    // Mirrors type 2: a news id is required, and a null stageId falls back to 0
                    // through the elvis.
                    params.stageId?.let { stageId ->
                        ArticleDetailActivity.start(
                            context,
                            intent,
                            it,
                            stageId
                        )
                    } ?: ArticleDetailActivity.start(context, intent, it, 0)

                }
            }
            // Each value goes through toString(), so missing channel fields reach the list screen
            // as "null".
            12 -> {
                // 资讯列表
                ArticleListActivity.start(
                    context,
                    intent,
                    mapOf(
                        "channelId" to params?.channelId.toString(),
                        "channelName" to params?.channelName.toString(),
                        "classId" to params?.classId.toString()
                    )
                )
            }
            30 -> {
                // Login gate shared with types 31, 32 and 100: logged-out users are sent to login
                // first, logged-in users go straight to the target.
                when (ZxxkApplication.isLogin()) {
                    false -> {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        // The pending target is saved only when the "from_wechat" flag is set;
                        // otherwise the login page opens and nothing is remembered.
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            // Stores the raw params and this target type, which is enough to
                            // replay the same branch later.
                            val targetParam = TargetParam(
                                params, targetType
                            )
                            // An anonymous TypeToken subclass captures the full TargetParam type
                            // so the serializer can write it under "wechat_param".
                            val typeA: Type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString(
                                "wechat_param", JsonUtil.toJson(
                                    targetParam, typeA
                                )
                            )
                        }
                    }
                    true -> {
                        // Needs a charge type; minPrice is widened to Double when present, and
                        // missing activityIds become an empty string.
                        params?.chargeType?.let {
                            MemberCenterActivity.startWithIntent(
                                context,
                                intent,
                                it,
                                params.minPrice?.toDouble(),params.activityIds ?:""
                            )
                        }
                    }
                }

            }
            31 -> {
                // Same gate as type 30; the stored TargetParam carries 31 so the voucher page can
                // be targeted again.
                when (ZxxkApplication.isLogin()) {
                    false -> {
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(
                                params, targetType
                            )
                            val typeB: Type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString(
                                "wechat_param", JsonUtil.toJson(
                                    targetParam, typeB
                                )
                            )
                        }
                    }
                    true -> {
                        intent.setClass(
                            context,
                            MineVoucherActivity::class.java
                        )
                        // Starts the voucher screen with the shared Intent once login is
                        // confirmed.
                        context.startActivity(intent)
                    }
                }

            }
            32 -> {
                // Same gate as types 30 and 31, targeting the bonus page.
                when (ZxxkApplication.isLogin()) {
                    false -> {

                        context?.let { LoginByMobileActivity.start(it, intent) }
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(
                                params, targetType
                            )
                            val typeC: Type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString(
                                "wechat_param", JsonUtil.toJson(
                                    targetParam, typeC
                                )
                            )
                        }
                    }
                    true -> {
                        intent.setClass(
                            context,
                            MineBonusActivity::class.java
                        )
                        // Starts the bonus screen with the shared Intent once login is confirmed.
                        context.startActivity(intent)
                    }
                }

            }
            // Contents screen again, this time with mode 4.
            40 -> KaoContentsActivity.start(
                context,
                4
            )
            // Opens the real-question screen; the link's params are not read.
            41 -> RealQuestionActivity.start(context)
            // Opens the composition screen; the link's params are not read.
            42 -> CompositionActivity.start(context)
            60 ->
                params?.tagId?.let {
                    CustomTopicDetailActivity.startWithIntent(context, intent, it)
                }

            // Types 61 and 62 open the same topic list, with 2 and 1 as the final argument.
            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            80 -> {
                // Types 80, 81 and 82 each need their own id (user, user or school) and do nothing
                // without it.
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
                params?.schoolId?.let {
                    SchoolInfoPageActivity.start(context, intent, it)
                }
            }
            // Contents screen with mode 3.
            150 -> KaoContentsActivity.start(
                context,
                3
            )
            160 -> {
                // Only stage 3 or 4 passes through; every other value, including null or a missing
                // params object, becomes 5. Example: stageId 2 gives 5.
                val stageId = when {
                    params?.stageId == 3 -> 3
                    params?.stageId == 4 -> 4
                    else -> 5
                }
                // A null or empty keyword becomes "", otherwise the keyword is used as is, so the
                // aggregate search always receives a non-null string.
                val keyword = if (params?.keyword == null || params.keyword?.isEmpty() == true) "" else params.keyword?:""
                AggregateSearchActivity.startSearchByType(
                    context,
                    keyword,
                    stageId
                )
            }
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }
            141 -> {
                // Copies the parameters into a free-documents request by serializing them and
                // parsing the JSON as the other class, so only fields whose JSON names match carry
                // over.
                params?.let {
                    val typeD: Type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, typeD)
                    val typeD2: Type = object :
                        TypeToken<FreeDocumentsRequestBean>() {}
                        .type
                    // The cast to FreeDocumentsRequestBean throws if parsing yields null or
                    // another type.
                    val freeDocumentsRequestBean = JsonUtil.fromJson(
                        json, typeD2
                    ) as FreeDocumentsRequestBean
                    DiscoverTopDetailActivity.start(
                        context,
                        freeDocumentsRequestBean
                    )
                }
            }
            142 -> {
                // Same JSON round trip as type 141, producing a free-albums request for the same
                // detail screen.
                params?.let {
                    val typeF: Type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, typeF)


                    val typeF2: Type = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    // The cast to FreeAlbumsRequestBean throws if parsing yields null or another
                    // type.
                    val freeAlbumsRequestBean = JsonUtil.fromJson(
                        json, typeF2
                    ) as FreeAlbumsRequestBean
                    DiscoverTopDetailActivity.start(
                        context,
                        freeAlbumsRequestBean
                    )
                }
            }

            92 -> {
                // Switches the main screen through its getInstance() call; neither the context nor
                // the Intent is used.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            50 -> {
                // Opens school search through its starter, unlike type 111, which fills the shared
                // Intent by hand.
                SchoolSearchActivity.start(context)
            }
            95 -> {
                // Opens the user's textbook screen; params are ignored.
                MineTextBookActivity.start(context)
            }
            100 -> {
                // 用户学币页面 100，跳转，如果没登录先去登陆
                when (ZxxkApplication.isLogin()) {
                    // Same login-and-remember path as types 30 to 32, storing 100 as the target
                    // type.
                    false -> {
                        // 未登录
                        context?.let { LoginByMobileActivity.start(it, intent) }
                        /**
                         * 启动登录页之后记录启动参数
                         */
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(
                                params, targetType
                            )
                            val typeA: Type = object : TypeToken<TargetParam>() {}.type
                            CacheUtils.putString(
                                "wechat_param", JsonUtil.toJson(
                                    targetParam, typeA
                                )
                            )
                        }
                    }
                    true -> {
                        // 已登录
                        intent.setClass(
                            context,
                            MineBeanActivity::class.java
                        )
                        // Starts the user's bean screen with the shared Intent.
                        context.startActivity(intent)
                    }
                }
            }

            152 -> {
                // The article screen receives the shared Intent but no link params.
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }

            120 -> {
                // 教辅
                val userSetting = UserCache.getUserSetting()
                // Uses cached stage and subject (null if no setting is cached), a fixed label and
                // mode 2.
                KaoContentsActivity.start(
                    context,
                    userSetting?.stageId,
                    userSetting?.subjectId,
                    "教辅",
                    2
                )
            }

            121 -> {
                //机构专区
                if (params != null && params.keyword?.isNotEmpty() == true){
                    OrganizationListActivity.launchWithKeyword(context, params.keyword?:"")
                } else {
                    OrganizationListActivity.launch(context)
                }
            }

            122 -> {
                // 专题
                RecentSubjectActivity.launch(context, 0)
            }

            123 -> {
                // 书籍专区
                BookListActivity.start(context)
            }

            124 -> {
                // A missing params object or id opens the book detail with id 0.
                BookDetailActivity.start(context, params?.id ?: 0)
            }
            else -> {}
        }

    }
}
