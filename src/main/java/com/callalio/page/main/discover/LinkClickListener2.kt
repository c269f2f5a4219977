/*
 * Turns a tap on the discover page's configured link into a navigation action. The single listener
 * reads the owning fragment's context and search link, then branches on the link's numeric target
 * type. Each branch builds a screen's arguments from the link's optional params, from the cached
 * user setting, or from nothing, and starts that screen. Several account-related targets check
 * login first. When logged out they open mobile login instead, and may save the pending target as
 * JSON in the cache.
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
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Holds only a reference to the fragment and reads its context and searchLink anew on every click,
 * so the target always reflects the fragment's current link.
 */
internal class LinkClickListener2(private val owner: DiscoverMainFragment) : View.OnClickListener {
    /**
     * A click with no attached context or no search link does nothing beyond the tracking call. An
     * unlisted target type falls into the empty else branch and is also ignored.
     */
    override fun onClick(v: View?) {
        // Runs before the null checks, so every tap is tracked even when no navigation follows.
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.context?.let { context ->
            owner.searchLink?.let { searchLink ->
                CommonUtils.also {
                    val targetType = searchLink.targetType
                    val params = searchLink.params
                    // A fresh, empty Intent per click. Only some starters receive it, and the
                    // login-gated branches either set its class directly or hand it to the login
                    // screen.
                    val intent = Intent()
                    // The target codes are not ordered or contiguous; 122 sits between 12 and 13,
                    // and 17 comes after 152. Matching is by value only, so adding a code means
                    // adding a branch anywhere in this when.
                    when (targetType) {
                        1 -> {
                            val keyword = params?.keyword ?: ""
                            // A non-empty keyword wins outright and all the filter params below
                            // are ignored.
                            if (keyword.isNotEmpty()) {
                                ResourceSearchActivity.start(context, keyword, 3)
                            } else {
                                // Nullable values go through toString on the nullable receiver,
                                // which gives the text "null" rather than an empty string. For
                                // example, a missing stageId becomes "null" in the map.
                                val stageId = params?.stageId.toString()
                                val subjectId = params?.subjectId.toString()
                                val resourceTypeId = params?.resourceTypeId.toString()
                                val scenarioId = params?.scenarioId.toString()
                                val documentListStyle = params?.documentListStyle.toString()
                                val commercialLevel = params?.commercialLevel.toString()
                                val schoolId = params?.schoolId.toString()
                                val schoolName = params?.schoolName.toString()
                                val provider = params?.provider.toString()
                                val providerId = params?.providerId.toString()
                                val kpointId = params?.kpointId.toString()
                                val examScope = params?.examScope.toString()
                                val softTypeId = params?.softTypeId.toString()
                                val softCateId = params?.softCateId.toString()
                                // The map key "classId" is filled from xkwClassId, not from a
                                // field named classId.
                                val classId = params?.xkwClassId.toString()

                                val mapData = mapOf(
                                        "stageId" to stageId,
                                        "subjectId" to subjectId,
                                        "resourceTypeId" to resourceTypeId,
                                        "scenarioId" to scenarioId,
                                        "documentListStyle" to documentListStyle,
                                        "commercialLevel" to commercialLevel,
                                        "schoolId" to schoolId,
                                        "schoolName" to schoolName,
                                        "provider" to provider,
                                        "providerId" to providerId,
                                        "kpointId" to kpointId,
                                        "examScope" to examScope,
                                        "softTypeId" to softTypeId,
                                        "softCateId" to softCateId,
                                        "classId" to classId
                                )
                                // Unlike the keyword branch, this passes the shared intent
                                // together with the filter map.
                                ResourceSearchActivity.start(context, intent, mapData, 3)
                            }
                        }
                        2 -> {
                            // Without a documentId nothing opens. The stage falls back to 0 when
                            // absent.
                            params?.documentId?.let { documentId ->
                                ResourceActivity.start(context, intent, documentId, params.stageId ?: 0)
                            }
                        }
                        // Builds the feature-list filter map. Missing ids become "" or "0"
                        // depending on the key, and a missing isLimitTime becomes "false".
                        // searchType alone keeps the "null" text when absent. This variant differs
                        // from 5, 7 and 14 by choosing channelId with a fallback and by also
                        // passing keyword.
                        3 -> {
                            val mapData = mapOf(
                                    "departmentId" to (params?.stageId?.toString() ?: ""),
                                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                    "channelId" to (params?.let {
                                        // channelId prefers subjectIds, then subjectId, and treats
                                        // 0 like null. Example: subjectIds = 0 and subjectId = 7
                                        // gives "7"; both null or 0 gives "".
                                        val subjectIds = it.subjectIds
                                        if (subjectIds != null && subjectIds != 0) {
                                            subjectIds.toString()
                                        } else {
                                            val subjectId = it.subjectId
                                            if (subjectId == null || subjectId == 0) "" else subjectId.toString()
                                        }
                                    } ?: ""),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider?.toString() ?: "0"),
                                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                    "keyword" to (params?.keyword ?: ""),
                                    "isLimitTime" to (params?.isLimitTime?.toString()
                                            ?: "false"),
                                    "albumTypeId" to (params?.albumTypeId ?: "")
                            )
                            // All four list branches (3, 5, 7, 14) end in this same starter with
                            // the shared intent.
                            FeatureListActivity.putParamsAndStart(context, intent, mapData)
                        }
                        // Branches 4, 6 and 8 are identical. Each needs albumId, and stageId
                        // defaults to 0.
                        4 -> {
                            params?.albumId?.let { albumId ->
                                FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                            }
                        }
                        // Same map as branch 3 except channelId comes only from subjectIds, so a
                        // set subjectId is ignored here, and no keyword is sent.
                        5 -> {
                            val mapData = mapOf(
                                    "departmentId" to (params?.stageId?.toString() ?: ""),
                                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                    "channelId" to (params?.subjectIds?.toString()
                                            ?: ""),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider?.toString() ?: "0"),
                                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                    "isLimitTime" to (params?.isLimitTime?.toString()
                                            ?: "false"),
                                    "albumTypeId" to (params?.albumTypeId ?: "")
                            )
                            // The map is identical in 5, 7 and 14; only the target code differs.
                            FeatureListActivity.putParamsAndStart(context, intent, mapData)
                        }
                        // Same album-detail behaviour as targets 4 and 8.
                        6 -> {
                            params?.albumId?.let { albumId ->
                                FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                            }
                        }
                        // Same filter map as targets 5 and 14.
                        7 -> {
                            val mapData = mapOf(
                                    "departmentId" to (params?.stageId?.toString() ?: ""),
                                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                    "channelId" to (params?.subjectIds?.toString()
                                            ?: ""),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider?.toString() ?: "0"),
                                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                    "isLimitTime" to (params?.isLimitTime?.toString()
                                            ?: "false"),
                                    "albumTypeId" to (params?.albumTypeId ?: "")
                            )
                            FeatureListActivity.putParamsAndStart(context, intent, mapData)
                        }
                        // Same album-detail behaviour as targets 4 and 6.
                        8 -> {
                            params?.albumId?.let { albumId ->
                                FeatureDetailActivity.start(context, intent, albumId, params.stageId ?: 0)
                            }
                        }
                        // Each value may be the text "null" when the param is missing, because of
                        // toString on a nullable value.
                        12 -> {
                            val mapData = mapOf(
                                    "channelId" to params?.channelId.toString(),
                                    "channelName" to params?.channelName.toString(),
                                    "classId" to params?.classId.toString()
                            )
                            //  资讯列表
                            ArticleListActivity.start(context, intent, mapData)
                        }
                        // Takes no params from the link; 0 is always passed.
                        122 -> {
                            // 最近学科列表
                            RecentSubjectActivity.launch(context, 0)
                        }
                        // Needs newsId; with no newsId nothing opens. stageId defaults to 0.
                        13 -> {
                            // 详情
                            params?.newsId?.let { newsId ->
                                ArticleDetailActivity.start(context, intent, newsId, params.stageId ?: 0)
                            }
                        }
                        // Same filter map as targets 5 and 7.
                        14 -> {
                            val mapData = mapOf(
                                    "departmentId" to (params?.stageId?.toString() ?: ""),
                                    "gradeIds" to (params?.gradeId?.toString() ?: ""),
                                    "channelId" to (params?.subjectIds?.toString()
                                            ?: ""),
                                    "albumTypeName" to (params?.albumTypeName ?: ""),
                                    "schoolName" to (params?.schoolName ?: ""),
                                    "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                    "searchType" to params?.searchType.toString(),
                                    "schoolId" to (params?.schoolId ?: 0).toString(),
                                    "providerId" to (params?.providerId ?: 0).toString(),
                                    "provider" to (params?.provider?.toString() ?: "0"),
                                    "scenarioIds" to (params?.scenarioIds?.toString() ?: "0"),
                                    "isLimitTime" to (params?.isLimitTime?.toString()
                                            ?: "false"),
                                    "albumTypeId" to (params?.albumTypeId ?: "")
                            )
                            FeatureListActivity.putParamsAndStart(context, intent, mapData)
                        }
                        141 -> {
                            // 自定义类型-免费试卷列表
                            params?.let {
                                // Converts the params into a request bean by a JSON round trip:
                                // serialize as CustomInfoParams, then parse as the bean type. Only
                                // fields whose JSON names match between the two classes carry
                                // over.
                                val extraJson = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                                // The parsed result is cast to a nullable bean, so the detail
                                // screen may receive null.
                                val bean = JsonUtil.fromJson(extraJson, object : TypeToken<FreeDocumentsRequestBean>() {}.type) as FreeDocumentsRequestBean?
                                DiscoverTopDetailActivity.start(context, bean)
                            }

                        }
                        // Same round trip as target 141, but parsing into the albums request bean.
                        142 -> {
                            // 自定义类型-免费专辑列表
                            params?.let {
                                // Serializes params directly rather than the let argument; both
                                // refer to the same non-null value inside this block.
                                val extraJson = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                                val bean = JsonUtil.fromJson(extraJson, object : TypeToken<FreeAlbumsRequestBean>() {}.type) as FreeAlbumsRequestBean?
                                DiscoverTopDetailActivity.start(context, bean)
                            }
                        }
                        // Ignores the link's params and takes stage and subject from the cached
                        // user setting. With no cached setting both arguments are null.
                        15 -> {
                            // 试卷首页
                            val user = UserCache.getUserSetting()
                            PaperHomeActivity.start(
                                    context,
                                    user?.stageId,
                                    user?.subjectId
                            )
                        }
                        // Logged in, the member center opens only when chargeType is present;
                        // otherwise the tap does nothing. minPrice is converted to Double when
                        // present, and activityIds defaults to "".
                        30 -> if (ZxxkApplication.isLogin()) {
                            params?.chargeType?.let { chargeType -> MemberCenterActivity.startWithIntent(context, intent, chargeType, params.minPrice?.toDouble(), params.activityIds ?: "") }
                        } else {
                            // context is already non-null at this point, so the let always runs
                            // and login always starts.
                            context?.let { LoginByMobileActivity.start(context, intent) }
                            // Only when the cached "from_wechat" flag is true, the target type and
                            // params are wrapped in TargetParam and stored as JSON under
                            // "wechat_param". A later write replaces an earlier one under the same
                            // key.
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object :
                                        TypeToken<TargetParam>() {}.type))
                            }
                        }
                        // Same login gate as target 30. When logged in, it starts the voucher
                        // screen through an explicit-class intent instead of a helper.
                        31 -> {
                            // 优惠券
                            if (ZxxkApplication.isLogin()) {
                                intent.setClass(context, MineVoucherActivity::class.java)
                                context.startActivity(intent)
                            } else {
                                context?.let { LoginByMobileActivity.start(context, intent) }
                                if (CacheUtils.getBoolean("from_wechat", false)) {
                                    CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object :
                                            TypeToken<TargetParam>() {}.type))
                                }
                            }
                        }
                        // Same login gate and pending-target save as target 31, leading to the
                        // bonus screen.
                        32 -> // 红包
                            if (ZxxkApplication.isLogin()) {
                                intent.setClass(context, MineBonusActivity::class.java)
                                context.startActivity(intent)
                            } else {
                                context?.let { LoginByMobileActivity.start(context, intent) }
                                if (CacheUtils.getBoolean("from_wechat", false)) {
                                    CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object :
                                            TypeToken<TargetParam>() {}.type))
                                }
                            }
                        // Targets 40, 150 and 17 all open KaoContentsActivity and differ only in
                        // the integer passed.
                        40 -> {
                            KaoContentsActivity.start(context, 4)
                        }
                        // Targets 41 and 42 take no params from the link.
                        41 -> {
                            // 真题
                            RealQuestionActivity.start(context)
                        }
                        42 -> {
                            // 作文
                            CompositionActivity.start(context)
                        }
                        // Opens school search through its helper. Target 111 opens the same
                        // activity through the shared intent.
                        50 -> {
                            SchoolSearchActivity.start(context)
                        }
                        // Needs tagId; with no tagId nothing opens.
                        60 -> {
                            // 专题详情
                            params?.tagId?.let { CustomTopicDetailActivity.startWithIntent(context, intent, it) }
                        }
                        // Targets 61 and 62 open the same activity and differ only in the integer
                        // argument, 2 or 1.
                        61 -> {
                            CustomTopicActivity.startWithIntent(context, intent, 2)
                        }
                        62 -> {
                            CustomTopicActivity.startWithIntent(context, intent, 1)
                        }
                        // Targets 80 and 81 both read userId but open different detail screens,
                        // user or organization.
                        80 -> {
                            // 用户详情
                            params?.userId?.let { UserInfoPageActivity.start(context, intent, it) }
                        }
                        81 -> {
                            // 机构的详情
                            params?.userId?.let { OrgInfoPageActivity.start(context, intent, it) }
                        }
                        // Reuses schoolId, which targets 1 and 3 also read as a filter value.
                        82 -> {
                            // 学校的详情
                            params?.schoolId?.let { SchoolInfoPageActivity.start(context, intent, it) }
                        }
                        // Same login gate and pending-target save as targets 30 to 32, leading to
                        // MineBeanActivity.
                        100 -> if (ZxxkApplication.isLogin()) {
                            intent.setClass(context, MineBeanActivity::class.java)
                            context.startActivity(intent)
                        } else {
                            context?.let { LoginByMobileActivity.start(context, intent) }
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(TargetParam(params, targetType), object :
                                        TypeToken<TargetParam>() {}.type))
                            }
                        }
                        // Starts the same activity as target 50 through the shared intent instead
                        // of its start helper.
                        111 -> {
                            intent.setClass(context, SchoolSearchActivity::class.java)
                            context.startActivity(intent)
                        }
                        // Like target 15, it reads stage and subject from the cached user setting
                        // rather than params. It adds a fixed title and the integer 2.
                        120 -> {
                            // 教辅
                            val user = UserCache.getUserSetting()
                            KaoContentsActivity.start(
                                    context,
                                    user?.stageId,
                                    user?.subjectId,
                                    "教辅",
                                    2
                            )
                        }
                        // 机构列表
                        121 -> {
                            // A non-empty keyword opens the organization list pre-searched; a
                            // missing or empty keyword opens the plain list.
                            val keyword = params?.keyword ?: ""
                            if (keyword.isNotEmpty()) {
                                OrganizationListActivity.launchWithKeyword(context, keyword)
                            } else {
                                OrganizationListActivity.launch(context)
                            }
                        }
                        // Same activity as targets 40 and 17, with 3.
                        150 -> {
                            KaoContentsActivity.start(context, 3)
                        }
                        // 书籍列表
                        123 -> {
                            // Takes no params from the link.
                            BookListActivity.start(context)
                        }
                        // 书籍详情
                        124 -> {
                            // A missing id is sent as 0 rather than skipping the navigation,
                            // unlike the detail targets that use let.
                            BookDetailActivity.start(context, params?.id ?: 0)
                        }
                        // 中考的文章列表
                        152 -> {
                            // Passes only the shared intent; the link's params are not forwarded.
                            ZhongkaoArticleActivity.startWithIntent(context, intent)
                        }
                        // Same activity as targets 40 and 150, with 2.
                        17 -> {
                            KaoContentsActivity.start(context, 2)
                        }
                        160 -> { // 搜索
                            // Search type derives from stageId: 3 maps to 3 and 4 maps to 4. Any
                            // other value, including null, maps to 5, so stageId 2 gives 5.
                            val searchType = when (params?.stageId) {
                                3 -> 3
                                4 -> 4
                                else -> 5
                            }
                            // A missing keyword becomes "", and the search screen opens either
                            // way.
                            val keyword = params?.keyword ?: ""
                            AggregateSearchActivity.startSearchByType(context, if (keyword.isEmpty()) "" else keyword, searchType)
                        }
                        // Does not start an activity; it switches the view on the instance
                        // returned by MainActivity.getInstance. The context and intent are unused
                        // here.
                        92 -> //跳转到分类
                            MainActivity.getInstance().jumpToCategoryLessonFragment()
                        95 -> MineTextBookActivity.start(context)
                        // Always passes 0, regardless of the link's params.
                        170 ->
                            TrainingHomeActivity.start(context, 0)
                        // Opens login directly without the "from_wechat" check, so no pending
                        // target is saved.
                        200 -> {
                            //登录
                            context?.let { LoginByMobileActivity.start(context, intent) }
                        }
                        // Needs url; with no url nothing opens.
                        201 -> {
                            //跳转网页
                            params?.url?.let { WebSiteNoTitleActivity.startWithIntent(context, intent, it) }
                        }
                        else -> {
                        }
                    }
                }
            }
        }

    }

}
