/*
 * Routes a tap on a category banner to the screen that the banner's link names. The clicked
 * position picks an image URL from imageUrls, and every banner of the StudyingPhase whose imageUrl
 * equals it is handled in turn. For each one, link.targetType chooses the branch and link.params
 * fills the start arguments, with defaults for missing fields. Wallet and membership targets first
 * check ZxxkApplication.isLogin(); without a login they open mobile login and may store the target
 * in CacheUtils under "wechat_param". A targetType with no branch, or a null link, does nothing.
 */
package com.callalio.page.main.category

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.soldatix.training.page.home.TrainingHomeActivity
import com.youth.banner.listener.OnBannerListener
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.StudyingPhase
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Banner click handler for one category item; studyingPhase must be a StudyingPhase, because the
 * click casts it and the cast throws on any other MultiItemEntity. imageUrls must list the images
 * in the order the banner shows them, since the clicked position indexes into it. view supplies
 * the Context used to start every screen.
 */
class BannerClickListener(private val studyingPhase: MultiItemEntity, private val imageUrls: List<String>, private val adapter: CategoryDetailAdapter, private val view: View) : OnBannerListener<String> {
    /**
     * position is looked up in imageUrls, and data is not read. Banners are matched by URL
     * equality, not by index. If two banners share the clicked URL, both are routed, so two
     * screens may open; if none match, nothing happens.
     */
    override fun OnBannerClick(data: String?, position: Int) {
        (studyingPhase as StudyingPhase).banner?.forEach { banner ->
            if(imageUrls[position] == banner.imageUrl) {
                // Everything below runs with CommonUtils as the receiver of apply. The result of
                // apply is not used.
                CommonUtils.apply {
                    // Taken again for each matched banner. The context != null checks further down
                    // guard only the login calls.
                    val context = view.context
                    // Both values are null when the banner has no link. A null targetType matches
                    // no branch, and params is read with ?. throughout, so a missing link ends the
                    // click quietly.
                    val targetType = banner.link?.targetType
                    val params = banner.link?.params

                    // One fresh Intent per matched banner. It is handed to the start helpers that
                    // accept one, or given a target class directly in the 31, 32, 100 and 111
                    // branches.
                    val intent = Intent()
                    when (targetType) {
                        // A non-empty keyword wins and starts a keyword search with mode 3.
                        // return@forEach ends only this banner's handling, not the loop, so the
                        // filter map below is skipped.
                        1 -> {// 资源列表
                            params?.keyword?.let {
                                if (it.isNotEmpty()) {
                                    ResourceSearchActivity.start(context, it, 3)
                                    return@forEach
                                }
                            }
                            // Each value is built with string templates and no fallback, so a null
                            // field arrives as the text "null". Note that the "classId" entry is
                            // filled from xkwClassId.
                            ResourceSearchActivity.start(context, intent, mapOf(
                                    Pair("stageId", "${params?.stageId}"),
                                    Pair("subjectId", "${params?.subjectId}"),
                                    Pair("resourceTypeId", "${params?.resourceTypeId}"),
                                    Pair("scenarioId", "${params?.scenarioId}"),
                                    Pair("documentListStyle", "${params?.documentListStyle}"),
                                    Pair("commercialLevel", "${params?.commercialLevel}"),
                                    Pair("schoolId", "${params?.schoolId}"),
                                    Pair("schoolName", "${params?.schoolName}"),
                                    Pair("provider", "${params?.provider}"),
                                    Pair("providerId", "${params?.providerId}"),
                                    Pair("kpointId", "${params?.kpointId}"),
                                    Pair("examScope", "${params?.examScope}"),
                                    Pair("softTypeId", "${params?.softTypeId}"),
                                    Pair("softCateId", "${params?.softCateId}"),
                                    Pair("classId", "${params?.xkwClassId}")
                            ), 3)
                        }
                        // Nothing opens without a documentId. A missing stageId falls back to 0,
                        // so documentId 55 with no stage starts ResourceActivity(55, 0).
                        2 -> {// 资源详情
                            params?.documentId?.let { documentId ->
                                params.stageId?.let { stageId ->
                                    ResourceActivity.start(context, intent, documentId, stageId)
                                } ?: ResourceActivity.start(context, intent, documentId, 0)
                            }
                        }
                        // The channel comes from subjectIds when it is non-null and non-zero,
                        // otherwise from a non-zero subjectId, otherwise it is empty. For example,
                        // subjectIds 7 gives "7"; subjectIds 0 with subjectId 12 gives "12"; both
                        // null or 0 gives "".
                        3 -> {// 精品专辑列表
                            val subjectIds =
                                    if(params?.subjectIds != null && params.subjectIds != 0) {
                                        params.subjectIds.toString()
                                    } else {
                                        if(params?.subjectId != null) {
                                            if(params.subjectId != 0) params.subjectId.toString()
                                            else ""
                                        }
                                        else ""
                                    }
                            // Unlike the 5, 7 and 14 branches, this map also passes keyword and
                            // uses the derived channel. searchType has no default, so a null
                            // becomes "null". Numeric ids default to "0", text fields to "", and
                            // isLimitTime to "false".
                            FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                                    Pair("departmentId", "${params?.stageId ?: ""}"),
                                    Pair("gradeIds", "${params?.gradeId ?: ""}"),
                                    Pair("channelId", subjectIds),
                                    Pair("albumTypeName", "${params?.albumTypeName ?: ""}"),
                                    Pair("schoolName", "${params?.schoolName ?: ""}"),
                                    Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                                    Pair("searchType", "${params?.searchType}"),
                                    Pair("schoolId", "${params?.schoolId ?: 0}"),
                                    Pair("providerId", "${params?.providerId ?: 0}"),
                                    Pair("provider", "${params?.provider ?: 0}"),
                                    Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                                    Pair("keyword", "${params?.keyword ?: ""}"),
                                    Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                                    Pair("albumTypeId", "${params?.albumTypeId ?: ""}")))
                        }
                        // Same rule as for documents: an albumId is required, and stageId defaults
                        // to 0.
                        4 -> {// 精品专辑详情
                            params?.albumId?.let { albumId ->
                                params.stageId?.let { stageId ->
                                    FeatureDetailActivity.start(context, intent, albumId, stageId)
                                } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                            }
                        }
                        // channelId is taken straight from subjectIds, so 0 is passed as "0"
                        // rather than being replaced by subjectId. No keyword is sent.
                        5 -> {// 精品专辑列表
                            FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                                    Pair("departmentId", "${params?.stageId ?: ""}"),
                                    Pair("gradeIds", "${params?.gradeId ?: ""}"),
                                    Pair("channelId", "${params?.subjectIds ?: ""}"),
                                    Pair("albumTypeName", "${params?.albumTypeName ?: ""}"),
                                    Pair("schoolName", "${params?.schoolName ?: ""}"),
                                    Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                                    Pair("searchType", "${params?.searchType}"),
                                    Pair("schoolId", "${params?.schoolId ?: 0}"),
                                    Pair("providerId", "${params?.providerId ?: 0}"),
                                    Pair("provider", "${params?.provider ?: 0}"),
                                    Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                                    Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                                    Pair("albumTypeId", "${params?.albumTypeId ?: ""}")))
                        }
                        // Behaves exactly like the 4 branch.
                        6 -> {// 精品专辑详情
                            params?.albumId?.let { albumId ->
                                params.stageId?.let { stageId ->
                                    FeatureDetailActivity.start(context, intent, albumId, stageId)
                                } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                            }
                        }
                        // Passes the same map as the 5 branch.
                        7 -> {// 精品专辑列表
                            FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                                    Pair("departmentId", "${params?.stageId ?: ""}"),
                                    Pair("gradeIds", "${params?.gradeId ?: ""}"),
                                    Pair("channelId", "${params?.subjectIds ?: ""}"),
                                    Pair("albumTypeName", "${params?.albumTypeName ?: ""}"),
                                    Pair("schoolName", "${params?.schoolName ?: ""}"),
                                    Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                                    Pair("searchType", "${params?.searchType}"),
                                    Pair("schoolId", "${params?.schoolId ?: 0}"),
                                    Pair("providerId", "${params?.providerId ?: 0}"),
                                    Pair("provider", "${params?.provider ?: 0}"),
                                    Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                                    Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                                    Pair("albumTypeId", "${params?.albumTypeId ?: ""}")))
                        }
                        // Behaves exactly like the 4 branch.
                        8 -> {// 精品专辑详情
                            params?.albumId?.let { albumId ->
                                params.stageId?.let { stageId ->
                                    FeatureDetailActivity.start(context, intent, albumId, stageId)
                                } ?: FeatureDetailActivity.start(context, intent, albumId, 0)
                            }
                        }
                        // None of the three values has a default, so missing fields arrive as
                        // "null".
                        12 -> {
                            ArticleListActivity.start(context, intent, mapOf(
                                    Pair("channelId", "${params?.channelId}"),
                                    Pair("channelName", "${params?.channelName}"),
                                    Pair("classId", "${params?.classId}")))
                        }
                        // A newsId is required, and a missing stageId becomes 0.
                        13 -> {
                            params?.newsId?.let { newsId ->
                                    params.stageId?.let { stageId ->
                                        ArticleDetailActivity.start(context, intent, newsId, stageId)
                                    } ?: ArticleDetailActivity.start(context, intent, newsId, 0)
                            }
                        }
                        // Passes the same map as the 5 and 7 branches.
                        14 -> {
                            FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                                    Pair("departmentId", "${params?.stageId ?: ""}"),
                                    Pair("gradeIds", "${params?.gradeId ?: ""}"),
                                    Pair("channelId", "${params?.subjectIds ?: ""}"),
                                    Pair("albumTypeName", "${params?.albumTypeName ?: ""}"),
                                    Pair("schoolName", "${params?.schoolName ?: ""}"),
                                    Pair("featureTypeId", "${params?.featureTypeId ?: 0}"),
                                    Pair("searchType", "${params?.searchType}"),
                                    Pair("schoolId", "${params?.schoolId ?: 0}"),
                                    Pair("providerId", "${params?.providerId ?: 0}"),
                                    Pair("provider", "${params?.provider ?: 0}"),
                                    Pair("scenarioIds", "${params?.scenarioIds ?: 0}"),
                                    Pair("isLimitTime", "${params?.isLimitTime ?: "false"}"),
                                    Pair("albumTypeId", "${params?.albumTypeId ?: ""}")))
                        }
                        // Ignores the banner params and uses the stage and subject saved in the
                        // user settings. Both are null when no setting is cached.
                        15 -> {
                            val userInfo = UserCache.getUserSetting()
                            PaperHomeActivity.start(context, userInfo?.stageId, userInfo?.subjectId)
                        }
                        // Starts KaoContentsActivity with type 2. The 40 and 150 branches differ
                        // only in passing 4 and 3.
                        17 -> {
                            KaoContentsActivity.start(context, 2)
                        }
                        // With a login, nothing opens unless chargeType is present. minPrice is
                        // converted to Double when present, and activityIds defaults to "".
                        30 -> {
                            if(ZxxkApplication.isLogin()) params?.chargeType?.let { chargeType ->
                                MemberCenterActivity.startWithIntent(context, intent, chargeType, params.minPrice?.toDouble(), params.activityIds ?: "")
                            }
                            else {
                                // Opens login with the same Intent. When the cached "from_wechat"
                                // flag is true, params and targetType are wrapped in TargetParam
                                // and saved as JSON under "wechat_param", overwriting any earlier
                                // value.
                                if(context != null) LoginByMobileActivity.start(context, intent)
                                if(CacheUtils.getBoolean("from_wechat", false)) { CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>(){}.type)) }
                            }
                        }
                        // Login-gated like 30, but with a login the voucher screen opens through
                        // the shared Intent and no params are needed.
                        31 -> {
                            if(ZxxkApplication.isLogin()) {
                                intent.setClass(context, MineVoucherActivity::class.java)
                                context.startActivity(intent)
                            }
                            else {
                                if(context != null) LoginByMobileActivity.start(context, intent)
                                if(CacheUtils.getBoolean("from_wechat", false)) { CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>(){}.type)) }
                            }
                        }
                        // Same login gate as 31, opening the bonus screen instead.
                        32 -> {
                            if(ZxxkApplication.isLogin()) {
                                intent.setClass(context, MineBonusActivity::class.java)
                                context.startActivity(intent)
                            }
                            else {
                                if(context != null) LoginByMobileActivity.start(context, intent)
                                if(CacheUtils.getBoolean("from_wechat", false)) { CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>(){}.type)) }
                            }
                        }
                        // Same call as the 17 branch with type 4.
                        40 -> {
                            KaoContentsActivity.start(context, 4)
                        }
                        // Opens with no arguments; params is not read.
                        41 -> {// 中考真题
                            RealQuestionActivity.start(context)
                        }
                        // Opens with no arguments; params is not read.
                        42 -> {// 中考作文
                            CompositionActivity.start(context)
                        }
                        // Starts school search through its helper. The 111 branch reaches the same
                        // activity through the shared Intent.
                        50 -> {
                            SchoolSearchActivity.start(context)
                        }
                        // Nothing opens without a tagId.
                        60 -> {// 自定义专题详情
                            params?.tagId?.let { tagId ->
                                CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                            }
                        }
                        // The 61 and 62 branches open the same activity and differ only in passing
                        // 2 versus 1.
                        61 -> {// 自定义专题
                            CustomTopicActivity.startWithIntent(context, intent, 2)
                        }
                        62 -> {// 自定义专题
                            CustomTopicActivity.startWithIntent(context, intent, 1)
                        }
                        // Nothing opens without a userId.
                        80 -> {// 个人主页
                            params?.userId?.let { userId ->  UserInfoPageActivity.start(context, intent, userId) }

                        }
                        // Uses the same userId field as the 80 branch, but opens the organization
                        // page.
                        81 -> {// 机构主页
                            params?.userId?.let { userId ->  OrgInfoPageActivity.start(context, intent, userId) }
                        }
                        // Nothing opens without a schoolId.
                        82 -> {// 学校主页
                            params?.schoolId?.let { schoolId ->  SchoolInfoPageActivity.start(context, intent, schoolId) }
                        }
                        // Switches the fragment through the MainActivity instance returned by
                        // getInstance(), not through the banner's context.
                        92 -> {
                            MainActivity.getInstance().jumpToCategoryLessonFragment()
                        }
                        // Opens with no arguments; params is not read.
                        95 -> {
                            MineTextBookActivity.start(context)
                        }
                        // Same login gate and "wechat_param" caching as the 30 branch, opening the
                        // bean screen when logged in.
                        100 -> {
                            if(ZxxkApplication.isLogin()) {
                                intent.setClass(context, MineBeanActivity::class.java)
                                context.startActivity(intent)
                            }
                            else {
                                if(context != null) LoginByMobileActivity.start(context, intent)
                                if(CacheUtils.getBoolean("from_wechat", false)) { CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>(){}.type)) }
                            }
                        }
                        // No params are read, and any extras would come only from the shared
                        // Intent.
                        111 -> {
                            intent.setClass(context, SchoolSearchActivity::class.java)
                            context.startActivity(intent)
                        }
                        // Like the 15 branch, the stage and subject come from the user settings
                        // rather than the banner, with type 2 and a fixed title.
                        120 -> {// 教辅
                            val userInfo = UserCache.getUserSetting()
                            KaoContentsActivity.start(context, stageId = userInfo?.stageId, subjectId = userInfo?.subjectId, title = "教辅", type = 2)
                        }
                        // A non-empty keyword opens the filtered list. A null or empty keyword
                        // opens the plain list.
                        121 -> {// 机构列表
                            if(params?.keyword?.isNotEmpty() == true) {
                                OrganizationListActivity.launchWithKeyword(context, params.keyword)
                            }
                            else { OrganizationListActivity.launch(context) }
                        }
                        // Always passes 0 and reads no params.
                        122 -> {
                            RecentSubjectActivity.launch(context, 0)
                        }
                        // Opens with no arguments.
                        123 -> {// 资料馆
                            BookListActivity.start(context)
                        }
                        // A missing id is sent as book 0 rather than skipping the start.
                        124 -> {// 资料馆图书详情
                            val bookId: Int = params?.id ?: 0
                            BookDetailActivity.start(context, bookId)
                        }
                        // Serializes params as CustomInfoParams JSON and parses the result as
                        // FreeDocumentsRequestBean. Only fields whose JSON names match carry over;
                        // the rest take that bean's defaults.
                        141 -> {// 定制信息(文档)
                            params?.let { params ->
                                val tempJson = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>(){}.type)
                                val tempBean = JsonUtil.fromJson<FreeDocumentsRequestBean>(tempJson, object : TypeToken<FreeDocumentsRequestBean>(){}.type)
                                DiscoverTopDetailActivity.start(context, tempBean)
                            }
                        }
                        // Same JSON round trip as the 141 branch, but the target type is
                        // FreeAlbumsRequestBean.
                        142 -> {// 定制信息
                            params?.let { params ->
                                val tempJson = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>(){}.type)
                                val tempBean = JsonUtil.fromJson<FreeAlbumsRequestBean>(tempJson, object : TypeToken<FreeAlbumsRequestBean>(){}.type)
                                DiscoverTopDetailActivity.start(context, tempBean)
                            }
                        }
                        // Same call as the 17 branch with type 3.
                        150 -> {
                            KaoContentsActivity.start(context, 3)
                        }
                        // Passes only the shared Intent, so no banner params reach this screen.
                        152 -> {// 中考文章详情
                            ZhongkaoArticleActivity.startWithIntent(context, intent)
                        }
                        // The department is 3 or 4 when stageId is exactly that value, and 5
                        // otherwise, including a null stageId. For example, stage 4 gives 4 and
                        // stage 2 gives 5. A null or empty keyword searches with "".
                        160 -> {// 聚合搜索
                            var tempDepartmentId = 5
                            when(params?.stageId) {
                                3 -> tempDepartmentId = 3
                                4 -> tempDepartmentId = 4
                            }
                            val tempKeyword =
                                    if(params?.keyword?.isNotEmpty() == true) {
                                        params.keyword
                                    } else ""
                            AggregateSearchActivity.startSearchByType(context, tempKeyword, tempDepartmentId)
                        }
                        // Always passes 0 and reads no params.
                        170 -> {
                            TrainingHomeActivity.start(context, 0)
                        }
                        // Opens login with no "wechat_param" caching, unlike the gated branches
                        // above.
                        200 -> {// 登录
                            if(context != null) LoginByMobileActivity.start(context, intent)
                        }
                        // Nothing opens without a url; the url is passed on unchanged.
                        201 -> {
                            params?.url?.let { url ->
                                WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                            }
                        }
                    }
                }
            }
        }
    }
}
