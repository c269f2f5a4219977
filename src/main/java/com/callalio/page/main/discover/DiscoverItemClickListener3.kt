/*
 * Turns a tap on a discover list entry into navigation: the entry's link carries a numeric target
 * type and an optional params object, and onClick maps the type to the screen it opens. Each click
 * first hands the view to the tracking helper, then builds one fresh Intent that many branches
 * pass to a destination's start helper or fill in and start directly. Absent params fields fall
 * back to defaults such as empty text, zero or false before they reach the destination. The
 * account types 100, 31, 32 and 30 first check the login state; a logged-out user is sent to
 * mobile login, and when a cached flag is set the tapped link is saved as JSON in the cache.
 * Target types not listed do nothing beyond the tracking call.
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache
import java.lang.reflect.Type

/**
 * Click listener bound to one discover entry; child supplies the link that decides the
 * destination, and adapter supplies the Context used for every launch.
 */
internal class DiscoverItemClickListener3(
    private val child: DiscoverChild,
    private val adapter: DiscoverAlbumAdapter,
    private val holder: BaseViewHolder,
) :
    View.OnClickListener {
    /**
     * Reads the link type once and runs at most one branch of the when below. The when has no else
     * branch, so an unmatched type ends the click after the tracking call.
     */
    override fun onClick(v: View?) {
        // 点击埋点
        DataAutoTrackHelper.trackViewOnClick(v)

        // The block runs once; because also takes an inline lambda, each return inside it leaves
        // onClick itself, not just the block.
        CommonUtils.also {
            // The Context comes from the adapter rather than from v, so launching does not depend
            // on the clicked view, which may be null.
            val context: Context = adapter.adapterContext
            val targetType = child.link.targetType
            val params = child.link.params
            // A new Intent is made per click, so a class or extras set in one click never carry
            // into the next; each branch uses it for at most one launch.
            val nIntent = Intent()

            when (targetType) {
                // 特色专题
                5 -> {
                    // Types 5, 7 and 14 build the same filter map for the feature list. Missing
                    // ids become empty text, missing numeric filters become "0", and isLimitTime
                    // becomes "false". searchType goes through a plain toString, so a missing
                    // value arrives as the text "null". Example: stageId 3 and no gradeId give
                    // departmentId "3" and gradeIds "".
                    FeatureListActivity.putParamsAndStart(
                        context, nIntent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString()
                                ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to (params?.subjectIds?.toString() ?: ""),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId
                                ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds
                                ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime?.toString()
                                ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Same map as the type 5 branch; the copies are independent, so a key added to one
                // is not seen by the others unless it is copied.
                7 -> {
                    FeatureListActivity.putParamsAndStart(
                        context, nIntent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString()
                                ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to (params?.subjectIds?.toString() ?: ""),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId
                                ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds
                                ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime?.toString()
                                ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Third copy of the type 5 feature list map.
                14 -> {
                    FeatureListActivity.putParamsAndStart(
                        context, nIntent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString()
                                ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to (params?.subjectIds?.toString() ?: ""),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId
                                ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds
                                ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime?.toString()
                                ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }
                // Opens one feature album only when albumId is present; with no albumId the tap
                // does nothing. A missing stageId is sent as 0.
                4 -> {
                    params?.albumId?.let { na ->
                        FeatureDetailActivity.start(
                            context, nIntent, na,
                            params?.stageId ?: 0
                        )
                    }
                }
                // Same album detail launch as type 4, with the same albumId requirement.
                6 -> {
                    params?.albumId?.let { na ->
                        FeatureDetailActivity.start(
                            context, nIntent, na,
                            params?.stageId ?: 0
                        )
                    }
                }
                // Same album detail launch as types 4 and 6.
                8 -> {
                    params?.albumId?.let { na ->
                        FeatureDetailActivity.start(
                            context, nIntent, na,
                            params?.stageId ?: 0
                        )
                    }
                }
                // 期刊
                12 -> {
                    // Each value goes through toString on a nullable, so a missing channelId,
                    // channelName or classId reaches the list as the text "null".
                    ArticleListActivity.start(
                        context, nIntent,
                        mapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                    )
                }
                13 -> {
                    // Opens an article only when newsId is present, with stageId defaulting to 0.
                    params?.newsId?.let { nw ->
                        ArticleDetailActivity.start(
                            context, nIntent, nw, params?.stageId
                                ?: 0
                        )
                    }
                }
                3 -> {
                    // Picks the subject filter: subjectIds wins when it is set and non-zero, then
                    // subjectId under the same test, else empty text. Example: subjectIds 0 and
                    // subjectId 7 give "7"; both 0 give "".
                    val subjectId = when {
                        params?.subjectIds != null && params.subjectIds != 0 -> params.subjectIds.toString()
                        params?.subjectId != null && params.subjectId != 0 -> params.subjectId.toString()
                        // 默认值
                        else -> ""
                    }

                    // Same feature list map as types 5, 7 and 14, except that channelId uses the
                    // subject chosen above and a keyword entry is added, empty when absent.
                    FeatureListActivity.putParamsAndStart(
                        context, nIntent,
                        mapOf(
                            "departmentId" to (params?.stageId?.toString()
                                ?: ""),
                            "gradeIds" to (params?.gradeId?.toString() ?: ""),
                            "channelId" to subjectId,
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId
                                ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds
                                ?: 0).toString(),
                            "keyword" to (params?.keyword ?: ""),
                            "isLimitTime" to (params?.isLimitTime?.toString()
                                ?: "false"),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                }

                1 -> {
                    // 文档
                    params?.keyword?.let { keyword ->
                        if (keyword.isNotEmpty()) {
                            // A non-empty keyword opens the search directly with that keyword and
                            // returns, so the filter map below is skipped; a null or empty keyword
                            // falls through to it.
                            ResourceSearchActivity.start(
                                context,
                                keyword,
                                3
                            )
                            return
                        }
                    }

                    // The filter search is built from string templates, so each missing field, or
                    // every field when params is null, is sent as the text "null". The xkwClassId
                    // field travels under the key classId, and both search calls pass 3.
                    ResourceSearchActivity.start(
                        context,
                        nIntent,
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

                // 聚合搜索
                160 -> {
                    // 学段 3、4 对应同号的标签页, 其余为 5
                    val tabPosition = when (params?.stageId) {
                        3 -> 3
                        4 -> 4
                        else -> 5
                    }

                    // Gives empty text for a null or empty keyword and the keyword itself
                    // otherwise; the trailing elvis only makes the result a non-null String, since
                    // the first check already covers null.
                    val realKeyWords = if (params?.keyword.isNullOrEmpty()) "" else params?.keyword
                        ?: ""

                    // A null params lands on tab 5 with an empty keyword.
                    AggregateSearchActivity.startSearchByType(
                        context,
                        realKeyWords,
                        searchType = tabPosition
                    )
                }

                2 -> {
                    // Opens a document only when documentId is present; stageId defaults to 0.
                    params?.documentId?.let { nw ->
                        ResourceActivity.start(
                            context, nIntent, nw, params?.stageId
                                ?: 0
                        )
                    }
                }

                // 界面
                92 -> {
                    // Switches the main screen to the textbook tab instead of starting an activity, so
                    // context and nIntent are unused here.
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }

                // H5
                201 -> {
                    // Opens the URL in the no-title web page only when url is present; otherwise
                    // the tap does nothing.
                    params?.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, nIntent, url)
                    }
                }

                120 -> {
                    // Uses the cached user setting rather than the link params; when no setting is
                    // cached, null stage and subject ids are passed on.
                    val userSetting: UserSettingBean? = UserCache.getUserSetting()
                    KaoContentsActivity.start(
                        context,
                        userSetting?.stageId,
                        userSetting?.subjectId,
                        "教辅",
                        2
                    )
                }

                100 -> {
                    // Login gate repeated in the same form for types 100, 31, 32 and 30: a
                    // logged-out user is sent to mobile login and the branch returns, so the
                    // target screen is not opened in that click.
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, nIntent) }
                        // 从微信过来的, 存储target param
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            // Only when the cached from_wechat flag is true are this link's params
                            // and target type wrapped in a TargetParam and stored as JSON under
                            // wechat_param.
                            val targetParam = TargetParam(params, targetType)
                            // The anonymous TypeToken subclass supplies the runtime Type that
                            // JsonUtil uses to serialize the TargetParam.
                            val type: Type = object :
                                TypeToken<TargetParam>() {}.type
                            val wechatParam = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", wechatParam)
                        }
                        return
                    }

                    // Once logged in, the shared Intent gets its target class and is started
                    // directly, with no extras.
                    nIntent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(nIntent)
                }
                // 优惠券
                31 -> {
                    // Same gate and wechat_param storage as type 100; after login it targets the
                    // voucher page.
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, nIntent) }
                        // 从微信过来的, 存储target param
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            val targetParam = TargetParam(params, targetType)
                            val type: Type = object :
                                TypeToken<TargetParam>() {}.type
                            val wechatParam = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", wechatParam)
                        }
                        return
                    }

                    // 跳转优惠卷页面
                    nIntent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(nIntent)
                }
                // 红包
                32 -> {
                    // Same gate again, here guarding the red packet page.
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, nIntent) }
                        // 从微信过来的, 存储target param
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            val targetParam = TargetParam(params, targetType)
                            val type: Type = object :
                                TypeToken<TargetParam>() {}.type
                            val wechatParam = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", wechatParam)
                        }
                        return
                    }
                    // Started the same way as type 100, with the Intent carrying no extras.
                    nIntent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(nIntent)
                }

                122 -> {
                    // Recent subjects always open with 0, whatever the link params hold.
                    RecentSubjectActivity.launch(context, 0)
                }

                50 -> {
                    // 跳转到学校选择界面
                    SchoolSearchActivity.start(context)
                }

                // 我的教辅书
                95 -> {
                    // Opens without using params or the shared Intent.
                    MineTextBookActivity.start(context)
                }

                15 -> {
                    // As with type 120, stage and subject come from the cached user setting and
                    // are null when none is cached.
                    val userSetting: UserSettingBean? = UserCache.getUserSetting()
                    PaperHomeActivity.start(
                        context,
                        userSetting?.stageId,
                        userSetting?.subjectId
                    )
                }

                30 -> {
                    // Same gate as type 100; after it, the member center opens only when
                    // chargeType is present.
                    if (!ZxxkApplication.isLogin()) {
                        context?.let { LoginByMobileActivity.start(it, nIntent) }
                        // 从微信过来的, 存储target param
                        if (CacheUtils.getBoolean(
                                "from_wechat",
                                false
                            )
                        ) {
                            val targetParam = TargetParam(params, targetType)
                            val type: Type = object :
                                TypeToken<TargetParam>() {}.type
                            val wechatParam = JsonUtil.toJson(targetParam, type)
                            CacheUtils.putString("wechat_param", wechatParam)
                        }
                        return
                    }
                    // minPrice is converted to Double when present and stays null otherwise;
                    // activityIds defaults to empty text.
                    params?.chargeType?.let { chargeType ->
                        MemberCenterActivity.startWithIntent(
                            context,
                            nIntent,
                            type = chargeType,
                            minPrice = params.minPrice?.toDouble(),
                            activityIds = params.activityIds ?: ""
                        )
                    }
                }

                17 -> {
                    // Types 17, 40 and 150 open the same contents screen, passing 2, 4 and 3.
                    KaoContentsActivity.start(context, 2)
                }
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                41 -> {
                    // Types 41 and 42 open their exam screens without reading params.
                    RealQuestionActivity.start(context)
                }
                42 -> {
                    CompositionActivity.start(context)
                }

                60 -> {
                    // Opens the topic detail only when tagId is present.
                    params?.tagId?.let { tagId ->
                        CustomTopicDetailActivity.startWithIntent(context, nIntent, tagId)
                    }
                }
                61 -> {
                    // Types 61 and 62 open the same custom topic list, passing 2 and 1.
                    CustomTopicActivity.startWithIntent(context, nIntent, 2)
                }
                62 -> {
                    CustomTopicActivity.startWithIntent(context, nIntent, 1)
                }

                80 -> {
                    // Types 80 and 81 both read userId; 80 opens a user page and 81 an
                    // organization page, and neither opens when userId is absent.
                    params?.userId?.let { userId ->
                        UserInfoPageActivity.start(context, nIntent, userId)
                    }
                }
                81 -> {
                    params?.userId?.let { userId ->
                        OrgInfoPageActivity.start(context, nIntent, userId)
                    }
                }
                82 -> {
                    // Opens the school page only when schoolId is present.
                    params?.schoolId?.let { schoolId ->
                        SchoolInfoPageActivity.start(context, nIntent, schoolId)
                    }
                }

                111 -> {
                    // Reaches the same school search screen as type 50, but through the shared
                    // Intent with its class set here instead of the start helper.
                    nIntent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(nIntent)
                }

                121 -> {
                    // Mirrors type 1: a non-empty keyword opens the list filtered by it and
                    // returns; otherwise the unfiltered list opens.
                    params?.keyword?.let { keyword ->
                        if (keyword.isNotEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                            return
                        }
                    }
                    OrganizationListActivity.launch(context)
                }
                123 -> {
                    // Opens the book list without reading params.
                    BookListActivity.start(context)
                }
                124 -> {
                    // A missing id is sent as 0.
                    BookDetailActivity.start(context, params?.id ?: 0)
                }

                141 -> {
                    // Converts the link params into a request bean by writing them as JSON and
                    // reading that JSON back as FreeDocumentsRequestBean; the cast relies on
                    // fromJson returning that type. A null params opens nothing.
                    params?.let { infoParams ->
                        // 借助 JSON 把 CustomInfoParams 转成请求参数
                        val paramsType: Type = object : TypeToken<CustomInfoParams>() {}.type
                        val json = JsonUtil.toJson(infoParams, paramsType)
                        val beanType: Type = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                        val bean = JsonUtil.fromJson(json, beanType) as FreeDocumentsRequestBean
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }
                142 -> {
                    // Same JSON round trip as type 141, but into FreeAlbumsRequestBean, so the
                    // same detail screen receives an album request instead of a document request.
                    params?.let { infoParams ->
                        // 借助 JSON 把 CustomInfoParams 转成请求参数
                        val paramsType: Type = object : TypeToken<CustomInfoParams>() {}.type
                        val json = JsonUtil.toJson(infoParams, paramsType)
                        val beanType: Type = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                        val bean = JsonUtil.fromJson(json, beanType) as FreeAlbumsRequestBean
                        DiscoverTopDetailActivity.start(context, bean)
                    }
                }

                152 -> {
                    // Starts through the shared Intent, which carries no extras.
                    ZhongkaoArticleActivity.startWithIntent(context, nIntent)
                }
                170 -> {
                    // The training home always opens with 0, independent of params.
                    TrainingHomeActivity.start(context, 0)
                }

                200 -> {
                    // Opens mobile login regardless of login state and, unlike the gated types,
                    // stores no wechat_param.
                    context?.let { LoginByMobileActivity.start(it, nIntent) }
                }
            }
        }
    }
}
