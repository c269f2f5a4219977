/*
 * Routes a tap on a discover card to a screen chosen by the numeric targetType on the link of the
 * card's first child. The listener gets its data through its DiscoverCardBinder owner: owner.dto
 * supplies the children and owner.adapter supplies the context. onClick records the click, reads
 * the link's params, and then one when block maps each code to a start call. Many of those calls
 * receive one fresh Intent and a map of strings built from the params. Codes 30, 31, 32 and 100
 * first check login; a logged-out user is sent to mobile login instead, and the target is cached
 * when the "from_wechat" flag is set. Codes the when block does not list do nothing.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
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
import com.callalio.util.CacheUtils
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

// 点击卡片时按第一个子项链接的 targetType 跳转
internal class DiscoverChildClickListener2(private val owner: DiscoverCardBinder) : View.OnClickListener {
    /**
     * Each tap builds its own Intent and parameter maps, so extras from one click never reach the
     * next one.
     */
    override fun onClick(view: View) {
        // Tracking runs before the early return below, so a tap is recorded even when no page
        // opens.
        DataAutoTrackHelper.trackViewOnClick(view)
        // Only the first child is read, and any later children are ignored. firstOrNull returns
        // null for an empty list, which leads to the early return below.
        val child = owner.dto.children?.firstOrNull()
        val link = child?.link
        val mJumpToPage = CommonUtils
        val context = owner.adapter.adapterContext
        // The first child must have a link with a non-null targetType. If children is null or
        // empty, or link or targetType is null, the click returns before any page opens.
        val targetType = link?.targetType ?: return
        // The params may be null. Some branches then skip opening anything, some fill in defaults,
        // and some pass along the text "null".
        val targetParam = link?.params
        val intent = Intent()
        when (targetType) {
            // A non-empty keyword opens a plain keyword search. Otherwise the params are flattened
            // into a filter map, and both paths pass the same mode value 3.
            1 -> {
                val keyword = targetParam?.keyword
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(context, keyword, 3)
                } else {
                    // None of these values has a default, so a null param becomes the literal text
                    // "null"; for example, a missing stageId gives "stageId" to "null". The
                    // "classId" key takes its value from xkwClassId.
                    val resourceMap = mapOf(
                        "stageId" to "${targetParam?.stageId}",
                        "subjectId" to "${targetParam?.subjectId}",
                        "resourceTypeId" to "${targetParam?.resourceTypeId}",
                        "scenarioId" to "${targetParam?.scenarioId}",
                        "documentListStyle" to "${targetParam?.documentListStyle}",
                        "commercialLevel" to "${targetParam?.commercialLevel}",
                        "schoolId" to "${targetParam?.schoolId}",
                        "schoolName" to "${targetParam?.schoolName}",
                        "provider" to "${targetParam?.provider}",
                        "providerId" to "${targetParam?.providerId}",
                        "kpointId" to "${targetParam?.kpointId}",
                        "examScope" to "${targetParam?.examScope}",
                        "softTypeId" to "${targetParam?.softTypeId}",
                        "softCateId" to "${targetParam?.softCateId}",
                        "classId" to "${targetParam?.xkwClassId}"
                    )
                    ResourceSearchActivity.start(context, intent, resourceMap, 3)
                }
            }
            2 -> {
                val documentId = targetParam?.documentId
                // The document page opens only when both the params and documentId are present. A
                // missing stageId is sent as 0.
                if (targetParam != null && documentId != null) {
                    ResourceActivity.start(
                        context, intent, documentId,
                        targetParam.stageId ?: 0
                    )
                }
            }
            3 -> {
                // 优先使用 subjectIds，其次 subjectId，均为空或 0 时为空串
                val channelId = if (targetParam != null) {
                    when {
                        targetParam.subjectIds != null && targetParam.subjectIds != 0 -> {
                            targetParam.subjectIds.toString()
                        }
                        targetParam.subjectId != null && targetParam.subjectId != 0 -> {
                            targetParam.subjectId.toString()
                        }
                        else -> ""
                    }
                } else {
                    ""
                }
                // Most missing values become "" or "0" through the elvis defaults, but searchType
                // has no default and becomes "null". isLimitTime falls back to the string "false"
                // before toString.
                val pairs = arrayOf(
                    "departmentId" to "${targetParam?.stageId ?: "" }",
                    "gradeIds" to "${targetParam?.gradeId ?: ""}",
                    "channelId" to channelId,
                    "albumTypeName" to "${targetParam?.albumTypeName ?: ""}",
                    "schoolName" to "${targetParam?.schoolName ?: ""}",
                    "featureTypeId" to "${targetParam?.featureTypeId ?: 0}",
                    "searchType" to "${targetParam?.searchType}",
                    "schoolId" to "${targetParam?.schoolId ?: 0}",
                    "providerId" to "${targetParam?.providerId ?: 0}",
                    "provider" to "${targetParam?.provider ?: 0}",
                    "scenarioIds" to "${targetParam?.scenarioIds ?: 0}",
                    "keyword" to "${targetParam?.keyword ?: ""}",
                    "isLimitTime" to (targetParam?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to "${targetParam?.albumTypeId ?: ""}"
                )
                // The spread passes each pair to mapOf. No key is repeated, so no entry overwrites
                // another.
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(*pairs))
            }
            // Codes 4, 6 and 8 all open the album detail page, and only when albumId is present. A
            // missing stageId is sent as 0.
            4, 6, 8 -> {
                val albumId = targetParam?.albumId
                if (targetParam != null && albumId != null) {
                    FeatureDetailActivity.start(
                        context, intent, albumId,
                        targetParam.stageId ?: 0
                    )
                }
            }
            // This map matches the one for code 3 with two differences: channelId is the raw
            // subjectIds, so there is no subjectId fallback and 0 stays "0", and there is no
            // keyword entry.
            5, 7, 14 -> {
                val pairs = arrayOf(
                    "departmentId" to "${targetParam?.stageId ?: "" }",
                    "gradeIds" to "${targetParam?.gradeId ?: ""}",
                    "channelId" to "${targetParam?.subjectIds ?: ""}",
                    "albumTypeName" to "${targetParam?.albumTypeName ?: ""}",
                    "schoolName" to "${targetParam?.schoolName ?: ""}",
                    "featureTypeId" to "${targetParam?.featureTypeId ?: 0}",
                    "searchType" to "${targetParam?.searchType}",
                    "schoolId" to "${targetParam?.schoolId ?: 0}",
                    "providerId" to "${targetParam?.providerId ?: 0}",
                    "provider" to "${targetParam?.provider ?: 0}",
                    "scenarioIds" to "${targetParam?.scenarioIds ?: 0}",
                    "isLimitTime" to (targetParam?.isLimitTime ?: "false").toString(),
                    "albumTypeId" to "${targetParam?.albumTypeId ?: ""}"
                )
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(*pairs))
            }
            // These three values have no defaults, so a missing channel, name or class is passed
            // as "null".
            12 -> {
                val pairs = arrayOf(
                    "channelId" to "${targetParam?.channelId}",
                    "channelName" to "${targetParam?.channelName}",
                    "classId" to "${targetParam?.classId}"
                )
                ArticleListActivity.start(context, intent, mapOf(*pairs))
            }
            13 -> {
                val newsId = targetParam?.newsId
                // The news detail page needs both the params and newsId, and a missing stageId
                // becomes 0.
                if (targetParam != null && newsId != null) {
                    ArticleDetailActivity.start(
                        context, intent, newsId,
                        targetParam.stageId ?: 0
                    )
                }
            }
            15 -> {
                // Code 15 ignores the link params and uses the cached user setting. A null user
                // passes null for both stageId and subjectId.
                val user = UserCache.getUserSetting()
                PaperHomeActivity.start(context, user?.stageId, user?.subjectId)
            }
            // Codes 17, 150 and 40 open the same activity and differ only in the mode argument: 2,
            // 3 and 4.
            17 -> KaoContentsActivity.start(context, 2)
            // 未登录时先去登录，来自微信时缓存本次跳转参数
            30 -> {
                // While logged out, the target screen is not opened. The cached JSON wraps the
                // params together with targetType, so the target can be rebuilt from
                // "wechat_param" later.
                if (!ZxxkApplication.isLogin()) {
                    context?.run { LoginByMobileActivity.start(this, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(targetParam, targetType),
                                object :
                                    TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    val chargeType = targetParam?.chargeType
                    if (targetParam != null && chargeType != null) {
                        // minPrice is converted to a Double, or stays null when absent. Missing
                        // activityIds are sent as an empty string, while a missing chargeType
                        // skips the member center.
                        val minPrice = targetParam.minPrice?.toDouble()
                        val productIds = targetParam.activityIds
                        MemberCenterActivity.startWithIntent(context, intent, chargeType, minPrice, productIds ?: "")
                    }
                }
            }
            // This uses the same login gate and WeChat caching as code 30. A logged-in user gets
            // the voucher screen through the shared Intent.
            31 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.run { LoginByMobileActivity.start(this, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(targetParam, targetType),
                                object :
                                    TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // This uses the same login gate as code 30 and leads to the bonus screen when logged
            // in.
            32 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.run { LoginByMobileActivity.start(this, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(targetParam, targetType),
                                object :
                                    TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }
            40 -> KaoContentsActivity.start(context, 4)
            41 -> RealQuestionActivity.start(context)
            42 -> CompositionActivity.start(context)
            50 -> SchoolSearchActivity.start(context)
            // Nothing opens without a tagId.
            60 -> {
                val tagId = targetParam?.tagId
                if (tagId != null) {
                    CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                }
            }
            // Codes 61 and 62 open the same topic screen, with modes 2 and 1.
            61 -> CustomTopicActivity.startWithIntent(context, intent, 2)
            62 -> CustomTopicActivity.startWithIntent(context, intent, 1)
            // Codes 80 and 81 both read userId, but 80 opens the personal info page and 81 opens
            // the organization info page.
            80 -> {
                val userId = targetParam?.userId
                if (userId != null) {
                    UserInfoPageActivity.start(context, intent, userId)
                }
            }
            81 -> {
                val userId = targetParam?.userId
                if (userId != null) {
                    OrgInfoPageActivity.start(context, intent, userId)
                }
            }
            // This reads schoolId unchecked against 0, so any non-null value opens the school
            // page.
            82 -> {
                val schoolId = targetParam?.schoolId
                if (schoolId != null) {
                    SchoolInfoPageActivity.start(context, intent, schoolId)
                }
            }
            // Code 92 does not use the context. It switches tabs through the MainActivity
            // instance.
            92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
            95 -> MineTextBookActivity.start(context)
            // This uses the same login gate as code 30 and leads to the bean screen when logged
            // in.
            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    context?.run { LoginByMobileActivity.start(this, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(
                                TargetParam(targetParam, targetType),
                                object :
                                    TypeToken<TargetParam>() {}.type
                            )
                        )
                    }
                } else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }
            // Code 111 opens the same screen as code 50, but through the shared Intent and
            // context.startActivity instead of the start helper.
            111 -> {
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            // Like code 15, this uses the cached user's stage and subject, together with the fixed
            // label "教辅" and mode 2.
            120 -> {
                val user = UserCache.getUserSetting()
                KaoContentsActivity.start(context, user?.stageId, user?.subjectId, "教辅", 2)
            }
            // A null or empty keyword opens the full organization list. Otherwise the list opens
            // filtered by that keyword.
            121 -> {
                val keyword = targetParam?.keyword
                if (keyword.isNullOrEmpty()) {
                    OrganizationListActivity.launch(context)
                } else {
                    OrganizationListActivity.launchWithKeyword(context, keyword)
                }
            }
            // The recent-subject page is always launched with 0, whatever the params hold.
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {
                BookListActivity.start(context)
            }
            // This opens even when params or id are missing, in which case it uses book id 0.
            124 -> {
                BookDetailActivity.start(
                    context,
                    targetParam?.id ?: 0
                )
            }
            // 参数转成请求体后打开列表页
            141 -> {
                // Serializing the params as CustomInfoParams and parsing the JSON back as
                // FreeDocumentsRequestBean carries over the fields whose JSON names match between
                // the two types.
                if (targetParam != null) {
                    val cpBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                        JsonUtil.toJson(targetParam, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(context, cpBean)
                }
            }
            142 -> {
                // This is the same JSON round trip as code 141, but it produces a
                // FreeAlbumsRequestBean for the album version of the list.
                if (targetParam != null) {
                    val cpBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                        JsonUtil.toJson(targetParam, object : TypeToken<CustomInfoParams>() {}.type),
                        object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    )
                    DiscoverTopDetailActivity.start(context, cpBean)
                }
            }
            150 -> KaoContentsActivity.start(context, 3)
            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
            // 学段 3、4 直接使用，其余为 5
            160 -> {
                // Worked example: stageId 4 gives 4, while stageId 2 or a null stageId gives 5.
                var stageId = 5
                when (targetParam?.stageId) {
                    3 -> stageId = 3
                    4 -> stageId = 4
                }
                val keyword = targetParam?.keyword
                // A null keyword is passed as an empty string, so the search opens with no query.
                AggregateSearchActivity.startSearchByType(context, if (keyword.isNullOrEmpty()) "" else keyword, stageId)
            }
            170 -> {
                // The training home opens with the fixed argument 0, and the link params are not
                // read.
                TrainingHomeActivity.start(context, 0)
            }
            200 -> {
                // Code 200 opens login whatever the current login state, and it caches nothing for
                // WeChat.
                context?.run { LoginByMobileActivity.start(this, intent) }
            }
            201 -> {
                // The web page opens only when a url is present; the url is passed on unchanged.
                val url = targetParam?.url
                if (url != null) {
                    WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                }
            }
        }
    }
}
