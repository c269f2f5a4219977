/*
 * Turns a tap on a "more" item into navigation to the screen its link describes. onClick first
 * reports the view to the tracking helper, then branches on link.targetType. Each branch reads
 * only the fields of link.params it needs and starts one screen, usually through that screen's
 * static start helper, using the adapter's context and one shared Intent. Several codes require a
 * login first: a logged-out user is sent to the login screen instead, and the link may be cached
 * as JSON. A null bean, a null link or an unlisted targetType opens nothing.
 */
package com.callalio.page.setresource

import android.content.Context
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
import com.callalio.bean.SearchLog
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

// Opens the page that the link of the "more" item points to
internal class MoreItemClickListener(val moreBean: MoreBean?, val searchLog: SearchLog?, val adapter: SchoolInfoPageAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    /**
     * Each targetType selects exactly one branch. Most branches fall back to a default when an
     * optional param is missing, but a branch skips navigation entirely when its required id
     * (documentId, albumId, newsId, tagId, userId, schoolId, chargeType or url) is null.
     */
    override fun onClick(v: View) {
        // This call runs before the null check below, so the tracking helper sees every click,
        // even one that opens nothing.
        DataAutoTrackHelper.trackViewOnClick(v)
        // When moreBean or its link is null, the let block is skipped and the click has no effect
        // beyond tracking.
        moreBean?.link?.let { link ->
            val context: Context = adapter.adapterContext
            // A single empty Intent is created per click and handed to whichever start helper the
            // branch calls. The setClass branches fill it in directly, and untouched branches
            // simply discard it.
            val intent = Intent()
            when (link.targetType) {
                // With a non-empty keyword, only the keyword is passed. Otherwise every filter
                // field is sent as a string, and Kotlin's toString on a null value gives the text
                // "null", so an absent field arrives as "null" rather than as an empty string.
                1 -> {
                    val keyword = link.params?.keyword
                    if (!keyword.isNullOrEmpty()) {
                        ResourceSearchActivity.start(context, keyword, 3)
                    } else {
                        ResourceSearchActivity.start(context, intent, mapOf(
                                "stageId" to link.params?.stageId.toString(),
                                "subjectId" to link.params?.subjectId.toString(),
                                "resourceTypeId" to link.params?.resourceTypeId.toString(),
                                "scenarioId" to link.params?.scenarioId.toString(),
                                "documentListStyle" to link.params?.documentListStyle.toString(),
                                "commercialLevel" to link.params?.commercialLevel.toString(),
                                "schoolId" to link.params?.schoolId.toString(),
                                "schoolName" to link.params?.schoolName.toString(),
                                "provider" to link.params?.provider.toString(),
                                "providerId" to link.params?.providerId.toString(),
                                "kpointId" to link.params?.kpointId.toString(),
                                "examScope" to link.params?.examScope.toString(),
                                "softTypeId" to link.params?.softTypeId.toString(),
                                "softCateId" to link.params?.softCateId.toString(),
                                "classId" to link.params?.xkwClassId.toString()), 3)
                    }
                }
                // documentId is required. stageId falls back to 0 when it is missing.
                2 -> {
                    link.params?.let {
                        it.documentId?.let { it1 ->
                            it.stageId?.let { it2 ->
                                ResourceActivity.start(context, intent, it1, it2)
                            } ?: ResourceActivity.start(context, intent, it1, 0)
                        }
                    }
                }
                // These values are defaulted before toString, so a missing stageId becomes ""
                // rather than "null". searchType has no default and becomes "null". isLimitTime
                // falls back to the text "false".
                3 -> {
                    val params = link.params
                    // subjectIds wins when set and non-zero, else subjectId
                    val channelId = if (params != null) {
                        val subjectIds = params.subjectIds
                        if (subjectIds != null && subjectIds != 0) {
                            subjectIds.toString()
                        } else {
                            val subjectId = params.subjectId
                            if (subjectId != null && subjectId != 0) subjectId.toString() else ""
                        }
                    } else {
                        ""
                    }
                    FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                            "departmentId" to (link.params?.stageId ?: "").toString(),
                            "gradeIds" to (link.params?.gradeId ?: "").toString(),
                            "channelId" to channelId
                            , "albumTypeName" to (link.params?.albumTypeName ?: "")
                            , "schoolName" to (link.params?.schoolName ?: "")
                            , "featureTypeId" to (link.params?.featureTypeId ?: 0).toString()
                            , "searchType" to link.params?.searchType.toString()
                            , "schoolId" to (link.params?.schoolId ?: 0).toString()
                            , "providerId" to (link.params?.providerId ?: 0).toString()
                            , "provider" to (link.params?.provider ?: 0).toString()
                            , "scenarioIds" to (link.params?.scenarioIds ?: 0).toString()
                            , "keyword" to (link.params?.keyword ?: "").toString()
                            , "isLimitTime" to (link.params?.isLimitTime ?: "false").toString()
                            , "albumTypeId" to (link.params?.albumTypeId ?: "").toString()))
                }
                // This list is like the code-3 map, but channelId comes from subjectIds alone,
                // with no subjectId fallback and no zero check, so subjectIds=0 is passed as "0".
                // There is also no keyword entry.
                5, 7, 14 -> {
                    FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                            "departmentId" to (link.params?.stageId ?: "").toString(),
                            "gradeIds" to (link.params?.gradeId ?: "").toString(),
                            "channelId" to (link.params?.subjectIds ?: "").toString()
                            , "albumTypeName" to (link.params?.albumTypeName ?: "")
                            , "schoolName" to (link.params?.schoolName ?: "")
                            , "featureTypeId" to (link.params?.featureTypeId ?: 0).toString()
                            , "searchType" to link.params?.searchType.toString()
                            , "schoolId" to (link.params?.schoolId ?: 0).toString()
                            , "providerId" to (link.params?.providerId ?: 0).toString()
                            , "provider" to (link.params?.provider ?: 0).toString()
                            , "scenarioIds" to (link.params?.scenarioIds ?: 0).toString()
                            , "isLimitTime" to (link.params?.isLimitTime ?: "false").toString()
                            , "albumTypeId" to (link.params?.albumTypeId ?: "").toString()))
                }
                // albumId is required. stageId falls back to 0 when it is missing.
                4, 6, 8 -> {
                    link.params?.let {
                        it.albumId?.let { it1 ->
                            it.stageId?.let { it2 ->
                                FeatureDetailActivity.start(context, intent, it1, it2)
                            } ?: FeatureDetailActivity.start(context, intent, it1, 0)
                        }
                    }
                }
                // None of these values is defaulted, so each missing one is passed as the text
                // "null".
                12 -> {
                    ArticleListActivity.start(context, intent,
                            mapOf("channelId" to link.params?.channelId.toString(),
                            "channelName" to link.params?.channelName.toString(),
                            "classId" to link.params?.classId.toString()))
                }
                // newsId is required. stageId falls back to 0 when it is missing.
                13 -> {
                    link.params?.let {
                        it.newsId?.let { it1 ->
                            it.stageId?.let { it2 ->
                                ArticleDetailActivity.start(context, intent, it1, it2)
                            } ?: ArticleDetailActivity.start(context, intent, it1, 0)
                        }
                    }
                }
                // The stage and subject come from the cached user setting, not from the link. Both
                // are null when no setting is cached.
                15 -> {
                    val bean: UserSettingBean? = UserCache.getUserSetting()
                    PaperHomeActivity.start(context, bean?.stageId, bean?.subjectId)
                }
                17 -> {
                    KaoContentsActivity.start(context, 2)
                }
                // This is a login gate that codes 31, 32 and 100 repeat with different
                // destinations. A logged-out user gets the login screen instead of the target.
                // Only when the cached "from_wechat" flag is true are the link's params and
                // targetType also stored as JSON under "wechat_param".
                30 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(link.params, link.targetType)
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object :
                                    TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        link.params?.chargeType?.let {
                            MemberCenterActivity.startWithIntent(context, intent,
                                    it, link.params?.minPrice?.toDouble(), link.params?.activityIds ?: "")
                        }
                    }
                }
                // This is the same login gate as code 30. When logged in, the shared Intent is
                // pointed at the voucher screen.
                31 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(link.params, link.targetType)
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object :
                                    TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                // This is the same login gate as code 30. When logged in, the shared Intent is
                // pointed at the bonus screen.
                32 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(link.params, link.targetType)
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object :
                                    TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                41 -> {
                    RealQuestionActivity.start(context)
                }
                42 -> {
                    CompositionActivity.start(context)
                }
                50 -> {
                    SchoolSearchActivity.start(context)
                }
                // tagId is required.
                60 -> {
                    link.params?.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(context, intent, it)
                    }
                }
                // Codes 61 and 62 open the same activity and differ only in the integer passed to
                // it.
                61 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 1)
                }
                // userId is required. Code 81 reads the same field but opens a different page.
                80 -> {
                    link.params?.userId?.let {
                        UserInfoPageActivity.start(context, intent, it)
                    }
                }
                81 -> {
                    link.params?.userId?.let {
                        OrgInfoPageActivity.start(context, intent, it)
                    }
                }
                // schoolId is required.
                82 -> {
                    link.params?.schoolId?.let {
                        SchoolInfoPageActivity.start(context, intent, it)
                    }
                }
                // No intent or context is used here. The call goes to the MainActivity instance
                // returned by getInstance.
                92 -> {
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                95 -> {
                    MineTextBookActivity.start(context)
                }
                // This is the same login gate as code 30. When logged in, the shared Intent is
                // pointed at the bean screen.
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val targetParam = TargetParam(link.params, link.targetType)
                            CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object :
                                    TypeToken<TargetParam>() {}.type))
                        }
                    } else {
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                // This opens the same activity as code 50, but through the shared Intent rather
                // than its start helper.
                111 -> {
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }
                // The stage and subject come from the cached user setting, as in code 15, and are
                // passed together with the literal label and 2.
                120 -> {
                    val bean: UserSettingBean? = UserCache.getUserSetting()
                    KaoContentsActivity.start(context, bean?.stageId, bean?.subjectId, "教辅", 2)
                }
                // A non-empty keyword opens the list pre-filtered by it. A null or empty keyword
                // opens the plain list.
                121 -> {
                    val keyword = link.params?.keyword
                    if (!keyword.isNullOrEmpty()) {
                        OrganizationListActivity.launchWithKeyword(context, keyword)
                    } else {
                        OrganizationListActivity.launch(context)
                    }
                }
                122 -> {
                    RecentSubjectActivity.launch(context, 0)
                }
                123 -> {
                    BookListActivity.start(context)
                }
                // A missing id is passed as 0.
                124 -> {
                    BookDetailActivity.start(context, link.params?.id ?: 0)
                }
                // The params are converted by serializing them as CustomInfoParams and parsing
                // that JSON as the request bean. Only fields whose JSON names match between the
                // two types carry over.
                141 -> {
                    link.params?.let {
                        val stringRecord = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        val freeDocumentsRequestBean: FreeDocumentsRequestBean = JsonUtil.fromJson(stringRecord, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, freeDocumentsRequestBean)
                    }
                }
                // This does the same JSON round trip as code 141, but parses into the album
                // request bean.
                142 -> {
                    link.params?.let {
                        val stringRecord = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                        val freeAlbumsRequestBean: FreeAlbumsRequestBean = JsonUtil.fromJson(stringRecord, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(context, freeAlbumsRequestBean)
                    }
                }
                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }
                // The search type follows stageId. For example, 3 gives 3 and 4 gives 4, while 5,
                // null or any other value keeps the initial 5. A missing keyword is sent as "".
                160 -> {
                    var rescourcetype = 5
                    val stageid = link.params?.stageId
                    when (stageid) {
                        3 -> {
                            rescourcetype = 3
                        }
                        4 -> {
                            rescourcetype = 4
                        }
                        5 -> {
                            rescourcetype = 5
                        }
                    }
                    AggregateSearchActivity.startSearchByType(context, link.params?.keyword ?: "", rescourcetype)
                }
                170 -> {
                    TrainingHomeActivity.start(context, 0)
                }
                200 -> {
                    LoginByMobileActivity.start(context, intent)
                }
                // url is required. When it is null, nothing opens.
                201 -> {
                    link.params?.url?.let {
                        WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                    }
                }
            }
            // Ending the lambda with Unit makes the let block's result Unit, whatever the chosen
            // branch evaluates to.
            Unit
        }
    }
}
