/*
 * Routes a tap on a home-page banner to the screen that the banner's link describes. The click
 * supplies only a position. The listener looks up the image URL at that position in imageUrls,
 * finds each banner in banners with the same imageUrl, and reads that banner's link target type
 * and params. A when over the numeric target type picks a destination and passes a fresh Intent,
 * plus values taken from params, to that screen's start helper. Some targets need the user to be
 * logged in; otherwise they open the login screen and may cache the pending target before moving
 * on.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.training.page.home.TrainingHomeActivity
import com.youth.banner.listener.OnBannerListener
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.KaoBanner
import com.callalio.bean.PaperHomeDto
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
 * imageUrls must line up with the banner widget's slots, so that imageUrls[position] is the URL
 * shown in the tapped slot. banners is then searched for that URL, and when banners is null every
 * click does nothing.
 */
class BannerClickListener(
    private val banners: List<KaoBanner>?,
    private val imageUrls: List<String>,
    private val paperHome: PaperHomeDto,
    private val adapter: PaperHomeAdapter,
    private val view: View,
) : OnBannerListener<String> {
    /**
     * The data argument is never read; only position is used. The loop does not stop at the first
     * match, so if two banners share an imageUrl, each one runs its own route in turn. For
     * example, two matching banners of type 13 would start two article detail screens.
     */
    override fun OnBannerClick(data: String?, position: Int) {
        val banners = banners ?: return
        for (i in banners.indices) {
            // Matching is by URL equality rather than by index, so banners may be ordered
            // differently from imageUrls. A banner whose imageUrl is not among the shown URLs is
            // simply never reached.
            if (imageUrls[position] == banners[i].imageUrl) {
                val context = adapter.adapterContext
                val targetType = banners[i].link?.targetType
                val param = banners[i].link?.params
                // A new Intent is built for each matched banner and either handed to a start
                // helper or given a target class directly. Extras set for one matched banner
                // therefore do not carry over to the next.
                val intent = Intent()
                // Route according to the target type of the banner's link
                when (targetType) {
                    // Type 1 opens resource search. With no keyword (null or empty) it sends a
                    // filter map; otherwise it sends only the keyword. Each map value comes from
                    // toString on a nullable, so a missing field arrives as the text "null" rather
                    // than as empty. For example, a null stageId gives "stageId" -> "null". The
                    // "classId" key is filled from xkwClassId.
                    1 -> {
                        if (param?.keyword.isNullOrEmpty()) {
                            ResourceSearchActivity.start(
                                context, intent,
                                hashMapOf(
                                    "stageId" to param?.stageId.toString(),
                                    "subjectId" to param?.subjectId.toString(),
                                    "resourceTypeId" to param?.resourceTypeId.toString(),
                                    "scenarioId" to param?.scenarioId.toString(),
                                    "documentListStyle" to param?.documentListStyle.toString(),
                                    "commercialLevel" to param?.commercialLevel.toString(),
                                    "schoolId" to param?.schoolId.toString(),
                                    "schoolName" to param?.schoolName.toString(),
                                    "provider" to param?.provider.toString(),
                                    "providerId" to param?.providerId.toString(),
                                    "kpointId" to param?.kpointId.toString(),
                                    "examScope" to param?.examScope.toString(),
                                    "softTypeId" to param?.softTypeId.toString(),
                                    "softCateId" to param?.softCateId.toString(),
                                    "classId" to param?.xkwClassId.toString(),
                                ), 3
                            )
                        } else {
                            // The final argument 3 is the same in both search calls, so only the
                            // keyword or the filter map differs between them.
                            ResourceSearchActivity.start(context, param?.keyword.toString(), 3)
                        }
                    }
                    // Types 2, 4, 6, 8 and 13 follow one pattern. They open a detail screen only
                    // when their id field is non-null, and they fall back to stageId 0 when it is
                    // missing. With a null id the tap does nothing.
                    2 -> {
                        val documentId = param?.documentId
                        if (documentId != null) {
                            ResourceActivity.start(
                                context,
                                intent,
                                documentId,
                                param?.stageId ?: 0
                            ) //资源详情页面
                        }
                    }
                    // Example: subjectIds 7 gives "7". subjectIds 0 or null with subjectId 5 gives
                    // "5". subjectIds 0 with subjectId 0 or null gives "". A zero in either field
                    // is therefore never sent as a channel.
                    3 -> {
                        // Non-zero subjectIds first, otherwise subjectId
                        val channelId = param?.subjectIds?.takeIf { it != 0 }?.toString()
                            ?: param?.subjectId?.let { if (it == 0) "" else "$it" } ?: ""
                        // Unlike types 5, 7 and 14, this map also carries keyword and picks
                        // channelId from two fields. searchType has no fallback, so a null becomes
                        // "null". isLimitTime falls back to the text "false", and numeric ids such
                        // as schoolId fall back to "0".
                        FeatureListActivity.putParamsAndStart(
                            context, intent,
                            hashMapOf(
                                "departmentId" to "${param?.stageId ?: ""}",
                                "gradeIds" to "${param?.gradeId ?: ""}",
                                "channelId" to channelId,
                                "albumTypeName" to "${param?.albumTypeName ?: ""}",
                                "schoolName" to "${param?.schoolName ?: ""}",
                                "featureTypeId" to "${param?.featureTypeId ?: 0}",
                                "searchType" to "${param?.searchType}",
                                "schoolId" to "${param?.schoolId ?: 0}",
                                "providerId" to "${param?.providerId ?: 0}",
                                "provider" to "${param?.provider ?: 0}",
                                "scenarioIds" to "${param?.scenarioIds ?: 0}",
                                "keyword" to "${param?.keyword ?: ""}",
                                "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${param?.albumTypeId ?: ""}"
                            )
                        )
                    }
                    // Types 4, 6 and 8 all open the same album detail screen with albumId and
                    // stageId. They differ only in the target number.
                    4 -> {
                        val albumId = param?.albumId
                        if (albumId != null) {
                            FeatureDetailActivity.start(
                                context,
                                intent,
                                albumId,
                                param?.stageId ?: 0
                            )
                        }
                    }
                    // Types 5, 7 and 14 build the same map as each other. Here channelId is
                    // subjectIds as it stands, so 0 is sent as "0" and null as "", and no keyword
                    // is passed.
                    5 -> {
                        FeatureListActivity.putParamsAndStart(
                            context, intent,
                            hashMapOf(
                                "departmentId" to "${param?.stageId ?: ""}",
                                "gradeIds" to "${param?.gradeId ?: ""}",
                                "channelId" to "${param?.subjectIds ?: ""}",
                                "albumTypeName" to "${param?.albumTypeName ?: ""}",
                                "schoolName" to "${param?.schoolName ?: ""}",
                                "featureTypeId" to "${param?.featureTypeId ?: 0}",
                                "searchType" to "${param?.searchType}",
                                "schoolId" to "${param?.schoolId ?: 0}",
                                "providerId" to "${param?.providerId ?: 0}",
                                "provider" to "${param?.provider ?: 0}",
                                "scenarioIds" to "${param?.scenarioIds ?: 0}",
                                "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${param?.albumTypeId ?: ""}"
                            )
                        )
                    }
                    6 -> {
                        val albumId = param?.albumId
                        if (albumId != null) {
                            FeatureDetailActivity.start(
                                context,
                                intent,
                                albumId,
                                param?.stageId ?: 0
                            )
                        }
                    }
                    7 -> {
                        FeatureListActivity.putParamsAndStart(
                            context,
                            intent,
                            hashMapOf(
                                "departmentId" to "${param?.stageId ?: ""}",
                                "gradeIds" to "${param?.gradeId ?: ""}",
                                "channelId" to "${param?.subjectIds ?: ""}",
                                "albumTypeName" to "${param?.albumTypeName ?: ""}",
                                "schoolName" to "${param?.schoolName ?: ""}",
                                "featureTypeId" to "${param?.featureTypeId ?: 0}",
                                "searchType" to "${param?.searchType}",
                                "schoolId" to "${param?.schoolId ?: 0}",
                                "providerId" to "${param?.providerId ?: 0}",
                                "provider" to "${param?.provider ?: 0}",
                                "scenarioIds" to "${param?.scenarioIds ?: 0}",
                                "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${param?.albumTypeId ?: ""}"
                            )
                        )
                    }
                    8 -> {
                        val albumId = param?.albumId
                        if (albumId != null) {
                            FeatureDetailActivity.start(
                                context,
                                intent,
                                albumId,
                                param?.stageId ?: 0
                            )
                        }
                    }
                    // All three values use toString on nullables, so a banner without channelName
                    // sends the text "null" as the channel name.
                    12 -> {
                        ArticleListActivity.start(
                            context, intent,
                            hashMapOf<String, String>(
                                "channelId" to param?.channelId.toString(),
                                "channelName" to param?.channelName.toString(),
                                "classId" to param?.classId.toString()
                            )
                        )
                    }
                    13 -> {
                        val newsId = param?.newsId
                        if (newsId != null) {
                            ArticleDetailActivity.start(
                                context,
                                intent,
                                newsId,
                                param?.stageId ?: 0
                            ) //资讯详情页面
                        }
                    }
                    14 -> {
                        FeatureListActivity.putParamsAndStart(
                            context,
                            intent,
                            hashMapOf(
                                "departmentId" to "${param?.stageId ?: ""}",
                                "gradeIds" to "${param?.gradeId ?: ""}",
                                "channelId" to "${param?.subjectIds ?: ""}",
                                "albumTypeName" to "${param?.albumTypeName ?: ""}",
                                "schoolName" to "${param?.schoolName ?: ""}",
                                "featureTypeId" to "${param?.featureTypeId ?: 0}",
                                "searchType" to "${param?.searchType}",
                                "schoolId" to "${param?.schoolId ?: 0}",
                                "providerId" to "${param?.providerId ?: 0}",
                                "provider" to "${param?.provider ?: 0}",
                                "scenarioIds" to "${param?.scenarioIds ?: 0}",
                                "isLimitTime" to "${param?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${param?.albumTypeId ?: ""}"
                            )
                        )
                    }
                    // Stage and subject come from the cached user setting rather than from the
                    // banner's params. If no setting is cached, both are passed as null.
                    15 -> {
                        val json = UserCache.getUserSetting()
                        PaperHomeActivity.start(context, json?.stageId, json?.subjectId)
                    }
                    // Types 17, 40 and 150 open the same screen, differing only in the integer
                    // passed: 2, 4 and 3 respectively.
                    17 -> {
                        KaoContentsActivity.start(context, 2)
                    }
                    // Types 30, 31, 32 and 100 share a login gate. A logged-out user is sent to
                    // the login screen instead of the target. When the cached "from_wechat" flag
                    // is true, the banner's params and target type are also stored as JSON under
                    // "wechat_param".
                    30 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            // The flag defaults to false, so the pending target is stored only
                            // after some other code has set "from_wechat".
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            // Nothing follows the when inside the loop, so continue just ends this
                            // banner's handling without opening the member center. The loop then
                            // goes on to the remaining banners.
                            continue
                        }
                        // The member center opens only when chargeType is present. minPrice is
                        // converted to Double or left null, and activityIds falls back to an empty
                        // string.
                        val chargeType = param?.chargeType
                        if (chargeType != null) {
                            MemberCenterActivity.startWithIntent(
                                context, intent, chargeType, param?.minPrice?.toDouble(),
                                param?.activityIds ?: ""
                            )
                        }
                    }
                    31 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            continue
                        }
                        // Reached only when logged in; the shared intent gets its target class set
                        // here and is started straight from context.
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                    32 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            continue
                        }
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                    40 -> {
                        KaoContentsActivity.start(context, 4)
                    }
                    // The real-question and composition screens take no banner params; only the
                    // context is passed.
                    41 -> {//真题
                        RealQuestionActivity.start(context)
                    }
                    42 -> {//范文
                        CompositionActivity.start(context)
                    }
                    50 -> {
                        SchoolSearchActivity.start(context)
                    }
                    // Without a tagId the topic detail screen is not opened and the tap does
                    // nothing.
                    60 -> {
                        param?.tagId?.let {
                            CustomTopicDetailActivity.startWithIntent(context, intent, it)
                        }
                    }
                    // Types 61 and 62 open the same topic screen, passing 2 and 1 respectively.
                    61 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 2)
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 1)
                    }
                    // Types 80, 81 and 82 each open a profile page for a user, an organisation or
                    // a school. Each is skipped when its id is null.
                    80 -> {
                        val userId = param?.userId
                        if (userId != null) {
                            UserInfoPageActivity.start(
                                context,
                                intent,
                                userId
                            ) //个人信息页面
                        }
                    }
                    81 -> {
                        val userId = param?.userId
                        if (userId != null) {
                            OrgInfoPageActivity.start(
                                context,
                                intent,
                                userId
                            )     //机构信息页面
                        }
                    }
                    82 -> {
                        val schoolId = param?.schoolId
                        if (schoolId != null) {
                            SchoolInfoPageActivity.start(
                                context,
                                intent,
                                schoolId
                            ) //学校信息页面
                        }
                    }
                    // Like type 15, this reads stage and subject from the cached user setting. It
                    // also passes a fixed label and the integer 2.
                    120 -> {
                        val json = UserCache.getUserSetting()
                        KaoContentsActivity.start(
                            context,
                            json?.stageId,
                            json?.subjectId,
                            "教辅",
                            2
                        )
                    }
                    // A non-empty keyword opens the organisation list pre-filtered; null or empty
                    // opens the plain list.
                    121 -> {
                        val keyword = param?.keyword
                        if (keyword != null && keyword.isNotEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        } else {
                            OrganizationListActivity.launch(context)
                        }
                    }
                    // userId is fixed at 0 here and is not read from params.
                    122 -> {      //最近学科
                        RecentSubjectActivity.launch(context, userId = 0)
                    }
                    123 -> {             //图书列表
                        BookListActivity.start(context)
                    }
                    // Unlike the other detail routes, a missing id does not skip the navigation.
                    // The book detail screen still opens, with bookId 0.
                    124 -> {          //图书详情页面
                        val bookId = param?.id ?: 0
                        BookDetailActivity.start(context, bookId)
                    }
                    // Same login gate as type 30. A logged-in user goes to the bean screen.
                    100 -> {
                        if (!ZxxkApplication.isLogin()) {
                            context?.let { LoginByMobileActivity.start(it, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            continue
                        }
                        // targetIntent is the same object as intent, not a copy, so setClass
                        // changes the intent created for this banner.
                        val targetIntent = intent
                        targetIntent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(targetIntent)
                    }
                    95 -> {    //我的教材
                        MineTextBookActivity.start(context)
                    }
                    // Type 111 opens school search through the shared intent, while type 50 calls
                    // the helper with no intent.
                    111 -> {
                        val targetIntent = intent
                        targetIntent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(targetIntent)
                    }
                    // No new screen is started here. The existing main activity instance is asked
                    // to switch to its category lesson fragment, so this route depends on that
                    // instance being available.
                    92 -> {
                        MainActivity.getInstance().jumpToCategoryLessonFragment()
                    }
                    // Opens login whatever the current login state is, and skips only when context
                    // is null.
                    200 -> {
                        if (context != null)
                            LoginByMobileActivity.start(context, intent)
                    }
                    201 -> {
                        // Without a url nothing opens.
                        param?.url?.let {
                            WebSiteNoTitleActivity.startWithIntent(context, intent, it)
                        }
                    }
                    // param is serialised as CustomInfoParams and read back as
                    // FreeDocumentsRequestBean. Fields whose JSON names match are copied across,
                    // and fields that have no matching name are dropped.
                    141 -> {
                        if (param != null) {
                            val convertTargetParams2DiscoverRequestBean =
                                JsonUtil.fromJson(
                                    JsonUtil.toJson(param, object : TypeToken<CustomInfoParams>() {}.type),
                                    object : TypeToken<FreeDocumentsRequestBean>() {}.type
                                ) as FreeDocumentsRequestBean
                            DiscoverTopDetailActivity.start(
                                context,
                                convertTargetParams2DiscoverRequestBean
                            )
                        }
                    }
                    // Same JSON conversion as type 141, but into FreeAlbumsRequestBean, so the
                    // same detail screen receives an album request instead of a document request.
                    142 -> {
                        if (param != null) {
                            val convertTargetParams2FeatureBean =
                                JsonUtil.fromJson(
                                    JsonUtil.toJson(param, object : TypeToken<CustomInfoParams>() {}.type),
                                    object : TypeToken<FreeAlbumsRequestBean>() {}.type
                                ) as FreeAlbumsRequestBean
                            DiscoverTopDetailActivity.start(
                                context,
                                convertTargetParams2FeatureBean
                            )
                        }
                    }
                    150 -> {
                        KaoContentsActivity.start(context, 3)
                    }
                    160 -> {//综合搜索
                        // Stage 3 maps to 3 and stage 4 maps to 4; anything else, including a null
                        // stage, maps to 5. For example, stageId 2 gives type 5.
                        val type = when (param?.stageId) {
                            3 -> 3
                            4 -> 4
                            else -> 5
                        }
                        // A null or empty keyword becomes "", and any other value is the non-empty
                        // keyword, so the non-null assertion on the next line always holds.
                        val keyword = if (param?.keyword.isNullOrEmpty()) "" else param?.keyword
                        AggregateSearchActivity.startSearchByType(context, keyword!!, type)
                    }
                    152 -> {
                        ZhongkaoArticleActivity.startWithIntent(context, intent)
                    }
                    // Target types not listed in this when, such as 9 or 300, fall into the empty
                    // else branch and the tap does nothing.
                    170 -> {
                        TrainingHomeActivity.start(context, 0)
                    }
                    else -> {
                    }
                }
            }
        }

    }

}
