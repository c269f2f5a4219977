/*
 * Turns a click on a shortcut tag into navigation by reading the tag's link target type and its
 * params, then opening the screen that type maps to. The single onClick records the click for
 * tracking, takes its context from the adapter, and creates one empty Intent that each branch may
 * hand to a start helper or fill in itself. Branches for types 30, 31, 32 and 100 need a login. If
 * the user is not logged in, they open mobile login and may cache the pending target as JSON
 * instead of continuing. A target type with no matching branch opens nothing.
 */
package com.callalio.page.main.discover.exam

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
import com.callalio.bean.PrimaryTagBean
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
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache

/**
 * Only primaryTag and shortcutAdapter are read by onClick. The tag supplies the link whose
 * targetType and params drive navigation, and the adapter supplies the context used to start
 * screens.
 */
internal class TagLinkClickListener(
    val primaryTag: PrimaryTagBean,
    val shortcutAdapter: PrimaryTagShortcutAdapter,
    val viewHolder: BaseViewHolder,
    val originalTag: PrimaryTagBean
) : View.OnClickListener {
    /**
     * The when below matches on the exact targetType value. Any value not listed falls through, so
     * the click is tracked but no screen opens.
     */
    override fun onClick(view: View) {
        // Tracking runs before the branch is chosen, so clicks that end up opening nothing are
        // still recorded.
        DataAutoTrackHelper.trackViewOnClick(view)
        val context = shortcutAdapter.adapterContext
        // This one Intent is shared by whichever branch runs. Start helpers receive this same
        // instance, while types 31, 32, 100 and 111 set its target class directly and start it.
        val intent = Intent()
        when (primaryTag.link.targetType) {
            // Type 1 opens document search. It uses keyword mode when a non-empty keyword is
            // present and otherwise passes a filter map, with 3 as the last argument either way.
            1 -> {
                //跳转文档搜索
                val params = primaryTag.link.params
                val keyword = params?.keyword
                if (keyword != null && keyword.isNotEmpty()) {
                    ResourceSearchActivity.start(
                        context,
                        keyword,
                        3
                    )
                }else{
                    // Each value is built with a string template, so a missing params object or
                    // field becomes the text "null". For example, with params null every entry is
                    // "null". The "classId" entry is taken from xkwClassId, not classId.
                    ResourceSearchActivity.start(
                        context,
                        intent,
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
            }
            2 -> {
                val params = primaryTag.link.params
                // Type 2 opens the document preview only when documentId is present, and a missing
                // stageId is sent as 0.
                if (params?.documentId != null) {
                    //跳转文档类型预览
                    ResourceActivity.start(
                        context,
                        intent,
                        params?.documentId!!,
                        params?.stageId ?: 0
                    )
                }
            }
            3 -> {
                // 跳转知识点试题
                val params = primaryTag.link.params
                // 优先使用非 0 的 subjectIds，其次非 0 的 subjectId
                var subject = params?.subjectId?.takeIf { it != 0 }?.toString() ?: ""
                if (params?.subjectIds != null && params.subjectIds != 0) {
                    subject = params.subjectIds.toString()
                }
                // Defaults differ by field. A missing stage or grade becomes "", school and
                // provider ids become "0", searchType becomes "null" through the template, and
                // isLimitTime becomes "false". Only this feature-list map includes a keyword
                // entry.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (params?.stageId?.toString() ?: ""),
                        "gradeIds" to (params?.gradeId?.toString() ?: ""),
                        "channelId" to subject,
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "keyword" to "${params?.keyword ?: ""}",
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                        "albumTypeId" to (params?.albumTypeId ?: "")
                    )
                )
            }
            // Types 4, 6 and 8 share the album detail screen, and nothing opens when albumId is
            // absent. A missing stageId is sent as 0.
            4, 6, 8 -> {
                val params = primaryTag.link.params
                if (params?.albumId != null) {
                    //跳转专题试题详情
                    FeatureDetailActivity.start(
                        context,
                        intent,
                        params?.albumId!!,
                        params?.stageId ?: 0
                    )
                }

            }
            5, 7 -> {
                val params = primaryTag.link.params
                // This map matches type 3's except for two points. channelId comes from subjectIds
                // alone, so a value of 0 is sent as "0" rather than being skipped, and there is no
                // keyword entry.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (params?.stageId?.toString() ?: ""),
                        "gradeIds" to (params?.gradeId?.toString() ?: ""),
                        "channelId" to (params?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                        "albumTypeId" to (params?.albumTypeId ?: "")
                    )
                )
            }
            12 -> {
                val params = primaryTag.link.params
                // Calling toString on a nullable value yields "null", so a missing params object
                // sends "null" for the channel id, name and class id.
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
            // Type 13 opens the article only when newsId is present, passing stageId or 0.
            13 -> {
                val params = primaryTag.link.params
                if (params?.newsId != null) {
                    // 跳转文章
                    ArticleDetailActivity.start(
                        context,
                        intent,
                        params?.newsId!!,
                        params?.stageId ?: 0
                    )
                }
            }
            14 -> {
                // 考试
                val params = primaryTag.link.params

                // Type 14 builds the same map as types 5 and 7.
                FeatureListActivity.putParamsAndStart(
                    context, intent, mapOf(
                        "departmentId" to (params?.stageId?.toString() ?: ""),
                        "gradeIds" to (params?.gradeId?.toString() ?: ""),
                        "channelId" to (params?.subjectIds?.toString() ?: ""),
                        "albumTypeName" to (params?.albumTypeName ?: ""),
                        "schoolName" to (params?.schoolName ?: ""),
                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                        "searchType" to "${params?.searchType}",
                        "schoolId" to "${params?.schoolId ?: 0}",
                        "providerId" to "${params?.providerId ?: 0}",
                        "provider" to "${params?.provider ?: 0}",
                        "scenarioIds" to "${params?.scenarioIds ?: 0}",
                        "isLimitTime" to (params?.isLimitTime?.toString() ?: "false"),
                        "albumTypeId" to (params?.albumTypeId ?: "")
                    )
                )
            }
            15 -> {

                // Type 15 ignores the link params and uses the cached user setting. When no
                // setting is cached, null stage and subject values are passed.
                val settingBean = UserCache.getUserSetting()
                PaperHomeActivity.start(context, settingBean?.stageId, settingBean?.subjectId)
            }
            17 -> {
                //备考
                KaoContentsActivity.start(context, 2)
            }
            30 -> {
                //跳转会员
                val params = primaryTag.link.params
                // When the user is not logged in, mobile login opens. If the cached "from_wechat"
                // flag is true, the params and target type 30 are also serialized under
                // "wechat_param". The return stops the member center from opening in either case.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(params, 30)
                        val type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, type)
                        )
                    }
                    return
                }
                // The member center opens only when chargeType is present. minPrice is converted
                // to Double and stays null when absent, and activityIds defaults to "".
                if (params?.chargeType != null) {
                    MemberCenterActivity.startWithIntent(
                        context,
                        intent,
                        params?.chargeType!!,
                        params.minPrice?.toDouble(),
                        params.activityIds ?: ""
                    )
                }
            }
            31 -> {
                //跳转优惠券
                val params = primaryTag.link.params
                // This is the same login gate as type 30, except that the cached target type is
                // 31.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(params, 31)
                        val type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, type)
                        )
                    }
                    return
                }
                // Once logged in, the voucher screen is started through the shared Intent.
                intent.setClass(context, MineVoucherActivity::class.java)
                context.startActivity(intent)
            }
            32 -> {
                //跳转钱包
                val params = primaryTag.link.params
                // This is the same login gate, with 32 stored as the pending target type.
                if (!ZxxkApplication.isLogin()) {
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(params, 32)
                        val type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, type)
                        )
                    }
                    return
                }
                intent.setClass(context, MineBonusActivity::class.java)
                context.startActivity(intent)
            }
            // Types 17, 40 and 150 open the same contents screen and differ only in the number
            // passed: 2, 4 and 3 respectively.
            40 -> {// 真题
                KaoContentsActivity.start(context, 4)
            }
            41 -> {
                RealQuestionActivity.start(context)
            }
            42 -> {//作文
                CompositionActivity.start(context)
            }
            50 -> {
                //跳转学校搜索
                SchoolSearchActivity.start(context)
            }
            60 -> {
                val params = primaryTag.link.params
                // tagId is converted with toInt before the topic detail opens, and nothing opens
                // when it is null.
                if (params?.tagId != null) {
                    //跳转版块详情页
                    CustomTopicDetailActivity.startWithIntent(context, intent, params.tagId!!.toInt())
                }
            }
            // Types 61 and 62 open the same topic screen, passing 2 and 1 respectively.
            61 -> {
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }
            80 -> {
                val params = primaryTag.link.params
                // Types 80 and 81 both read userId but open different screens, the person page or
                // the organization page. Each does nothing when userId is null.
                if (params?.userId != null) {
                    //跳转个人信息
                    UserInfoPageActivity.start(context, intent, params?.userId!!)
                }
            }
            81 -> {
                //跳转组织信息
                val params = primaryTag.link.params
                if (params?.userId != null) {
                    OrgInfoPageActivity.start(context, intent, params?.userId!!)
                }
            }
            82 -> {
                //跳转学校信息
                val params = primaryTag.link.params
                // Type 82 opens the school page only when schoolId is present.
                if (params?.schoolId != null) {
                    SchoolInfoPageActivity.start(context, intent, params?.schoolId!!)
                }
            }
            // Type 92 starts no activity. Instead, it asks the main activity instance to switch to
            // the category lesson fragment.
            92 -> {
                //跳转精选地方
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }
            95 -> {
                MineTextBookActivity.start(context)
            }
            100 -> {
                //跳转华学豆
                if (!ZxxkApplication.isLogin()) {
                    // This login gate reads primaryTag.link.params directly and stores 100 as the
                    // target type when the "from_wechat" flag is set.
                    context?.let { LoginByMobileActivity.start(it, intent) }
                    if (CacheUtils.getBoolean("from_wechat", false)) {
                        val param = TargetParam(primaryTag.link.params, 100)
                        val type = object : TypeToken<TargetParam>() {}.type
                        CacheUtils.putString(
                            "wechat_param",
                            JsonUtil.toJson(param, type)
                        )
                    }
                    return
                }
                intent.setClass(context, MineBeanActivity::class.java)
                context.startActivity(intent)
            }
            111 -> {
                // Type 111 reaches the same school search screen as type 50, but by setting the
                // class on the shared Intent instead of using the start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }
            120 -> {
                // Type 120 passes the cached stage and subject (null when nothing is cached), a
                // fixed label and 2 to the contents screen.
                val settingBean = UserCache.getUserSetting()
                KaoContentsActivity.start(
                    context,
                    settingBean?.stageId,
                    settingBean?.subjectId,
                    "教辅",
                    2
                )
            }
            121 -> {
                val params = primaryTag.link.params
                // isNullOrEmpty also covers a null params object, so both a missing and an empty
                // keyword lead to the plain organization list.
                if (!params?.keyword.isNullOrEmpty()) {
                    OrganizationListActivity.launchWithKeyword(context, params?.keyword!!)
                } else {
                    OrganizationListActivity.launch(context)
                }
            }
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }
            123 -> {
                BookListActivity.start(context)
            }//书籍列表
            124 -> {
                val params = primaryTag.link.params
                // Type 124 opens book details with id, or 0 when params or id are missing.
                BookDetailActivity.start(context, params?.id ?: 0)
            }//书籍详情
            150 -> {
                KaoContentsActivity.start(context, 3)
            }
            152 -> {
                //跳转作文
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }
            // Type 141 converts the params by serializing them as CustomInfoParams and parsing
            // that JSON as FreeDocumentsRequestBean. This carries over the fields whose JSON names
            // match. Nothing opens when params is null.
            141 -> {
                val params = primaryTag.link.params
                if (params != null) {
                    val type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, type)
                    val freeDocumentsRequestBean = object : TypeToken<FreeDocumentsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, freeDocumentsRequestBean)
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            // Type 142 uses the same JSON round trip as type 141, but parses into
            // FreeAlbumsRequestBean for the same detail screen.
            142-> {
                val params = primaryTag.link.params
                if (params != null) {
                    val type = object : TypeToken<CustomInfoParams>() {}.type
                    val json = JsonUtil.toJson(params, type)
                    val freeAlbumsRequestBean = object : TypeToken<FreeAlbumsRequestBean>() {}.type
                    val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, freeAlbumsRequestBean)
                    DiscoverTopDetailActivity.start(context,bean)
                }
            }
            160 -> {
                // The search type comes from the stage: stage 3 gives 3, stage 4 gives 4, and any
                // other stage, including null, keeps 5. The keyword defaults to "".
                var searchType = 5
                when (primaryTag.link.params?.stageId) {
                    3 -> {
                        searchType = 3
                    }
                    4 -> {
                        searchType = 4
                    }
                }
                AggregateSearchActivity.startSearchByType(
                    context, primaryTag.link.params?.keyword ?: "",
                    searchType
                )
            }
            170 -> {
                //相关课程
                TrainingHomeActivity.start(context, 0)
            }
            200->{
                //跳转登录
                if (context != null) {
                    LoginByMobileActivity.start(context,intent)
                }
            }
            201 -> {
                //浏览器窗口
                val params = primaryTag.link.params
                // Type 201 opens the web view only when a url is present. The url is passed
                // through as given.
                if (params?.url != null) {
                    WebSiteNoTitleActivity.startWithIntent(
                        context,
                        intent,
                        params?.url!!
                    )
                }
            }
        }
    }
}
