/*
 * Turns a click on the see-more view inside a pinned section header of the search results list
 * into navigation to another screen. The listener is built around a SearchSynthesisFragment. It
 * reads the clicked header's SearchLog from that fragment's resourceAdapter, converts the log's
 * data payload into a MoreBean through a JSON round trip, and then dispatches on link.targetType
 * to one of many activity starters. Most branches copy fields from link.params into arguments or
 * extras, substituting defaults such as 0, "" or "false" for missing values. A few target types
 * first check login state and, when a cached from_wechat flag is set, save the pending target
 * under wechat_param. Unlisted target types, other view ids, a null context or a null link all end
 * with no action.
 */
package com.callalio.page.search

import android.content.Intent
import android.view.View
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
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
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.CustomInfoParamsAltTypeToken
import com.callalio.util.CustomInfoParamsTypeToken
import com.callalio.util.FreeAlbumsRequestBeanTypeToken
import com.callalio.util.FreeDocumentsRequestBeanTypeToken
import com.callalio.util.JsonUtil
import com.callalio.util.ObjectTypeToken
import com.callalio.util.CacheUtils
import com.callalio.util.TargetParamAltTypeToken
import com.callalio.util.TargetParamTypeHolder
import com.callalio.util.TargetParamTypeToken
import com.callalio.util.TargetParamTypeToken2
import com.callalio.util.c.UserCache
import com.soldatix.client.R

/**
 * Holds the fragment whose adapter data is read on each click, and the internal constructor limits
 * creation to this module. Only onHeaderClick is overridden from OnHeaderClickAdapter.
 */
