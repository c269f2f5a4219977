/*
 * Turns a tap on a "more" item into navigation: each click is tracked first, then the link on the
 * bound MoreBean picks a screen by its numeric targetType and passes the link's params to that
 * screen's starter. The click uses the context of the view given at construction, not the view
 * passed to onClick, and a fresh Intent is built on every click and handed to the starters that
 * accept one. A required id that is null makes the handler return without opening anything. Some
 * targets first check the login state and, when the user is logged out, open the mobile login
 * screen instead and may cache the pending target.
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
import com.callalio.bean.MoreBean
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
 * Both constructor values are kept for the listener's lifetime, so one instance always opens the
 * same link; a null moreBean turns every click into a tracked no-op.
 */
class MoreItemClickListener2(val view: View, val moreBean: MoreBean?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Tracking runs before any null check or early return, so every click is recorded even
        // when no screen opens.
        DataAutoTrackHelper.trackViewOnClick(v)

        // Nothing happens after tracking when either moreBean or its link is null.
        moreBean?.let { more->
            more.link?.let {link ->
                val context = view.context
                // targetType selects the branch below; the when has no else, so an unlisted or
                // null type opens nothing.
                val targetType = link.targetType
                val param = link.params
                // This intent is new for each click and is either filled by a starter or given a
                // class with setClass and then started.
                val intent = Intent()
                when (targetType) {
                    // A non-empty keyword takes the plain keyword search and returns early;
                    // otherwise every filter field is sent as a string.
                    1 -> {
                        val keyword = param?.keyword
                        if (!keyword.isNullOrEmpty()) {
                            ResourceSearchActivity.start(context, keyword, 3)
                            return
                        }
                        // Here `param?.x.toString()` gives the text "null" when param or the field
                        // is null. For example, stageId 2 with subjectId missing sends "2" and
                        // "null". The value for classId comes from xkwClassId.
                        ResourceSearchActivity.start(
                            context,
                            intent,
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
                                "classId" to param?.xkwClassId.toString()
                            ),
                            3
                        )
                    }
                    // A null param or documentId ends the click here, since `?: return` runs
                    // before the call; stageId falls back to 0.
                    2 -> ResourceActivity.start(
                        context,
                        intent,
                        param?.documentId ?: return,
                        param.stageId ?: 0
                    )
                    // Unlike the 5/7/14 branch, this builds channelId with a fallback and sends a
                    // keyword.
                    3 -> {
                        // subjectIds wins when it is set and not 0, otherwise subjectId is used
                        val channelId = if (param != null) {
                            // Example: subjectIds 0 and subjectId 7 give "7"; subjectIds 0 and
                            // subjectId 0 give ""; subjectIds 12 gives "12" whatever subjectId is.
                            val subjectIds = param.subjectIds
                            if (subjectIds != null && subjectIds != 0) {
                                subjectIds.toString()
                            } else {
                                param.subjectId?.let { if (it != 0) it.toString() else "" } ?: ""
                            }
                        } else {
                            ""
                        }
                        // Missing text fields default to "", numeric ids to "0" and isLimitTime to
                        // "false". searchType has no default, so a missing value is sent as
                        // "null".
                        FeatureListActivity.putParamsAndStart(
                            context,
                            intent,
                            hashMapOf(
                                "departmentId" to (param?.stageId ?: "").toString(),
                                "gradeIds" to (param?.gradeId ?: "").toString(),
                                "channelId" to channelId,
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
                                "albumTypeId" to (param?.albumTypeId ?: "")
                            )
                        )
                    }
                    // Types 4, 6 and 8 all open the same detail screen and need albumId; without
                    // it the click returns.
                    4, 6, 8 -> FeatureDetailActivity.start(
                        context,
                        intent,
                        param?.albumId ?: return,
                        param.stageId ?: 0
                    )
                    // Same map as type 3 but without keyword, and channelId is subjectIds alone:
                    // null becomes "" and 0 stays "0", with no fallback to subjectId.
                    5, 7, 14 -> FeatureListActivity.putParamsAndStart(
                        context,
                        intent,
                        hashMapOf(
                            "departmentId" to (param?.stageId ?: "").toString(),
                            "gradeIds" to (param?.gradeId ?: "").toString(),
                            "channelId" to (param?.subjectIds ?: "").toString(),
                            "albumTypeName" to (param?.albumTypeName ?: ""),
                            "schoolName" to (param?.schoolName ?: ""),
                            "featureTypeId" to (param?.featureTypeId ?: 0).toString(),
                            "searchType" to param?.searchType.toString(),
                            "schoolId" to (param?.schoolId ?: 0).toString(),
                            "providerId" to (param?.providerId ?: 0).toString(),
                            "provider" to (param?.provider ?: 0).toString(),
                            "scenarioIds" to (param?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (param?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (param?.albumTypeId ?: "")
                        )
                    )
                    // Each of the three values becomes "null" when param or the field is missing.
                    12 -> ArticleListActivity.start(
                        context,
                        intent,
                        hashMapOf(
                            "channelId" to param?.channelId.toString(),
                            "channelName" to param?.channelName.toString(),
                            "classId" to param?.classId.toString()
                        )
                    )
                    // newsId is required; stageId defaults to 0.
                    13 -> ArticleDetailActivity.start(
                        context,
                        intent,
                        param?.newsId ?: return,
                        param.stageId ?: 0
                    )
                    15 -> {
                        // The stage and subject come from the cached user setting, not from the
                        // link params; both may be null if no setting is cached.
                        val userSetting = UserCache.getUserSetting()
                        PaperHomeActivity.start(context, userSetting?.stageId, userSetting?.subjectId)
                    }
                    17 -> KaoContentsActivity.start(context, 2)
                    // Login gate shared with types 31, 32 and 100: a logged-out user is sent to
                    // the login screen and the target itself is not opened.
                    30 -> {
                        if (!ZxxkApplication.isLogin()) {
                            if (context != null) {
                                // The login screen starts only when context is not null; the cache
                                // step below runs either way.
                                LoginByMobileActivity.start(context, intent)
                            }
                            // The flag is read with a default of false, so nothing is stored
                            // unless it was set earlier.
                            val from = CacheUtils.getBoolean("from_wechat", false)
                            if (from) {//是否是微信公众号进入的app
                                // Stores the params and targetType as one JSON string under
                                // "wechat_param", replacing any earlier value.
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            // Returning here keeps the member screen from opening for a logged-out
                            // user.
                            return
                        }
                        // chargeType is required even after login. minPrice is converted to Double
                        // and may stay null, and activityIds defaults to "".
                        MemberCenterActivity.startWithIntent(
                            context,
                            intent,
                            param?.chargeType ?: return,
                            param.minPrice?.toDouble(),
                            param.activityIds ?: ""
                        )
                    }
                    31 -> {
                        if (!ZxxkApplication.isLogin()) {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            val from = CacheUtils.getBoolean("from_wechat", false)
                            if (from) {//是否是微信公众号进入的app
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            return
                        }
                        // The fresh intent gets only a target class, so the voucher screen
                        // receives no extras from the link.
                        intent.setClass(context, MineVoucherActivity::class.java)
                        context.startActivity(intent)
                    }
                    32 -> {
                        if (!ZxxkApplication.isLogin()) {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            val from = CacheUtils.getBoolean("from_wechat", false)
                            if (from) {//是否是微信公众号进入的app
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            return
                        }

                        intent.setClass(context, MineBonusActivity::class.java)
                        context.startActivity(intent)
                    }
                    40 -> KaoContentsActivity.start(context, 4)
                    41 -> RealQuestionActivity.start(context)
                    42 -> CompositionActivity.start(context)
                    50 -> SchoolSearchActivity.start(context)
                    60 -> {
                        // tagId is required; without it nothing opens.
                        CustomTopicDetailActivity.startWithIntent(context, intent, param?.tagId ?: return)
                    }
                    61 -> {
                        // Types 61 and 62 open the same screen and differ only in the number
                        // passed, 2 or 1.
                        CustomTopicActivity.startWithIntent(context, intent, 2)
                    }
                    62 -> {
                        CustomTopicActivity.startWithIntent(context, intent, 1)
                    }
                    // Types 80 and 81 both read userId but open different screens.
                    80 -> UserInfoPageActivity.start(
                        context,
                        intent,
                        param?.userId ?: return
                    )

                    81 -> OrgInfoPageActivity.start(
                        context,
                        intent,
                        param?.userId ?: return
                    )

                    82 -> {
                        // schoolId is required here, whereas the list branches above default it to
                        // "0".
                        SchoolInfoPageActivity.start(context, intent, param?.schoolId ?: return)
                    }
                    // Goes through the instance returned by MainActivity.getInstance() instead of
                    // the view's context and starts no new screen.
                    92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                    95 -> MineTextBookActivity.start(context)
                    100 -> {
                        if (!ZxxkApplication.isLogin()) {
                            if (context != null) {
                                LoginByMobileActivity.start(context, intent)
                            }
                            val from = CacheUtils.getBoolean("from_wechat", false)
                            if (from) {//是否是微信公众号进入的app
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(
                                        TargetParam(param, targetType),
                                        object : TypeToken<TargetParam>() {}.type
                                    )
                                )
                            }
                            return
                        }
                        // Same gate as type 30; a logged-in user gets a plain intent to the bean
                        // screen.
                        intent.setClass(context, MineBeanActivity::class.java)
                        context.startActivity(intent)
                    }
                    111 -> {
                        // Opens the same screen as type 50, but through the per-click intent
                        // instead of the screen's own starter.
                        intent.setClass(context, SchoolSearchActivity::class.java)
                        context.startActivity(intent)
                    }
                    120 -> {
                        // Like type 15, this reads stage and subject from the cached user setting
                        // and adds a fixed label string and the number 2.
                        val userSetting = UserCache.getUserSetting()
                        KaoContentsActivity.start(
                            context,
                            userSetting?.stageId,
                            userSetting?.subjectId,
                            "教辅",
                            2
                        )
                    }
                    121 -> {
                        // A non-empty keyword opens the filtered list and returns; null or ""
                        // opens the unfiltered list.
                        val keyword = param?.keyword
                        if (!keyword.isNullOrEmpty()) {
                            OrganizationListActivity.launchWithKeyword(context, keyword)
                            return
                        }
                        OrganizationListActivity.launch(context)
                    }
                    122 -> RecentSubjectActivity.launch(context, 0)
                    123 -> BookListActivity.start(context)
                    // A missing id is sent as 0 rather than ending the click, unlike the other id
                    // branches.
                    124 -> BookDetailActivity.start(context, param?.id ?: 0)
                    141 -> {
                        // Needs a non-null param. It serializes param as CustomInfoParams and
                        // parses that JSON as the request bean, so only fields whose JSON names
                        // match carry over.
                        val paramJson = JsonUtil.toJson(param ?: return, object : TypeToken<CustomInfoParams>() {}.type)
                        DiscoverTopDetailActivity.start(
                            context,
                            JsonUtil.fromJson<FreeDocumentsRequestBean>(
                                paramJson,
                                object : TypeToken<FreeDocumentsRequestBean>() {}.type
                            )
                        )
                    }
                    142 -> {
                        // Same JSON round trip as type 141, but it yields an albums request bean
                        // for the same detail screen.
                        val paramJson = JsonUtil.toJson(param ?: return, object : TypeToken<CustomInfoParams>() {}.type)
                        DiscoverTopDetailActivity.start(
                            context,
                            JsonUtil.fromJson<FreeAlbumsRequestBean>(
                                paramJson,
                                object : TypeToken<FreeAlbumsRequestBean>() {}.type
                            )
                        )
                    }
                    150 -> KaoContentsActivity.start(context, 3)
                    152 -> ZhongkaoArticleActivity.startWithIntent(context, intent)
                    160 -> {
                        // Stage 3 and 4 map to the same number; any other stage, including a null
                        // one, maps to 5. For example, stageId 2 gives 5.
                        val resourceType = when (param?.stageId) {
                            3 -> 3
                            4 -> 4
                            else -> 5
                        }
                        // `.let` without `?.` runs on null too, so a missing param or keyword is
                        // sent as "".
                        val keyWord = param?.keyword.let { if (it.isNullOrEmpty()) "" else it }
                        AggregateSearchActivity.startSearchByType(context, keyWord, resourceType)
                    }
                    170 -> TrainingHomeActivity.start(context, 0)
                    200 -> {
                        // Opens login whatever the login state, and only when context is not null.
                        if(context != null) LoginByMobileActivity.start(
                            context,
                            intent
                        )
                    }
                    201 -> {
                        // A null url ends the click without opening anything.
                        WebSiteNoTitleActivity.startWithIntent(context, intent, param?.url ?: return)
                    }
                }
            }
        }
    }
}
