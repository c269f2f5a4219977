/*
 * Turns a click on an item of a user info page's recent list into navigation. The item's untyped
 * data is converted through JSON into a MoreBean, and the link's integer target type chooses the
 * branch. Each branch copies fields from the link's params into the arguments or extras of one
 * destination screen. A single empty Intent is built per click and handed to whichever starter the
 * branch calls. Some branches send signed-out users to the mobile login page first, and may also
 * save the pending target in the cache.
 */
package com.callalio.page.infopage

import android.content.Intent
import android.view.View
import com.google.gson.reflect.TypeToken
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.LinkBean
import com.callalio.bean.MoreBean
import com.callalio.bean.TargetParam
import com.callalio.bean.UserSettingBean
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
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
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.CustomInfoParamsAltTypeToken
import com.callalio.util.CustomInfoParamsTypeToken
import com.callalio.util.FreeAlbumsRequestBeanTypeToken
import com.callalio.util.FreeDocumentsRequestBeanTypeToken
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache

/**
 * Opens the page that the link of a clicked recent item points at, chosen by the link's target type.
 */
class InfoPageClickHandler(private val activity: UserInfoPageActivity) : OnHeaderClickAdapter() {

    /**
     * Only a click on a view with id R.id.info_ll_item_root does anything; every other viewType
     * and every unmatched target type falls into an empty else branch, so the click is ignored.
     * The item is read from activity.resourceList, so the list must already be loaded and must
     * line up with the adapter's positions.
     */
    override fun onHeaderClick(view: View?, viewType: Int, adapterPos: Int) {
        when (viewType) {
            R.id.info_ll_item_root -> {
                // position 0 is the header, so the list index is one less
                val commonBean = activity.resourceList[adapterPos - 1].data
                // The data field is untyped, so it is written to JSON as Any and read back as
                // MoreBean. This maps whatever map or object it holds onto MoreBean's fields by
                // name, and yields null when nothing can be mapped.
                val moreBean: MoreBean? = JsonUtil.fromJson(JsonUtil.toJson(commonBean, object : TypeToken<Any?>() {}.type), object : TypeToken<MoreBean?>() {}.type)
                // Without a MoreBean or a link there is nowhere to go, so the handler returns
                // before any Intent is built.
                val link: LinkBean = moreBean?.link ?: return
                // One fresh Intent per click; branches that call setClass fill it in, and the rest
                // pass it to a starter that presumably adds extras.
                val intent = Intent()
                // The target type decides the destination; params may be null, which is why nearly
                // every field read below uses a safe call.
                val type: Int = link.targetType
                val params = link.params
                when (type) {
                    92 -> {
                        MainActivity.getInstance().jumpToCategoryLessonFragment()
                    }
                    12 -> {
                        // A string template turns a missing value into the text "null". With
                        // params absent, channelId is sent as "null", not as an empty string.
                        ArticleListActivity.start(activity, intent, mapOf(
                                "channelId" to "${params?.channelId}",
                                "channelName" to "${params?.channelName}",
                                "classId" to "${params?.classId}"
                        ))
                    }
                    13 -> {
                        // Nothing opens unless newsId is present. A missing stageId is replaced by
                        // 0, so a link with newsId 5 and no stage starts the article with (5, 0).
                        if (params?.newsId != null) {
                            if (params.stageId != null) {
                                ArticleDetailActivity.start(activity, intent!!, params.newsId!!, params.stageId)
                            } else {
                                ArticleDetailActivity.start(activity, intent!!, params.newsId!!, 0)
                            }
                        }
                    }
                    41 -> RealQuestionActivity.start(activity)
                    42 -> CompositionActivity.start(activity)
                    152 -> ZhongkaoArticleActivity.startWithIntent(activity, intent)

                    14 -> {
                        // Each missing value gets a default before it becomes text: "" for ids and
                        // names, 0 for numeric filters, "false" for isLimitTime. searchType has no
                        // default, so a missing one is sent as "null". Note that the channelId
                        // extra is filled from subjectIds.
                        FeatureListActivity.putParamsAndStart(activity, intent, mapOf(
                                "departmentId" to "${params?.stageId ?: ""}",
                                "gradeIds" to "${params?.gradeId ?: ""}",
                                "channelId" to "${params?.subjectIds ?: ""}",
                                "albumTypeName" to "${params?.albumTypeName ?: ""}",
                                "schoolName" to "${params?.schoolName ?: ""}",
                                "featureTypeId" to "${params?.featureTypeId ?: 0}",
                                "searchType" to "${params?.searchType}",
                                "schoolId" to "${params?.schoolId ?: 0}",
                                "providerId" to "${params?.providerId ?: 0}",
                                "provider" to "${params?.provider ?: 0}",
                                "scenarioIds" to "${params?.scenarioIds ?: 0}",
                                "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${params?.albumTypeId ?: ""}"
                        ))
                    }
                    5, 7 -> {
                        // Types 5 and 7 build the same extras as type 14, so a change to one list
                        // must be repeated in the others to keep them alike.
                        FeatureListActivity.putParamsAndStart(activity, intent, mapOf(
                                "departmentId" to "${params?.stageId ?: ""}",
                                "gradeIds" to "${params?.gradeId ?: ""}",
                                "channelId" to "${params?.subjectIds ?: ""}",
                                "albumTypeName" to "${params?.albumTypeName ?: ""}",
                                "schoolName" to "${params?.schoolName ?: ""}",
                                "featureTypeId" to "${params?.featureTypeId ?: 0}",
                                "searchType" to "${params?.searchType}",
                                "schoolId" to "${params?.schoolId ?: 0}",
                                "providerId" to "${params?.providerId ?: 0}",
                                "provider" to "${params?.provider ?: 0}",
                                "scenarioIds" to "${params?.scenarioIds ?: 0}",
                                "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${params?.albumTypeId ?: ""}"
                        ))
                    }
                    3 -> {
                        // Unlike types 14, 5 and 7, channelId falls back from subjectIds to
                        // subjectId, and a keyword extra is added. For example, subjectIds 0 and
                        // subjectId 7 send "7", and both null or 0 send "". A subjectIds of 12
                        // wins over any subjectId.
                        FeatureListActivity.putParamsAndStart(activity, intent, mapOf(
                                "departmentId" to "${params?.stageId ?: ""}",
                                "gradeIds" to "${params?.gradeId ?: ""}",
                                "channelId" to "${params?.let {
                                    if (it.subjectIds != null && it.subjectIds != 0) it.subjectIds.toString() else {
                                        if (it.subjectId != null && it.subjectId != 0) {
                                            it.subjectId.toString()
                                        } else {
                                            ""
                                        }
                                    }
                                } ?: ""}",
                                "albumTypeName" to "${params?.albumTypeName ?: ""}",
                                "schoolName" to "${params?.schoolName ?: ""}",
                                "featureTypeId" to "${params?.featureTypeId ?: 0}",
                                "searchType" to "${params?.searchType}",
                                "schoolId" to "${params?.schoolId ?: 0}",
                                "providerId" to "${params?.providerId ?: 0}",
                                "provider" to "${params?.provider ?: 0}",
                                "scenarioIds" to "${params?.scenarioIds ?: 0}",
                                "keyword" to "${params?.keyword ?: ""}",
                                "isLimitTime" to "${params?.isLimitTime ?: "false"}",
                                "albumTypeId" to "${params?.albumTypeId ?: ""}"
                        ))

                    }
                    4, 6, 8 -> {
                        // Types 4, 6 and 8 share one branch. It needs albumId and uses stageId 0
                        // when no stage is given.
                        if (params?.albumId != null) {
                            if (params.stageId != null) {
                                FeatureDetailActivity.start(activity, intent!!, params.albumId!!, params.stageId)
                            } else {
                                FeatureDetailActivity.start(activity, intent!!, params.albumId!!, 0)
                            }
                        }
                    }
                    1 -> {
                        // The keyword picks which ResourceSearchActivity starter runs. Both calls
                        // pass 3.
                        val keyword = params?.keyword
                        if (keyword.isNullOrEmpty()) {
                            // With no keyword, the search opens with filter extras. None of them
                            // has a default, so each missing field arrives as "null". The classId
                            // extra is taken from xkwClassId.
                            ResourceSearchActivity.start(activity, option = intent, intentMap = mapOf(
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
                            ), type = 3)
                        } else {
                            // With a keyword, only the keyword is passed and every other param is
                            // dropped.
                            ResourceSearchActivity.start(activity, keyword, 3)
                        }
                    }
                    2 -> {
                        if (params?.documentId != null) {
                            // The local copy of stageId gives a stable non-null value after the
                            // check. A missing stage becomes 0, as in the other detail branches.
                            val stageId: Int? = params.stageId
                            if (stageId != null) {
                                ResourceActivity.start(activity, intent!!, params.documentId!!, stageId)
                            } else {
                                ResourceActivity.start(activity, intent!!, params.documentId!!, 0)
                            }
                        }
                    }
                    15 -> {
                        // Stage and subject come from the cached user setting, not from the link.
                        // If no setting is cached, both arguments are null.
                        val userSettingBean = UserCache.getUserSetting()
                        PaperHomeActivity.start(activity, userSettingBean?.stageId, userSettingBean?.subjectId)
                    }
                    120 -> {
                        val userSettingBean: UserSettingBean? = UserCache.getUserSetting()
                        // Same cached stage and subject as type 15, plus a fixed title string and
                        // the number 2.
                        KaoContentsActivity.start(activity, userSettingBean?.stageId, userSettingBean?.subjectId, "教辅", 2)
                    }
                    150 -> {
                        // Types 150, 40 and 17 all open KaoContentsActivity through a second
                        // starter that takes only a number: 3, 4 and 2 in turn.
                        KaoContentsActivity.start(activity, 3)
                    }

                    40 -> {
                        KaoContentsActivity.start(activity, 4)
                    }

                    17 -> {
                        KaoContentsActivity.start(activity, 2)
                    }
                    121 -> {
                        // An empty or missing keyword opens the plain organization list; otherwise
                        // the keyword is passed, and the non-null assertion holds because of the
                        // check.
                        if (params?.keyword.isNullOrEmpty()) {
                            OrganizationListActivity.launch(activity)
                        } else {
                            OrganizationListActivity.launchWithKeyword(activity, params?.keyword!!)
                        }
                    }
                    122 -> {
                        RecentSubjectActivity.launch(activity, 0)
                    }
                    123 -> {
                        BookListActivity.start(activity)
                    }
                    124 -> {
                        // A missing id is sent as 0 instead of skipping the launch, unlike the
                        // detail branches that require their id.
                        BookDetailActivity.start(activity, params?.id ?: 0)
                    }
                    170 -> {
                        TrainingHomeActivity.start(activity, 0)
                    }
                    160 -> {
                        // Only stage 3 or 4 passes through. Any other value, null included,
                        // becomes 5, so a stageId of 2 searches with 5.
                        val stageId = when (params?.stageId) {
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
                        // A null or empty keyword becomes "", so the search always receives a
                        // non-null string.
                        val keyword = if (params?.keyword.isNullOrEmpty()) {
                            ""
                        } else {
                            params?.keyword!!
                        }
                        AggregateSearchActivity.startSearchByType(activity, keyword, stageId)
                    }

                    100 -> {
                        // A signed-out user is sent to login, and the bean page is not opened on
                        // this click.
                        if (!ZxxkApplication.isLogin()) {
                            LoginByMobileActivity.start(activity, intent)
                            // Only when the cached "from_wechat" flag is true are the link params
                            // and the target type saved as JSON under "wechat_param". Without the
                            // flag the target is not kept.
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                val targetParam = TargetParam(params, type)
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object : TypeToken<TargetParam?>() {}.type))
                            }
                        } else {
                            // For a signed-in user the shared Intent is pointed at
                            // MineBeanActivity and started directly.
                            intent.setClass(activity, MineBeanActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }

                    80 -> {
                        // Types 80, 81 and 82 open a user, organization or school info page, and
                        // each needs its id. A missing userId or schoolId means nothing happens.
                        if (params?.userId != null) {
                            UserInfoPageActivity.start(activity, intent, params.userId!!)
                        }
                    }
                    81 -> {
                        if (params?.userId != null) {
                            OrgInfoPageActivity.start(activity, intent, params.userId!!)
                        }
                    }
                    82 -> {
                        if (params?.schoolId != null) {
                            SchoolInfoPageActivity.start(activity, intent, params.schoolId!!)
                        }
                    }

                    111 -> {
                        // Starts the school search on the shared Intent. Type 50 below reaches the
                        // same screen through its own starter.
                        intent.setClass(activity, SchoolSearchActivity::class.java)
                        activity.startActivity(intent)
                    }
                    95 -> {
                        MineTextBookActivity.start(activity)
                    }
                    61 -> {
                        // Types 61 and 62 open the same custom topic screen and differ only in the
                        // number passed: 2 and 1.
                        CustomTopicActivity.startWithIntent(activity, intent, 2)
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(activity, intent, 1)
                    }
                    60 -> {
                        // The topic detail opens only when tagId is present.
                        if (params?.tagId != null) {
                            CustomTopicDetailActivity.startWithIntent(activity, intent, params.tagId!!)
                        }
                    }

                    141 -> {
                        if (params != null) {
                            // The params are written to JSON and read back as
                            // FreeDocumentsRequestBean, so fields carry over by name. If toJson
                            // gives null, bean is null and is still passed on.
                            val bean = JsonUtil.toJson(params, CustomInfoParamsTypeToken().type)?.let {
                                JsonUtil.fromJson<FreeDocumentsRequestBean>(it, FreeDocumentsRequestBeanTypeToken().type)
                            }
                            DiscoverTopDetailActivity.start(activity, bean)
                        }
                    }
                    142 -> {
                        if (params != null) {
                            // Same conversion as type 141, but with the alternate params token and
                            // FreeAlbumsRequestBean as the result.
                            val bean = JsonUtil.toJson(params, CustomInfoParamsAltTypeToken().type)?.let {
                                JsonUtil.fromJson<FreeAlbumsRequestBean>(it, FreeAlbumsRequestBeanTypeToken().type)
                            }
                            DiscoverTopDetailActivity.start(activity, bean)
                        }
                    }

                    50 -> {
                        SchoolSearchActivity.start(activity)
                    }

                    201 -> {
                        // A link without a url opens nothing; no check is made on what the url
                        // holds.
                        val url: String? = params?.url
                        if (url != null) {
                            WebSiteNoTitleActivity.startWithIntent(activity, intent, url)
                        }
                    }

                    30 -> {
                        // Same login and cache step as type 100. The early return keeps the member
                        // center from opening for a signed-out user.
                        if (!ZxxkApplication.isLogin()) {
                            LoginByMobileActivity.start(activity, intent)
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                val targetParam = TargetParam(params, type)
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object : TypeToken<TargetParam?>() {}.type))
                            }
                            return
                        }
                        // The member center needs chargeType. minPrice is converted to Double, or
                        // stays null if missing, and missing activityIds become "".
                        if (params?.chargeType != null) {
                            MemberCenterActivity.startWithIntent(activity, intent, params.chargeType!!, params.minPrice?.toDouble(), params.activityIds ?: "")
                        }
                    }

                    31 -> {
                        // Types 31 and 32 repeat the same login gate, then open the voucher page
                        // or the bonus page on the shared Intent.
                        if (!ZxxkApplication.isLogin()) {
                            LoginByMobileActivity.start(activity, intent)
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                val targetParam = TargetParam(params, type)
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object : TypeToken<TargetParam?>() {}.type))
                            }
                            return
                        }
                        intent.setClass(activity, MineVoucherActivity::class.java)
                        activity.startActivity(intent)
                    }
                    32 -> {
                        if (!ZxxkApplication.isLogin()) {
                            LoginByMobileActivity.start(activity, intent)
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                val targetParam = TargetParam(params, type)
                                CacheUtils.putString("wechat_param", JsonUtil.toJson(targetParam, object : TypeToken<TargetParam?>() {}.type))
                            }
                            return
                        }
                        intent.setClass(activity, MineBonusActivity::class.java)
                        activity.startActivity(intent)
                    }

                    200 -> {
                        // Opens the login page whatever the current sign-in state is, and saves
                        // nothing to the cache.
                        LoginByMobileActivity.start(activity, intent)
                    }

                    else -> {
                    }
                }

            }
            else -> {
            }
        }
    }
}