class SearchLogClickListener internal constructor(
    private val searchFragment: SearchSynthesisFragment
) : OnHeaderClickAdapter() {

    /**
     * Called with the id of the clicked child view and the adapter position of the header's item.
     * The item lookup and bean conversion run before viewId is inspected, and only
     * R.id.tv_see_more leads anywhere.
     */
    override fun onHeaderClick(view: View?, viewId: Int, position: Int) {
        // The item at position must be a SearchLog, because any other type throws
        // ClassCastException. The cast runs for clicks on every header view, not just see-more.
        val searchLog = searchFragment.resourceAdapter.data[position] as SearchLog
        // Serialising the untyped data field and parsing it back turns whatever structure the log
        // holds into a typed MoreBean, which is read below only through its nullable link.
        val json = JsonUtil.toJson(searchLog.data, ObjectTypeToken().type)
        // moreBean is treated as nullable, so a parse that yields null falls through to the null
        // check below and nothing opens.
        val moreBean = JsonUtil.fromJson<MoreBean>(json, MoreBeanTypeToken().type)
        // Clicks on any view id other than tv_see_more are ignored after the conversion above.
        when (viewId) {
            R.id.tv_see_more -> {
                // A fragment's context is null while it is not attached to an activity, so the
                // context is captured once here and checked together with link before any
                // navigation.
                searchFragment.context.let { ctx ->
                    val link = moreBean?.link
                    if (ctx != null && link != null) {//判断是否为空
                        // targetType selects the destination. Because the when below has no else
                        // branch, a value it does not list starts nothing.
                        val targetType = link.targetType
                        // params may be null. Every branch below reads it through safe calls or
                        // checks it explicitly.
                        val params = link.params
                        // All branches share one blank Intent. Branches whose starter takes an
                        // intent pass this same instance, and the others leave it unused.
                        val intent = Intent()
                        when (targetType) {
                            //学科搜索
                            1 -> {
                                // Case 1 opens ResourceSearchActivity by keyword when the keyword
                                // is non-empty; otherwise it forwards the filter fields below
                                // instead.
                                val keyword = params?.keyword
                                if (params != null && keyword != null && keyword.isNotEmpty()) {
                                    ResourceSearchActivity.start(ctx, keyword, 3)
                                } else {
                                    // Each value is built with a string template, so a missing
                                    // field, or a null params, arrives as the literal text "null"
                                    // rather than an empty string. For example, stageId 2 with
                                    // subjectId null gives "2" and "null". The classId key is
                                    // filled from xkwClassId.
                                    val paramsMap = mapOf<String, String>(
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
                                    )
                                    // Passes the shared intent with the map, and uses the same
                                    // trailing 3 as the keyword call above.
                                    ResourceSearchActivity.start(
                                        ctx,
                                        intent,
                                        paramsMap,
                                        3
                                    )
                                }

                            }
                            //资源详情
                            2 -> {
                                // Case 2 needs documentId; without it nothing opens. stageId is
                                // optional and falls back to 0, so documentId 88 with no stageId
                                // starts ResourceActivity with 88 and 0.
                                params?.documentId?.let {
                                    params.stageId?.let { stag ->
                                        ResourceActivity.start(
                                            ctx, intent, it, stag
                                        )
                                    }
                                        ?: ResourceActivity.start(
                                            ctx, intent, it, 0
                                        )
                                }
                            }
                            //专辑搜索
                            3 -> {
                                // Case 3 derives channelId from subjectIds, falls back to
                                // subjectId, and treats 0 the same as a missing value.
                                val channelId: String = params?.run {
                                    var id = ""
                                    // A non-null, non-zero subjectIds wins outright.
                                    subjectIds?.let {
                                        if (it != 0)
                                            id = it.toString()
                                    }
                                    // subjectId is consulted only when subjectIds gave nothing.
                                    // For example, subjectIds 0 with subjectId 7 gives "7", while
                                    // both null or 0 leaves the empty string.
                                    if (id.isEmpty()) {
                                        subjectId?.let {
                                            if (it != 0)
                                                id = subjectId.toString()
                                        }
                                    }
                                    // The last expression of run is its result. A null params
                                    // skips run entirely, and the elvis then yields "".
                                    id
                                } ?: ""
                                // Unlike cases 5, 7 and 14, this map forwards keyword and uses the
                                // filtered channelId. stageId, gradeId, albumTypeId and keyword
                                // fall back to "", the other numeric ids to "0" and isLimitTime to
                                // "false". searchType uses a template, so it becomes "null" when
                                // absent.
                                FeatureListActivity.putParamsAndStart(
                                    ctx, intent, mapOf(
                                        "departmentId" to
                                                (params?.stageId ?: "").toString(),
                                        "gradeIds" to
                                                (params?.gradeId ?: "").toString(),
                                        "channelId" to channelId,
                                        "albumTypeName" to
                                                (params?.albumTypeName ?: ""),
                                        "schoolName" to
                                                (params?.schoolName ?: ""),
                                        "featureTypeId" to
                                                (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to "${params?.searchType}",
                                        "schoolId" to
                                                (params?.schoolId ?: 0).toString(),
                                        "providerId" to
                                                (params?.providerId ?: 0).toString(),
                                        "provider" to
                                                (params?.provider ?: 0).toString(),
                                        "scenarioIds" to
                                                (params?.scenarioIds ?: 0).toString(),
                                        "keyword" to
                                                (params?.keyword ?: "").toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false")
                                            .toString(),
                                        "albumTypeId" to
                                                (params?.albumTypeId ?: "").toString()
                                    )
                                )

                            }
                            // Cases 5, 7 and 14 build identical maps. channelId is subjectIds as
                            // given, so 0 is forwarded as "0" rather than being replaced by
                            // subjectId, and no keyword entry is sent.
                            5 -> {
                                // Keeping the three list branches in step requires editing each
                                // copy of this map.
                                FeatureListActivity.putParamsAndStart(
                                    ctx, intent, mapOf(
                                        "departmentId" to
                                                (params?.stageId ?: "").toString(),
                                        "gradeIds" to
                                                (params?.gradeId ?: "").toString(),
                                        "channelId" to
                                                (params?.subjectIds ?: "").toString(),
                                        "albumTypeName" to
                                                (params?.albumTypeName ?: ""),
                                        "schoolName" to
                                                (params?.schoolName ?: ""),
                                        "featureTypeId" to
                                                (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to "${params?.searchType}",
                                        "schoolId" to
                                                (params?.schoolId ?: 0).toString(),
                                        "providerId" to
                                                (params?.providerId ?: 0).toString(),
                                        "provider" to
                                                (params?.provider ?: 0).toString(),
                                        "scenarioIds" to
                                                (params?.scenarioIds ?: 0).toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false")
                                            .toString(),
                                        "albumTypeId" to
                                                (params?.albumTypeId ?: "").toString()
                                    )
                                )
                            }
                            // Cases 4, 6 and 8 share this body. albumId is required and stageId
                            // defaults to 0, so albumId 15 without a stageId starts
                            // FeatureDetailActivity with 15 and 0.
                            4 -> {
                                params?.albumId?.let { albumId ->
                                    params.stageId?.let { stageId ->
                                        FeatureDetailActivity.start(
                                            ctx, intent, albumId, stageId
                                        )
                                    } ?: FeatureDetailActivity.start(ctx, intent, albumId, 0)
                                }

                            }
                            // Same album detail handling as case 4.
                            6 -> {
                                params?.albumId?.let { albumId ->
                                    params.stageId?.let { stageId ->
                                        FeatureDetailActivity.start(
                                            ctx, intent, albumId, stageId
                                        )
                                    } ?: FeatureDetailActivity.start(ctx, intent, albumId, 0)

                                }
                            }
                            // Same list map as case 5.
                            7 -> {
                                FeatureListActivity.putParamsAndStart(
                                    ctx, intent, mapOf(
                                        "departmentId" to
                                                (params?.stageId ?: "").toString(),
                                        "gradeIds" to
                                                (params?.gradeId ?: "").toString(),
                                        "channelId" to
                                                (params?.subjectIds ?: "").toString(),
                                        "albumTypeName" to
                                                (params?.albumTypeName ?: ""),
                                        "schoolName" to
                                                (params?.schoolName ?: ""),
                                        "featureTypeId" to
                                                (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to "${params?.searchType}",
                                        "schoolId" to
                                                (params?.schoolId ?: 0).toString(),
                                        "providerId" to
                                                (params?.providerId ?: 0).toString(),
                                        "provider" to
                                                (params?.provider ?: 0).toString(),
                                        "scenarioIds" to
                                                (params?.scenarioIds ?: 0).toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false")
                                            .toString(),
                                        "albumTypeId" to
                                                (params?.albumTypeId ?: "").toString()
                                    )
                                )
                            }
                            // Same album detail handling as case 4.
                            8 -> {
                                params?.albumId?.let { albumId ->
                                    params.stageId?.let { stageId ->
                                        FeatureDetailActivity.start(
                                            ctx, intent, albumId, stageId
                                        )
                                    } ?: FeatureDetailActivity.start(ctx, intent, albumId, 0)
                                }
                            }

                            // Same list map as case 5.
                            14 -> {
                                FeatureListActivity.putParamsAndStart(
                                    ctx, intent, mapOf(
                                        "departmentId" to
                                                (params?.stageId ?: "").toString(),
                                        "gradeIds" to
                                                (params?.gradeId ?: "").toString(),
                                        "channelId" to
                                                (params?.subjectIds ?: "").toString(),
                                        "albumTypeName" to
                                                (params?.albumTypeName ?: ""),
                                        "schoolName" to
                                                (params?.schoolName ?: ""),
                                        "featureTypeId" to
                                                (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to "${params?.searchType}",
                                        "schoolId" to
                                                (params?.schoolId ?: 0).toString(),
                                        "providerId" to
                                                (params?.providerId ?: 0).toString(),
                                        "provider" to
                                                (params?.provider ?: 0).toString(),
                                        "scenarioIds" to
                                                (params?.scenarioIds ?: 0).toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false")
                                            .toString(),
                                        "albumTypeId" to
                                                (params?.albumTypeId ?: "").toString()
                                    )
                                )
                            }
                            // channelId, channelName and classId are all templates, so any missing
                            // one reaches ArticleListActivity as "null".
                            12 -> {
                                ArticleListActivity.start(ctx, intent, mapOf(
                                    "channelId" to "${params?.channelId}",
                                    "channelName" to "${params?.channelName}",
                                    "classId" to "${params?.classId}"
                                ))
                            }
                            // newsId is required, and stageId falls back to 0 as in the other
                            // detail cases.
                            13 -> {
                                params?.newsId?.let { newsId ->
                                    params.stageId?.let {
                                        ArticleDetailActivity.start(ctx, intent, newsId, it)
                                    } ?: ArticleDetailActivity.start(ctx, intent, newsId, 0)
                                }
                            }
                            // Case 15 ignores params and takes stageId and subjectId from the
                            // cached user setting. When no setting is cached, both arguments are
                            // null.
                            15 -> {
                                val settings = UserCache.getUserSetting()
                                PaperHomeActivity.start(
                                    ctx, settings?.stageId, settings?.subjectId
                                )
                            }

                            // No params are read; RealQuestionActivity starts from the context
                            // alone.
                            41 -> {
                                RealQuestionActivity.start(ctx)
                            }
                            // Like case 15, this reads the cached user setting, and it adds a
                            // fixed label and 2 to the KaoContentsActivity call.
                            120 -> {
                                val settings = UserCache.getUserSetting()
                                KaoContentsActivity.start(ctx, settings?.stageId, settings?.subjectId, "教辅", 2)
                            }
                            // Cases 42, 17, 40 and 150 start fixed screens and read no params.
                            42 -> CompositionActivity.start(ctx)
                            // Cases 17, 40 and 150 differ only in the number passed to
                            // KaoContentsActivity: 2, 4 and 3.
                            17 -> KaoContentsActivity.start(
                                ctx, 2
                            )
                            40->KaoContentsActivity.start(
                                ctx, 4
                            )
                            // Each profile case needs its id. Case 82 reads schoolId, and cases 80
                            // and 81 both read userId but open different pages with it.
                            82 -> {
                                params?.schoolId?.let {
                                    SchoolInfoPageActivity.start(ctx, intent, it)
                                }
                            }
                            80 -> {
                                params?.userId?.let {
                                    UserInfoPageActivity.start(ctx, intent, it)
                                }
                            }
                            81 -> {
                                params?.userId?.let {
                                    OrgInfoPageActivity.start(ctx, intent, it)
                                }
                            }
                            // Cases 61 and 62 open the same CustomTopicActivity with 2 and 1
                            // respectively, and neither reads params.
                            61 -> CustomTopicActivity.startWithIntent(ctx, intent, 2)
                            62 -> CustomTopicActivity.startWithIntent(ctx, intent, 1)
                            // tagId becomes the receiver of apply, so this inside the block is the
                            // tag id. A null tagId opens nothing.
                            60 -> {
                                params?.tagId?.apply {
                                    CustomTopicDetailActivity.startWithIntent(
                                        ctx, intent, this
                                    )
                                }
                            }
                            // Same shape as case 1: a non-empty keyword selects the keyword
                            // launcher, and an empty or null one the plain launch.
                            121 -> {
                                val keyword = params?.keyword
                                if (keyword != null && keyword.isNotEmpty()) {
                                    OrganizationListActivity.launchWithKeyword(ctx, keyword)
                                } else {
                                    OrganizationListActivity.launch(ctx)
                                }

                            }
                            //最近使用科目列表
                            122 -> {
                                // RecentSubjectActivity is launched with a fixed 0, regardless of
                                // params.
                                RecentSubjectActivity.launch(ctx, 0)
                            }
                            123 -> {
                                // BookListActivity starts from the context alone.
                                BookListActivity.start(ctx)
                            }
                            // Unlike most detail cases, a missing id does not block navigation
                            // here; BookDetailActivity is started with 0.
                            124 -> {
                                BookDetailActivity.start(ctx, params?.id ?: 0)
                            }
                            // A null url skips navigation; otherwise the url is handed to
                            // WebSiteNoTitleActivity with the shared intent.
                            201 -> {
                                params?.url?.let { url ->
                                    WebSiteNoTitleActivity.startWithIntent(ctx, intent, url)
                                }
                            }
                            // Cases 100, 31, 32 and 30 are gated on ZxxkApplication.isLogin().
                            // When it returns false, LoginByMobileActivity is started instead of
                            // the target. If the cached from_wechat flag is also true, params and
                            // targetType are saved together as JSON under wechat_param; with the
                            // flag false, nothing is saved.
                            100 -> {
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(ctx, intent)
                                    if (CacheUtils.getBoolean(
                                            "from_wechat", false
                                        )
                                    ) {
                                        // TargetParam pairs params with the numeric targetType so
                                        // that both travel in one string. Each gated case
                                        // serialises it with its own type token.
                                        CacheUtils.putString(
                                            "wechat_param", JsonUtil.toJson(
                                                TargetParam(params, targetType),
                                                TargetParamTypeToken().type
                                            )
                                        )
                                    }
                                } else {
                                    // When logged in, the shared intent is pointed at
                                    // MineBeanActivity and started directly.
                                    intent.setClass(ctx, MineBeanActivity::class.java)
                                    ctx.startActivity(intent)
                                }
                            }
                            // Same gate as case 100; only the type token and the logged-in
                            // destination, MineVoucherActivity, differ.
                            31 -> {
                            if (!ZxxkApplication.isLogin()) {
                                LoginByMobileActivity.start(ctx, intent)
                                if (CacheUtils.getBoolean(
                                        "from_wechat", false
                                    )
                                ) {
                                    CacheUtils.putString(
                                        "wechat_param", JsonUtil.toJson(
                                            TargetParam(params, targetType),
                                            TargetParamAltTypeToken().type
                                        )
                                    )
                                }
                            } else {
                                // When logged in, the shared intent is pointed at
                                // MineVoucherActivity and started directly.
                                intent.setClass(ctx, MineVoucherActivity::class.java)
                                ctx.startActivity(intent)
                            }
                        }
                            // Same gate again, with MineBonusActivity as the logged-in
                            // destination.
                            32 -> {
                            if (!ZxxkApplication.isLogin()) {
                                LoginByMobileActivity.start(ctx, intent)
                                if (CacheUtils.getBoolean(
                                        "from_wechat", false
                                    )
                                ) {
                                    CacheUtils.putString(
                                        "wechat_param", JsonUtil.toJson(
                                            TargetParam(params, targetType),
                                            TargetParamTypeHolder().type
                                        )
                                    )
                                }
                            } else {
                                intent.setClass(ctx, MineBonusActivity::class.java)
                                ctx.startActivity(intent)
                            }
                        }
                            // Case 30 follows the same gate, but its logged-in path also needs
                            // params and chargeType.
                            30 -> {
                            if (!ZxxkApplication.isLogin()) {
                                LoginByMobileActivity.start(ctx, intent)
                                if (CacheUtils.getBoolean(
                                        "from_wechat", false
                                    )
                                ) {
                                    CacheUtils.putString(
                                        "wechat_param", JsonUtil.toJson(
                                            TargetParam(params, targetType),
                                            TargetParamTypeToken2().type
                                        )
                                    )
                                }
                            } else {
                                params?.let {
                                    it.chargeType?.let { chargeType ->
                                        MemberCenterActivity.startWithIntent(
                                            ctx, intent, chargeType, it.minPrice?.toDouble(),
                                            it.activityIds ?: ""
                                        )
                                    }
                                }
                            }

                        }
                            // Cases 111 and 50 both open SchoolSearchActivity: case 111 through
                            // the shared intent and case 50 through its start helper.
                            111 -> {
                            intent.setClass(ctx, SchoolSearchActivity::class.java)
                            ctx.startActivity(intent)
                        }
                            95 -> {
                            // MineTextBookActivity starts from the context alone.
                            MineTextBookActivity.start(ctx)
                        }
                            // Case 92 does not use ctx. It calls jumpToCategoryLessonFragment on
                            // the MainActivity returned by getInstance.
                            92 -> {
                            MainActivity.getInstance().jumpToCategoryLessonFragment()
                        }
                            50 -> {
                            SchoolSearchActivity.start(ctx)
                        }
                            150 -> {
                            KaoContentsActivity.start(
                                ctx, 3
                            )
                        }
                            152 -> {
                            ZhongkaoArticleActivity.startWithIntent(ctx, intent)
                        }
                            // Case 160 maps stageId to a search type: 3 and 4 pass through
                            // unchanged, and anything else, including null, becomes 5. For
                            // example, stageId 2 gives 5.
                            160 -> {
                            val type = when (params?.stageId) {
                                3 -> 3
                                4 -> 4
                                else -> 5
                            }
                            val pa = params?.keyword
                            // A null or empty keyword is normalised to "", so startSearchByType
                            // never receives null.
                            val searchKey = if (pa.isNullOrEmpty()) {
                                ""
                            } else {
                                pa
                            }
                            AggregateSearchActivity.startSearchByType(ctx, searchKey, type)
                        }
                            // Case 170 starts TrainingHomeActivity with a fixed 0 and reads no
                            // params.
                            170-> {
                            TrainingHomeActivity.start(ctx, 0)
                        }
                            // Case 141 reshapes params into a FreeDocumentsRequestBean by a JSON
                            // round trip: params are written with one type token and read back as
                            // the request type, so the bean is filled from whatever the serialised
                            // params contain. A null params opens nothing.
                            141 ->{
                                if (params!=null){
                                    val json=JsonUtil.toJson(params,CustomInfoParamsTypeToken().type)
                                    val bean=JsonUtil.fromJson<FreeDocumentsRequestBean>(json,FreeDocumentsRequestBeanTypeToken().type)
                                    DiscoverTopDetailActivity.start(ctx,bean)
                                }
                            }
                            // Same conversion as case 141, but into a FreeAlbumsRequestBean, which
                            // goes to the same DiscoverTopDetailActivity.start.
                            142->{
                                if (params!=null){
                                    val json=JsonUtil.toJson(params,CustomInfoParamsAltTypeToken().type)
                                    val bean=JsonUtil.fromJson<FreeAlbumsRequestBean>(json,FreeAlbumsRequestBeanTypeToken().type)
                                    DiscoverTopDetailActivity.start(ctx,bean)
                                }
                            }
                           // Case 200 opens LoginByMobileActivity without checking isLogin and
                           // without saving wechat_param, unlike the gated cases above.
                           200->{
                               LoginByMobileActivity.start(ctx, intent)
                           }
                        }

                    }
                }

            }

        }
    }


}
