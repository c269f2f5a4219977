/*
 * Turns a tap on a search result's "more" link into navigation to the screen that the link's
 * numeric target type names. Each click is first reported to the auto-track helper; then the
 * link's target type and parameter object are read from the MoreBean, and a single `when` hands
 * them to the matching activity's start helper, together with one fresh Intent. Some branches
 * first flatten the parameters into a map of strings, and two of them convert the parameters into
 * another request bean by a JSON round trip. Several account targets check the login state first.
 * When the user is logged out they open the login screen instead and may persist the pending
 * target as JSON in the cache.
 */
package com.callalio.page.setresource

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

/**
 * Click listener for one adapter row. It keeps no mutable state of its own: everything it needs
 * comes from the constructor references, and the adapter supplies the Context used for every
 * launch.
 */
internal class SearchMoreLinkClickListener(
    private val moreBean: MoreBean?,
    private val searchLog: SearchLog?,
    private val adapter: SearchResourceAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    /**
     * Runs the whole dispatch on each click. A null MoreBean, a null link or an unlisted target
     * type all end without opening anything, and the click is still tracked. The `return`
     * expressions inside the inline `let` blocks exit onClick itself.
     */
    override fun onClick(v: View?) {
        // Tracking runs before any null check, so every tap is reported even when no screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        moreBean?.let { more ->
            val context = adapter.adapterContext

            // Leaves onClick entirely when the MoreBean has no link, so no Intent is built.
            val linkParams = more.link ?: return
            val targetType = linkParams.targetType
            val param = linkParams.params

            // One Intent shared by whichever branch runs. Most branches pass it into a start
            // helper, and the account branches set its class and start it directly.
            val intent = Intent()
            when (targetType) {
                1 -> {
                    // With a null param the safe-call chain yields null, which counts as empty, so
                    // this filter branch also handles a missing parameter object.
                    if (param?.keyword.isNullOrEmpty()) {
                        // Kotlin's toString on a null receiver returns the text "null", so a
                        // missing field becomes the string "null" rather than an empty string. For
                        // example, with subjectId absent the map gets "subjectId" to "null". Any
                        // code reading these values must handle that text.
                        val resourceBundle = mapOf(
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
                            "classId" to param?.xkwClassId.toString()
                        )
                        ResourceSearchActivity.start(
                            context,
                            intent,
                            resourceBundle,
                            3
                        )
                    } else {
                        // Keyword path: only the keyword and the same numeric argument as the
                        // filter path are passed, and all other parameters are ignored.
                        ResourceSearchActivity.start(
                            context,
                            param?.keyword ?: "",
                            3
                        )
                    }
                }
                2 -> {
                    param?.let {
                        it.documentId?.let { documentId ->
                            ResourceActivity
                                .start(
                                    context,
                                    intent,
                                    documentId,
                                    it.stageId?.toInt() ?: 0
                                )
                        }
                    }
                }
                // Chooses the channel. For example, subjectIds = 0 and subjectId = 12 gives "12";
                // subjectIds = 7 gives "7" whatever subjectId is; both null or zero gives "".
                3 -> {
                    // 优先使用非0的subjectIds，否则使用非0的subjectId
                    val subjectId =
                        param?.subjectIds?.takeIf { it != 0 }?.toString()
                            ?: param?.subjectId?.takeIf { it != 0 }?.toString() ?: ""

                    // The defaults differ by key: text fields fall back to "", numeric ones to
                    // "0", and isLimitTime to "false". searchType has no default, so a missing
                    // value is sent as "null".
                    FeatureListActivity.putParamsAndStart(context,intent,mapOf("departmentId" to (param?.stageId?.toString() ?: ""),
                        "gradeIds" to (param?.gradeId?.toString() ?: ""),
                        "channelId" to subjectId,
                        "albumTypeName" to (param?.albumTypeName ?: ""),
                        "schoolName" to (param?.schoolName ?: ""),
                        "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                        "searchType" to param?.searchType.toString(),
                        "schoolId" to (param?.schoolId ?: 0).toString(),
                        "providerId" to (param?.providerId ?: 0).toString(),
                        "provider" to (param?.provider ?: 0).toString(),
                        "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                        "keyword" to (param?.keyword ?: ""),
                        "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (param?.albumTypeId ?: ""))
                      )
                }
                // Three target types share one detail screen. Nothing opens unless albumId is
                // present, and a missing stageId is sent as 0.
                4,6,8 -> {
                    param?.let {
                        it.albumId?.let { albumId ->
                            FeatureDetailActivity.start(
                                context,
                                intent,
                                albumId,
                                it.stageId?.toInt() ?: 0
                            )
                        }
                    }
                }
                // Unlike type 3, subjectIds is used as it is, with no zero check and no subjectId
                // fallback. A zero here is sent as "0".
                5, 7, 14 -> {
                    val subjectId = param?.subjectIds?.toString() ?: ""

                    // Same keys as the type 3 map except that keyword is not sent, so any keyword
                    // on these links is dropped.
                    FeatureListActivity.putParamsAndStart(context,intent,mapOf("departmentId" to (param?.stageId?.toString() ?: ""),
                        "gradeIds" to (param?.gradeId?.toString() ?: ""),
                        "channelId" to subjectId,
                        "albumTypeName" to (param?.albumTypeName ?: ""),
                        "schoolName" to (param?.schoolName ?: ""),
                        "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                        "searchType" to param?.searchType.toString(),
                        "schoolId" to (param?.schoolId ?: 0).toString(),
                        "providerId" to (param?.providerId ?: 0).toString(),
                        "provider" to (param?.provider ?: 0).toString(),
                        "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                        "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                        "albumTypeId" to (param?.albumTypeId ?: ""))
                    )
                }

                //要闻速览
                12 -> {
                    // Each value goes through toString on a possibly null receiver, so a missing
                    // channel or class is passed as the string "null".
                    ArticleListActivity.start(
                        context, intent, mapOf("channelId" to param?.channelId.toString(),
                            "channelName" to param?.channelName.toString(),
                            "classId" to param?.classId.toString())
                    )
                }
                //要闻速览详情
                13 -> {
                    // The detail screen opens only when newsId is present; a missing stageId
                    // becomes 0.
                    param?.let {
                        it.newsId?.let { newsId ->
                            ArticleDetailActivity
                                .start(
                                    context,
                                    intent,
                                    newsId,
                                    it.stageId?.toInt() ?: 0
                                )
                        }
                    }
                }
                // Ignores the link parameters. Stage and subject come from the cached user
                // setting, and both are passed as null when no setting is cached.
                15 -> {
                    val userSetting = UserCache.getUserSetting()
                    PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
                }
                // Launches the contents screen with a fixed mode argument. Types 40 and 150 reach
                // the same screen with other values.
                17 -> {
                    KaoContentsActivity.start(context, 2)
                }
                //会员中心
                30 -> {
                    // Logged-out path: the login screen opens instead of the member centre. The
                    // link's parameters and type are saved only when the cached "from_wechat" flag
                    // is true. Types 31, 32 and 100 repeat this pattern.
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            // Wraps the parameters and target type together and serialises them
                            // with an explicit TypeToken, storing the JSON under "wechat_param".
                            val data = TargetParam(param, targetType)
                            val typeToken = object : TypeToken<TargetParam>() {}.type

                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(data, typeToken)
                            )
                        }
                    } else {
                       // If the parameter object is null, nothing opens. If chargeType is null,
                       // the `return` leaves onClick, so the member centre needs a charge type. A
                       // missing minPrice is passed as null, and missing activityIds as "".
                       param?.let {
                           MemberCenterActivity
                               .startWithIntent(
                                   context,
                                   intent,
                                   it.chargeType ?: return,
                                   it.minPrice?.toDouble(),
                                   it.activityIds?:""
                               )
                       }
                    }
                }
                //我的优惠券
                31 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val data = TargetParam(param, targetType)
                            val typeToken = object : TypeToken<TargetParam>() {}.type

                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(data, typeToken)
                            )
                        }
                    } else {
                        // Logged in: the shared Intent is pointed at the voucher screen and
                        // started directly, without a start helper, so no extras are added here.
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                //我的问学金
                32 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val data = TargetParam(param, targetType)
                            val typeToken = object : TypeToken<TargetParam>() {}.type

                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(data, typeToken)
                            )
                        }
                    } else {
                        // Same direct launch as the voucher branch, aimed at the bonus screen.
                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                40 -> {
                    KaoContentsActivity.start(context, 4)
                }
                //历年真题
                41 -> {
                    RealQuestionActivity.start(context)
                }
                //名师作文
                42 -> {
                    CompositionActivity.start(context)
                }
                //选择学校
                50 -> {
                    SchoolSearchActivity.start(context)
                }
                // Opens the topic detail only when tagId is present; otherwise the click does
                // nothing.
                60 -> {
                    param?.let {
                        it.tagId?.let { tagId ->
                            CustomTopicDetailActivity.startWithIntent(
                                context,
                                intent,
                                tagId
                            )
                        }
                    }
                }
                //精选名师专题
                61 -> {
                    // Types 61 and 62 open the same topic list and differ only in the integer
                    // passed: 2 for type 61 and 1 for type 62.
                    CustomTopicActivity.startWithIntent(context, intent, 2)
                }
                //特色专题
                62 -> {
                    CustomTopicActivity.startWithIntent(context, intent, 1)
                }
                //个人主页
                80 -> {
                    // Types 80 and 81 both read userId but open different profile screens. A
                    // missing userId opens nothing.
                    param?.let {
                        it.userId?.let { userId ->
                            UserInfoPageActivity.start(context, intent, userId)
                        }
                    }
                }
                //机构主页
                81 -> {
                    param?.let {
                        it.userId?.let { userId ->
                            OrgInfoPageActivity.start(context, intent, userId)
                        }
                    }

                }
                //学校主页
                82 -> {
                      // Uses schoolId as the page key, so a link without one does nothing.
                      param?.let {
                          it.schoolId?.let { schoolId ->
                              SchoolInfoPageActivity.start(context, intent, schoolId)
                          }
                      }

                }
                // Opens no new activity. It calls into the instance returned by
                // MainActivity.getInstance() to switch its fragment, so this branch depends on
                // that call returning a usable main screen.
                92 -> {
                    MainActivity.getInstance().jumpToCategoryLessonFragment()
                }
                //我的教材
                95 -> {
                    MineTextBookActivity.start(context)
                }
                100 -> {
                    if (!ZxxkApplication.isLogin()) {
                        LoginByMobileActivity.start(context, intent)
                        if (CacheUtils.getBoolean("from_wechat", false)) {
                            val data = TargetParam(param, targetType)
                            val typeToken = object : TypeToken<TargetParam>() {}.type

                            CacheUtils.putString(
                                "wechat_param",
                                JsonUtil.toJson(data, typeToken)
                            )
                        }
                    } else {
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                }
                // Reaches the same school search screen as type 50, but through the shared Intent
                // and setClass instead of the screen's start helper.
                111 -> {
                    intent.setClass(context, SchoolSearchActivity::class.java)
                    context.startActivity(intent)
                }

                // Like type 15, it ignores the link parameters and uses the cached user setting's
                // stage and subject, plus a fixed text label and mode 2.
                120 -> {
                    val setting = UserCache.getUserSetting()
                    KaoContentsActivity.start(
                        context,
                        setting?.stageId,
                        setting?.subjectId,
                        "教辅",
                        2
                    )
                }

                //机构列表
                121 -> {
                    // An empty keyword is treated the same as a missing one, so "" opens the
                    // unfiltered organisation list.
                    val keyword = param?.keyword
                    if (!keyword.isNullOrEmpty()) {
                        OrganizationListActivity.launchWithKeyword(
                            context,
                            keyword
                        )
                    } else {
                        OrganizationListActivity.launch(context)
                    }
                }

                //最近学科
                122 -> {
                    RecentSubjectActivity.launch(context, 0)
                }

                //全部书籍
                123 -> {
                    BookListActivity.start(context)
                }

                //书籍详情
                124 -> {
                    // A missing id, or a null parameter object, opens the book detail with id 0.
                    BookDetailActivity.start(context, param?.id ?: 0)
                }

                // Converts the parameters by serialising them as CustomInfoParams and parsing the
                // JSON as FreeAlbumsRequestBean. Only fields whose JSON names match in both types
                // carry their values across, and the rest keep whatever the parser leaves in them.
                142 -> {
                    param?.let {
                        val string = JsonUtil.toJson(
                            param, object : TypeToken<CustomInfoParams>() {}.type)


                        val bean  =
                            JsonUtil.fromJson(string,object :
                                TypeToken<FreeAlbumsRequestBean>(){}.type) as FreeAlbumsRequestBean


                        DiscoverTopDetailActivity.start(
                            context,
                            bean
                        )
                    }
                }

                // Same JSON round trip as type 142, except that the target bean is
                // FreeDocumentsRequestBean. The same detail screen is started with it.
                141 -> {
                    param?.let {
                        val string = JsonUtil.toJson(
                            param, object : TypeToken<CustomInfoParams>() {}.type)


                        val bean  =
                            JsonUtil.fromJson(string,object :
                                TypeToken<FreeDocumentsRequestBean>(){}.type) as FreeDocumentsRequestBean


                        DiscoverTopDetailActivity.start(
                            context,
                            bean
                        )
                    }
                }

                // Opens the login screen whatever the current login state is.
                200 -> {
                    LoginByMobileActivity.start(context, intent)
                }

                201 -> {
                    // Without a URL, the `return` leaves onClick and no page opens. A null
                    // parameter object also opens nothing.
                    param?.let {
                        WebSiteNoTitleActivity.startWithIntent(
                            context,
                            intent,
                            it.url ?: return
                        )
                    }
                }

                152 -> {
                    ZhongkaoArticleActivity.startWithIntent(context, intent)
                }

                150 -> {
                    KaoContentsActivity.start(context, 3)
                }
                //搜索结果页
                160 -> {
                    // Maps the stage onto a search scope. Stages 3 and 4 pass through unchanged,
                    // and any other value, null included, becomes 5. For example, stageId 2 gives
                    // scope 5.
                    val searchScope =
                        when (param?.stageId) {
                            3 -> 3
                            4 -> 4
                            else -> 5
                        }
                    // A missing keyword is sent as "", so the aggregate search still opens, with
                    // an empty query.
                    AggregateSearchActivity.startSearchByType(context, param?.keyword ?: "", searchScope)
                }

                // Opens the training home with a fixed argument of 0 and ignores the link
                // parameters.
                170 -> {
                    TrainingHomeActivity.start(context, 0)
                }

                else -> {

                }
            }
            // Makes the `let` lambda yield Unit whatever value the `when` branches produce, so the
            // block's result type stays fixed as branches are added.
            Unit
        }
    }
}
