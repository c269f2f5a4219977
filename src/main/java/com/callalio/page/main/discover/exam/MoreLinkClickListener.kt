/*
 * Sends a tap on a configured "more" link to a screen. The screen is chosen by the link's numeric
 * target type, and fields from its params object are copied into a string map or into arguments
 * for a start helper. onClick first records the click for auto-tracking and stops if there is no
 * link. It then takes exactly one branch of the when. Some branches require login; for signed-out
 * users they open the mobile login screen and hand the target to cacheWechatParam. featureListArgs
 * builds the shared argument map for the two feature-list branches, and each click gets its own
 * fresh Intent.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.MoreLink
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
import java.lang.reflect.Type

/**
 * The context comes from the constructor's view, not from the clicked view passed to onClick. A
 * null moreLink means clicks are tracked but open nothing.
 */
class MoreLinkClickListener(val view: View, val moreLink: MoreLink?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking runs before the null check below, so every click is recorded even when no
        // screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)

        // Returns when either moreLink or its link is null.
        val link = moreLink?.link ?: return

        val context = view.context
        val params = link.params
        // Created once per click and given to whichever helper or setClass call the chosen branch
        // uses.
        val intent = Intent()
        // Types whose branch is empty (11, 33, 35, 99, 105, 110, 151) do nothing beyond tracking.
        // Any type not listed falls into the empty else.
        when (link.targetType) {

            //搜同步
            1 -> {
                intent.run {
                    // With no keyword, every filter field is sent as text. Kotlin's toString on a
                    // null value gives "null", so a missing field arrives as the string "null"
                    // instead of being left out. If params itself is null, all fifteen entries are
                    // "null".
                    if (params?.keyword.isNullOrEmpty()) {
                        val bundle = mutableMapOf<String, String>().apply {
                            this["stageId"] = params?.stageId.toString()
                            this["subjectId"] = params?.subjectId.toString()
                            this["resourceTypeId"] = params?.resourceTypeId.toString()
                            this["scenarioId"] = params?.scenarioId.toString()
                            this["documentListStyle"] = params?.documentListStyle.toString()
                            this["commercialLevel"] = params?.commercialLevel.toString()
                            this["schoolId"] = params?.schoolId.toString()
                            this["schoolName"] = params?.schoolName.toString()
                            this["provider"] = params?.provider.toString()
                            this["providerId"] = params?.providerId.toString()
                            this["kpointId"] = params?.kpointId.toString()
                            this["examScope"] = params?.examScope.toString()
                            this["softTypeId"] = params?.softTypeId.toString()
                            this["softCateId"] = params?.softCateId.toString()
                            // The value is read from xkwClassId but stored under the key
                            // "classId".
                            this["classId"] = params?.xkwClassId.toString()
                        }
                        ResourceSearchActivity.start(
                            context, intent, bundle, 3
                        )
                    } else {
                        // The !! holds here because isNullOrEmpty returned false, which means both
                        // params and keyword are non-null.
                        ResourceSearchActivity.start(
                            context, params?.keyword!!, 3
                        )
                    }

                }
            }


            //知识点
            2 -> {
                // Opens only when params and documentId are both present; a missing stageId is
                // sent as 0.
                params?.let {
                    it.documentId?.let { docid ->
                        ResourceActivity.start(context, intent, docid, it.stageId ?: 0)
                    }
                }
            }

            //专栏列表
            3 -> {
                // Prefers subjectIds, then subjectId, and treats null and 0 alike as absent. For
                // example, subjectIds=0 and subjectId=5 give "5". If both are missing, or params
                // is null, the result is "".
                val channelId = params?.let {
                    if (it.subjectIds != null && it.subjectIds != 0) it.subjectIds.toString()
                    else if (it.subjectId != null && it.subjectId != 0) it.subjectId.toString()
                    else ""
                } ?: ""
                // featureListArgs has a nullable receiver, so it runs even when params is null.
                // This branch includes the keyword.
                val arg = params.featureListArgs(channelId, true)
                FeatureListActivity.IntentLauncher.putParamsAndStart(context, intent, arg)
            }

            //专栏 文章
            4, 6, 8 -> {
                // Types 4, 6 and 8 open the same screen, but only when albumId is present; stageId
                // defaults to 0.
                params?.let {
                    it.albumId?.let { albumId ->
                        FeatureDetailActivity.start(context, intent, albumId, it.stageId ?: 0)
                    }
                }
            }

            //专栏模块列表
            5, 7, 14 -> {
                val channelId = params?.let {
                    // Only subjectIds is read here. Unlike type 3, a value of 0 is kept as "0",
                    // and no keyword is added.
                    it.subjectIds?.toString() ?: ""
                } ?: ""
                val arg = params.featureListArgs(channelId, false)
                FeatureListActivity.IntentLauncher.putParamsAndStart(context, intent, arg)
            }

            //资讯 - 资讯列表
            12 -> {
                // Null fields become the string "null", as in type 1.
                val arg = mutableMapOf<String, String>().apply {
                    this["channelId"] = params?.channelId.toString()
                    this["channelName"] = params?.channelName.toString()
                    this["classId"] = params?.classId.toString()
                }
                ArticleListActivity.start(context, intent, arg)
            }

            //资讯 - 文章
            13 -> {
                params?.let {
                    // Needs a newsId; a missing stageId defaults to 0.
                    it.newsId?.let { newsId ->
                        ArticleDetailActivity.start(context, intent, newsId, it.stageId ?: 0)
                    }
                }
            }


            //试卷列表
            15 -> {
                // Stage and subject come from the cached user setting, not from the link params.
                // Both are passed as null when no setting is cached.
                val userSetting = UserCache.getUserSetting()
                PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
            }

            //同步学习，直接跳转至知识点与考点列表页面
            17 -> {
                KaoContentsActivity.start(context, 2)
            }

            //会员中心
            30 -> {
                // Types 30, 31, 32 and 100 share this pattern. When logged in, the target screen
                // opens. Otherwise the login screen opens and cacheWechatParam receives this
                // target type.
                if (ZxxkApplication.isLogin()) {
                    params?.let {
                        // The member center opens only when chargeType is present. minPrice is
                        // converted to Double when present, and activityIds defaults to "".
                        it.chargeType?.let { chargeType ->
                            MemberCenterActivity.startWithIntent(
                                context, intent, chargeType,
                                it.minPrice?.toDouble(), it.activityIds ?: ""
                            )
                        }
                    }
                } else {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    // The TypeToken tells JsonUtil to serialize the value as a TargetParam.
                    cacheWechatParam(
                        params, link.targetType, object : TypeToken<TargetParam>() {}.type
                    )
                }
            }

            //红包
            31 -> {
                if (ZxxkApplication.isLogin()) {
                    // This branch targets the activity class directly and starts it without a
                    // helper.
                    intent.setClass(context, MineVoucherActivity::class.java)
                    context.startActivity(intent)
                } else {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    cacheWechatParam(
                        params, link.targetType, object : TypeToken<TargetParam>() {}.type
                    )
                }
            }

            //赠送券
            32 -> {
                if (ZxxkApplication.isLogin()) {
                    intent.setClass(context, MineBonusActivity::class.java)
                    // Same direct start as type 31, but for a different screen.
                    context.startActivity(intent)
                } else {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    cacheWechatParam(
                        params, link.targetType, object : TypeToken<TargetParam>() {}.type
                    )
                }
            }
            //估分
            11, 33 -> {
            }

            //精准写作
            35 -> {
            }

            //真题
            41 -> {
                RealQuestionActivity.start(context)
            }

            //智能作文批改
            42 -> {
                CompositionActivity.start(context)
            }

            //知识点与考点
            40 -> {
                KaoContentsActivity.start(context, 4)
            }

            //搜校帮
            50 -> {
                SchoolSearchActivity.start(context)
            }

            //自定义话题详情
            60 -> {
                // Opens the topic detail only when tagId is non-null; otherwise the tap does
                // nothing.
                val tagId = params?.let { it.tagId }
                if (tagId != null) CustomTopicDetailActivity.startWithIntent(context, intent, tagId)
            }

            //自定义公开话题
            61 -> {
                // Type 61 passes 2 to the same screen, while type 62 below passes 1.
                CustomTopicActivity.startWithIntent(context, intent, 2)
            }

            //自定义我的话题
            62 -> {
                CustomTopicActivity.startWithIntent(context, intent, 1)
            }

            //个人主页
            80 -> {
                val userId = params?.let { it.userId }
                // Opens only with a userId; type 81 below reads the same field for a different
                // screen.
                if (userId != null) UserInfoPageActivity.start(context, intent, userId)
            }
            //机构主页
            81 -> {
                val userId = params?.let { it.userId }
                if (userId != null) OrgInfoPageActivity.start(context, intent, userId)
            }
            //学校主页
            82 -> {
                // Reads schoolId into a variable named userId.
                val userId = params?.let { it.schoolId }
                if (userId != null) SchoolInfoPageActivity.start(context, intent, userId)
            }

            //讲义页面
            92 -> {
                // Uses neither the context nor the intent; the call goes to the instance returned
                // by MainActivity.getInstance().
                MainActivity.getInstance().jumpToCategoryLessonFragment()
            }

            //精准制卷
            95 -> {
                MineTextBookActivity.start(context)
            }

            //专属资料(仅限一条物理)
            99 -> {
            }
            //学币记录
            100 -> {
                if (ZxxkApplication.isLogin()) {
                    intent.setClass(context, MineBeanActivity::class.java)
                    context.startActivity(intent)
                } else {
                    context?.let {
                        LoginByMobileActivity.start(it, intent)
                    }
                    cacheWechatParam(
                        params, link.targetType, object : TypeToken<TargetParam>() {}.type
                    )
                }
            }

            //推荐学校
            105 -> {
            }

            //推荐专业
            110 -> {
            }

            //搜学校列表页
            111 -> {
                // Type 111 starts the school search screen through setClass, whereas type 50 uses
                // the screen's start helper.
                intent.setClass(context, SchoolSearchActivity::class.java)
                context.startActivity(intent)
            }

            //教辅
            120 -> {
                val userSetting = UserCache.getUserSetting()
                // Like type 15, stage and subject come from the cached user setting, not from
                // params.
                KaoContentsActivity.start(
                    context, userSetting?.stageId, userSetting?.subjectId, "教辅", 2
                )
            }

            //学校列表页
            121 -> {
                // Uses the same keyword test as type 1. The !! is safe to reach only because that
                // test has already failed.
                if (params?.keyword.isNullOrEmpty()) {
                    OrganizationListActivity.launch(context)
                } else {
                    OrganizationListActivity.launchWithKeyword(context, params?.keyword!!)
                }
            }

            //查看教材
            122 -> {
                RecentSubjectActivity.launch(context, 0)
            }

            //获取教材
            123 -> {
                BookListActivity.start(context)
            }

            //获取教材
            124 -> {
                // A missing params or id falls back to book id 0.
                val bookId = params?.id ?: 0
                BookDetailActivity.start(context, bookId)
            }

            //免费资料 自定义首页 导流卡片-资料
            141 -> {
                params?.let {
                    // Converts params into the request bean by writing it out as JSON under the
                    // CustomInfoParams type and parsing it back as FreeDocumentsRequestBean.
                    // Fields whose JSON names match carry over.
                    val target = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(target, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }
            //免费资料 自定义首页 导流卡片-文章
            142 -> {
                params?.let {
                    // Same JSON round trip as type 141, but the result is parsed as
                    // FreeAlbumsRequestBean.
                    val target = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                    val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(target, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                    DiscoverTopDetailActivity.start(context, bean)
                }
            }

            //中考系列真题
            150 -> {
                KaoContentsActivity.start(context, 3)
            }

            //中考系列 - 非真题
            151 -> {
            }

            //中考系列 - 文章
            152 -> {
                ZhongkaoArticleActivity.startWithIntent(context, intent)
            }

            //聚合搜索列表
            160 -> {
                // Maps stageId 3 to search type 3 and 4 to 4. Any other value, including null,
                // gives 5; for example, stageId 2 gives 5.
                val type = when (params?.stageId) {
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

                // A null or empty keyword is passed as "".
                AggregateSearchActivity.startSearchByType(
                    context, if (params?.keyword.isNullOrEmpty()) "" else params?.keyword!!, type
                )
            }

            //AI培优
            170 -> {
                TrainingHomeActivity.start(context, 0)
            }

            //未登录
            200 -> {
                // Opens login without calling cacheWechatParam, unlike the login-gated branches
                // above.
                context?.let {
                    LoginByMobileActivity.start(it, intent)
                }
            }

            //跳转到指定 url
            201 -> {
                // Opens the page only when a url is present.
                params?.let {
                    it.url?.let { url ->
                        WebSiteNoTitleActivity.startWithIntent(context, intent, url)
                    }
                }
            }

            else -> {}
        }

    }

    /**
     * Gives every entry a default when the receiver or the field is null. Ids and names default to
     * "". featureTypeId, schoolId, providerId, provider and scenarioIds default to "0", and
     * isLimitTime defaults to "false". For example, a null receiver with channelId "5" gives
     * departmentId "", channelId "5", featureTypeId "0" and isLimitTime "false".
     */
    private fun CustomInfoParams?.featureListArgs(channelId: String, withKeyword: Boolean): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            this["departmentId"] = this@featureListArgs?.stageId?.toString() ?: ""
            this["gradeIds"] = this@featureListArgs?.gradeId?.toString() ?: ""
            this["channelId"] = channelId
            this["albumTypeName"] = this@featureListArgs?.albumTypeName ?: ""

            this["schoolName"] = this@featureListArgs?.schoolName ?: ""
            this["featureTypeId"] = (this@featureListArgs?.featureTypeId ?: 0).toString()
            // searchType uses plain toString, so a missing value becomes "null" rather than a
            // default.
            this["searchType"] = this@featureListArgs?.searchType.toString()
            this["schoolId"] = (this@featureListArgs?.schoolId ?: 0).toString()
            this["providerId"] = (this@featureListArgs?.providerId ?: 0).toString()
            this["provider"] = this@featureListArgs?.provider?.toString() ?: "0"
            this["scenarioIds"] = this@featureListArgs?.scenarioIds?.toString() ?: "0"
            // Only type 3 passes true, so only that branch adds a keyword.
            if (withKeyword) {
                this["keyword"] = this@featureListArgs?.keyword ?: ""
            }
            this["isLimitTime"] = this@featureListArgs?.isLimitTime?.toString() ?: "false"
            this["albumTypeId"] = this@featureListArgs?.albumTypeId ?: ""
        }

    }

    // Stores the pending target as JSON when the app was opened from WeChat
    private fun cacheWechatParam(params: CustomInfoParams?, targetType: Int, type: Type) {
        // Writes nothing unless the cached "from_wechat" flag is true; the flag reads as false
        // when it is unset. The stored JSON pairs the params, which may be null, with the target
        // type.
        if (CacheUtils.getBoolean("from_wechat", false)) {
            CacheUtils.putString(
                "wechat_param", JsonUtil.toJson(TargetParam(params, targetType), type)
            )
        }
    }


}
