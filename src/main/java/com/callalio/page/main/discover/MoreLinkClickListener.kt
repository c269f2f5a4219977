/*
 * Handles a tap on a discover item's "more" link by reading the link's numeric target type and
 * opening the matching screen. Each branch reads its arguments from the link's optional params,
 * from the cached user settings, or from neither. The context comes from the adapter. One Intent
 * is created per click and given to whichever branch runs. Several branches check login first;
 * when the user is not logged in, they open the login screen and may cache the link as JSON under
 * "wechat_param".
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverDto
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
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Binds one DiscoverDto to a click handler; every branch below reads dto.moreLink, so the listener
 * always navigates for the item it was built with, not for the view that was clicked.
 */
class MoreLinkClickListener(private val dto: DiscoverDto, private val adapter: DiscoverAdapter, private val view: View) : View.OnClickListener{
    override fun onClick(v: View) {
        // Tracking runs before the switch, so a click is recorded even when the target type
        // matches no branch or a required param is missing and nothing opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context is taken from the adapter rather than from the clicked view, so every start
        // call below uses the adapter's context.
        val context: Context = adapter.adapterContext
        // A single Intent is created per click; only one when branch runs, so no branch sees
        // another branch's extras or class.
        val intent = Intent()
        // The when has no else branch; an unrecognised targetType does nothing beyond the tracking
        // call.
        when (dto.moreLink.targetType) {
            1 -> { // 1：资源；
                val params = dto.moreLink.params
                val keyword = params?.keyword
                // A null keyword or null params makes this false, as does an empty keyword; only a
                // non-empty keyword takes the keyword search path.
                if (keyword?.isNotEmpty() == true) {
                    ResourceSearchActivity.start(context, keyword, type = 3)
                }else {
                    // Each value is built with a string template, so a missing param or a null
                    // field becomes the literal text "null" rather than an empty string.
                    ResourceSearchActivity.start(
                        context, intent, intentMap = mapOf(
                            "stageId" to "${params?.stageId}",
                            "subjectId" to "${params?.subjectId}",
                            "resourceTypeId" to "${params?.resourceTypeId}", //资源类型
                            "scenarioId" to "${params?.scenarioId}",//场景ID
                            "documentListStyle" to "${params?.documentListStyle}",
                            "commercialLevel" to "${params?.commercialLevel}",//超校母校
                            "schoolId" to "${params?.schoolId}",//学校id
                            "schoolName" to "${params?.schoolName}",//学校名称
                            "provider" to "${params?.provider}",//供应商
                            "providerId" to "${params?.providerId}",//供应商ID
                            "kpointId" to "${params?.kpointId}",
                            "examScope" to "${params?.examScope}",
                            "softTypeId" to "${params?.softTypeId}",
                            "softCateId" to "${params?.softCateId}",
                            "classId" to "${params?.xkwClassId}"//班级
                        ), type = 3
                    )
                }
            }

            2 -> { // 2：文档；
                // Nothing opens unless both params and documentId are present. If stageId is null,
                // the let is skipped and the elvis call runs with stageId 0.
                dto.moreLink.params?.let { params ->
                    params.documentId?.let {
                        params.stageId?.let { stageId ->
                            ResourceActivity.start(context, intent, documentId = it, stageId = stageId)
                        }?:ResourceActivity.start(context, intent, documentId = it, stageId = 0)
                    }
                }
            }

            // Three target types share one detail screen. albumId is required, and stageId falls
            // back to 0 through the same let-or-elvis pattern used for documents.
            4,6,8 -> { // 4：单篇专题, 6: 专题（直接跳转专题页面）, 8：分步学习专题(直接跳转到分步学习专题页面)
                dto.moreLink.params?.let { params ->
                    params.albumId?.let {
                        params.stageId?. let { stageId ->
                            FeatureDetailActivity.start(context, intent, featureId = it, stageId = stageId)
                        }?:FeatureDetailActivity.start(context, intent, featureId = it, stageId = 0)
                    }
                }
            }

            12 -> { // 12：文章列表
                // Values come from string templates, so a null channelId, for example, is passed
                // as "null".
                ArticleListActivity.start(context, intent, params = mapOf(
                    "channelId" to "${dto.moreLink.params?.channelId}",
                    "channelName" to "${dto.moreLink.params?.channelName}",
                    "classId" to "${dto.moreLink.params?.classId}"
                ))
            }
            15 -> { // 15：试卷首页
                // Stage and subject come from the cached user setting, not from the link; if no
                // setting is cached, both arguments are null.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }
            // 17 and 40 both open KaoContentsActivity, but 17 passes 2 positionally while 40
            // passes 4 as the named stageId argument.
            17 -> KaoContentsActivity.start(context, 2)
            41 -> RealQuestionActivity.start(context)//原来真题
            42 -> CompositionActivity.start(context)//作文
            40 -> KaoContentsActivity.start(context, stageId = 4)//中考科目列表数据

            50 -> SchoolSearchActivity.start(context)

            80 -> { // 80：用户信息
                dto.moreLink.params?.let {
                    it.userId?.let { userId ->
                        UserInfoPageActivity.start(context, intent, authorId = userId)
                    }
                }
            }

            81 -> { // 81：机构信息
                dto.moreLink.params?.let {
                    it.userId?.let { userId ->
                        OrgInfoPageActivity.start(context, intent, authorId = userId)
                    }
                }
            }

            82 -> { // 82：学校信息
                dto.moreLink.params?.let {
                    it.schoolId?.let { schoolId ->
                        SchoolInfoPageActivity.start(context, intent, id = schoolId)
                    }
                }
            }

            111 -> { // 111：学校搜索页面
                // Type 111 opens the same activity as type 50, but through the shared Intent with
                // an explicit class instead of the activity's start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            141 -> { // 141：单篇文档专题接口
                dto.moreLink.params?.let {
                    // The params are converted by serialising them as CustomInfoParams and reading
                    // the JSON back as FreeDocumentsRequestBean, so the request bean gets
                    // whichever fields share JSON names.
                    val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val value = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, value)
                }
            }
            142 -> {// 142：分步学习专题接口
                dto.moreLink.params?.let {
                    val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    // This is the same JSON round trip as type 141, but it yields a
                    // FreeAlbumsRequestBean for the same detail activity.
                    val value = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, value)
                }
            }
            150 -> KaoContentsActivity.start(context, 3)//中考特色分层
            152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)//中考专业化指导
            30 -> { //30：点击跳转会员购买页面
                // Logged-out flow, repeated for types 31, 32 and 100: the login screen opens
                // first. Only when the cached "from_wechat" flag is true is the link's params and
                // targetType saved as JSON under "wechat_param"; otherwise nothing about the link
                // is kept.
                var targetParam:TargetParam?=null
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        targetParam = TargetParam(dto.moreLink.params, dto.moreLink.targetType)
                        val paramToken = object :
                            TypeToken<TargetParam>() {}.type
                        val paramJson = JsonUtil.toJson(targetParam, paramToken)
                        CacheUtils.putString("wechat_param", paramJson)
                    }
                }else {
                    // When logged in, the member page opens only if chargeType is present. A null
                    // minPrice is passed as null, and a null activityIds becomes an empty string.
                    dto.moreLink.params?.let {
                        it.chargeType?.let {chargeType ->
                            MemberCenterActivity.startWithIntent(context, intent, chargeType, it.minPrice?.toDouble(), it.activityIds?:"")
                        }
                    }
                }
            }

            31 -> { //31：点击跳转到优惠券
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val targetParam = TargetParam(dto.moreLink.params, dto.moreLink.targetType)
                        val paramToken = object :
                            TypeToken<TargetParam>() {}.type
                        val paramJson = JsonUtil.toJson(targetParam, paramToken)
                        CacheUtils.putString("wechat_param", paramJson)
                    }
                }else {
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                }
            }

            32 -> { //32：点击跳转到奖学金
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val targetParam = TargetParam(dto.moreLink.params, dto.moreLink.targetType)
                        val paramToken = object :
                            TypeToken<TargetParam>() {}.type
                        val paramJson = JsonUtil.toJson(targetParam, paramToken)
                        CacheUtils.putString("wechat_param", paramJson)
                    }
                }else {
                    intent.setClass(context, MineBonusActivity::class.java)
                    context.startActivity(intent)
                }
            }

            60 -> { //60：专题
                dto.moreLink.params?.let {
                    it.tagId?.let { tagId ->
                        CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
                    }
                }

            }

            61 -> { //61：自定义专题
                CustomTopicActivity.startWithIntent(context, intent, type = 2)
            }

            62 -> { //62：单篇文档类型专题
                CustomTopicActivity.startWithIntent(context, intent, type = 1)
            }

            100 -> {
                if (!ZxxkApplication.isLogin()) {
                    LoginByMobileActivity.start(context, intent)
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val targetParam = TargetParam(dto.moreLink.params, dto.moreLink.targetType)
                        val paramToken = object :
                            TypeToken<TargetParam>() {}.type
                        val paramJson = JsonUtil.toJson(targetParam, paramToken)
                        CacheUtils.putString("wechat_param", paramJson)
                    }
                }else {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                }
            }

            121 -> { //121：组织列表页面
                // Three cases: with keyword "math" the keyword launch runs; with keyword "" the
                // plain launch runs inside the if. With a null keyword or null params, the let is
                // skipped and the matching elvis runs the plain launch. The inner elvis never
                // fires for a non-null keyword, because the if always produces Unit.
                dto.moreLink.params?.let {
                    it.keyword?.let { keyword ->
                        if (keyword.isNotEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                        }else {
                            OrganizationListActivity.launch(context)
                        }
                    }?:let {_ ->
                        OrganizationListActivity.launch(context)
                    }
                }?:let {_ ->
                    OrganizationListActivity.launch(context)
                }
            }

            120 -> { // 120：教辅
                // Like type 15, this uses the cached stage and subject, which may both be null,
                // plus a fixed label and the value 2.
                val userSetting = UserCache.getUserSetting()
                KaoContentsActivity.start(context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
            }

            92 -> {
                // This branch does not use the Intent; it calls straight into the MainActivity
                // instance, so it depends on that instance being available when the click happens.
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            170 -> {
                //170：练习
                TrainingHomeActivity.start(context, 0)
            }
            95 -> {
                //95：我的教材
                MineTextBookActivity.start(context)
            }

            123 -> { // 教辅，教材 无限层级 的书
                BookListActivity.start(context)
            }
            124 -> { // 教辅，教材 无限层级中加入到 “我的教材“书的详情
                val bookId = dto.moreLink.params?.id?: 0
                BookDetailActivity.start(context, bookId)
            }
            160 -> { // 聚合检索
                // 按学段选择检索类型，其余学段为 5
                val searchType = when (dto.moreLink.params?.stageId) {
                    3 -> {
                        3
                    }
                    4 -> {
                        4
                    }
                    else -> {
                        5
                    }
                }

                // This is a plain let, not ?.let, so the lambda also runs on null; both null and
                // "" give "" and any other keyword passes through unchanged.
                val keyword = dto.moreLink.params?.keyword.let {
                    if (it.isNullOrEmpty()) {
                        ""
                    }else {
                        it
                    }
                }
                AggregateSearchActivity.startSearchByType(context, keyword, searchType)
            }
            200 -> {
                //200：登录
                LoginByMobileActivity.start(context, intent)
            }

            201 -> {
                //201：Web页面
                dto.moreLink.params?.let {
                    // The web page opens only when params and url are both present; otherwise the
                    // click does nothing.
                    it.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
            }
            5, 7, 14 -> { // 5：文档专题合集； 7：视频专题合集，通过分步学习的专题，ids所传 id 为 专题类型；
                // Missing values default differently by key: id-like strings become "",
                // providerId, schoolId and featureTypeId become "0", provider and scenarioIds
                // become "0", and isLimitTime becomes "false". searchType alone uses a template
                // and so becomes "null".
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (dto.moreLink.params?.stageId?.toString() ?: ""),
                    "gradeIds" to (dto.moreLink.params?.gradeId?.toString()?: ""),
                    "channelId" to (dto.moreLink.params?.subjectIds?.toString() ?: ""),
                    "albumTypeName" to (dto.moreLink.params?.albumTypeName?: ""),
                    "schoolName" to (dto.moreLink.params?.schoolName ?: ""),
                    "featureTypeId" to (dto.moreLink.params?.featureTypeId?: 0).toString(),
                    "searchType" to "${dto.moreLink.params?.searchType}",
                    "schoolId" to (dto.moreLink.params?.schoolId?: 0).toString(),
                    "providerId" to (dto.moreLink.params?.providerId?: 0).toString(), //供应商ID
                    "provider" to (dto.moreLink.params?.provider?.toString()?: "0"),//供应商
                    "scenarioIds" to (dto.moreLink.params?.scenarioIds?.toString() ?: "0"),//场景ID
                    "isLimitTime" to (dto.moreLink.params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (dto.moreLink.params?.albumTypeId ?: "")
                    ))
            }
            // This map differs from types 5, 7 and 14 in two ways: it adds keyword, and it picks
            // channelId in order. A non-null, non-zero subjectIds wins; otherwise a non-null,
            // non-zero subjectId is used; otherwise the value is "". For example, subjectIds 0 and
            // subjectId 7 give "7", and null params give "".
            3 -> {
                //去专题合集 上传的资源
                FeatureListActivity.putParamsAndStart(context, intent, mapOf(
                    "departmentId" to (dto.moreLink.params?.stageId?.toString() ?: ""),
                    "gradeIds" to (dto.moreLink.params?.gradeId?.toString() ?: ""),
                    "channelId" to (
                            if (dto.moreLink.params == null) {
                                ""
                            } else when {
                                (dto.moreLink.params?.subjectIds == null || dto.moreLink.params?.subjectIds == 0) -> when {
                                    (dto.moreLink.params?.subjectId == null || dto.moreLink.params?.subjectId == 0) -> ""
                                    else -> dto.moreLink.params?.subjectId.toString()
                                }
                                else -> dto.moreLink.params?.subjectIds.toString()
                            }),
                    "albumTypeName" to (dto.moreLink.params?.albumTypeName ?: ""),
                    "schoolName" to (dto.moreLink.params?.schoolName ?: ""),
                    "featureTypeId" to (dto.moreLink.params?.featureTypeId ?: 0).toString(),
                    "searchType" to "${dto.moreLink.params?.searchType}",
                    "schoolId" to (dto.moreLink.params?.schoolId ?: 0).toString(),
                    "providerId" to (dto.moreLink.params?.providerId ?: 0).toString(), //供应商ID
                    "provider" to (dto.moreLink.params?.provider?.toString()?: "0"),//供应商
                    "scenarioIds" to (dto.moreLink.params?.scenarioIds?.toString() ?: "0"),//场景ID
                    "keyword" to (dto.moreLink.params?.keyword ?: ""),
                    "isLimitTime" to (dto.moreLink.params?.isLimitTime?.toString() ?: "false"),
                    "albumTypeId" to (dto.moreLink.params?.albumTypeId ?: "")
                ))
            }
            13 -> { //文章详情页面
                // The article opens only when params and newsId are present, and a null stageId
                // falls back to 0 through the elvis branch.
                dto.moreLink.params?.let {
                    it.newsId?.let { newsId ->
                        it.stageId?.let { stageId ->
                            ArticleDetailActivity.start(context, intent, newsId, stageId)
                        }?:ArticleDetailActivity.start(context, intent, newsId, 0)
                    }
                }

            }
        }

    }

}
