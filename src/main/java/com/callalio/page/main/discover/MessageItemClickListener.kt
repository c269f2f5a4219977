/*
 * Routes a tap on a row of the message list to a destination screen. The listener holds the row
 * view, its MessageResult and the hosting MessageListActivity. On click it reports the tap for
 * tracking, asks the activity's discover view model to mark the message read and hides the row's
 * unread marker at once. It then branches on contentType and, for type 1, on the numeric
 * targetType of the message target. It pulls ids and filters from the target params and hands them
 * to the start helper of the matching activity. Some targets need a login first; when a cached
 * flag is set, they also store the pending target as JSON through CacheUtils.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.MessageResult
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
 * Handles a click on a message item: marks the message as read and opens the page its target points to.
 */
class MessageItemClickListener(
    private val itemView: View,
    private val message: MessageResult,
    private val activity: MessageListActivity,
    private val viewHolder: BaseViewHolder
) : View.OnClickListener {
    /**
     * Runs three steps for every click before any branching: tracking, marking read and hiding the
     * marker. Marking read and hiding happen even when no page opens afterwards, for example when
     * the target is null or the target type has no branch.
     */
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The read state goes through the activity's view model using only messageId. The row is
        // updated on the next lines without waiting for any result from that call.
        activity.discoverViewModel.markMessageRead(message.messageId)
        // The indicator is looked up in itemView, the row this listener holds, not in the view
        // parameter, which is only passed to tracking.
        val messageRead = itemView.findViewById<ImageView>(R.id.message_read)
        // GONE rather than INVISIBLE, so the marker no longer takes space in the row layout.
        messageRead.visibility = View.GONE
        // contentType 1 routes by the attached target, and 2 opens an article built from the
        // message's own fields. Any other value opens nothing, but the message has still been
        // marked read above.
        when (message.contentType) {
            1 -> {
                // A message without a target is marked read but leads nowhere.
                val target = message.target
                target?.let { target ->
                    activity.apply {
                        // targetType picks the destination. params may be null, and each branch
                        // reads only the fields it needs, with its own fallback for missing values
                        // as noted below.
                        val targetType = target.targetType
                        val params = target.params
                        // Despite its name this is an empty Intent, new for each click. Branches
                        // either set its class and start it here, or pass it to a helper that
                        // fills and starts it.
                        val bundle = Intent()
                        // There is no else branch, so an unknown targetType opens nothing. Each
                        // code appears in exactly one branch, so the order of branches does not
                        // change the result.
                        when (targetType) {
                            160 -> {
                                // Maps stageId to the search type passed to the search page. Stage
                                // 1 or 2 gives 5, 3 gives 3 and 4 gives 4; null or any other value
                                // also gives 5. For example, stageId 3 searches with type 3.
                                val subjectValue: Int =
                                    when (params?.stageId) {
                                        1, 2 -> 5
                                        3 -> 3
                                        4 -> 4
                                        else -> 5
                                    }
                                val keyword = params?.keyword
                                // A missing keyword is sent as an empty string, so the search page
                                // opens with no query.
                                AggregateSearchActivity.startSearchByType(this, keyword ?: "", subjectValue)
                            }
                            170 -> {
                                // Ignores params and opens the training home with argument 0.
                                TrainingHomeActivity.start(this, 0)
                            }
                            141 -> {
                                params?.let {
                                    // Writes params to JSON as CustomInfoParams and reads that
                                    // JSON back as FreeDocumentsRequestBean. The bean therefore
                                    // gets the values whose field names appear in the params JSON.
                                    // With null params nothing opens.
                                    val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                                    val data = JsonUtil.fromJson<FreeDocumentsRequestBean>(
                                        json,
                                        object : TypeToken<FreeDocumentsRequestBean>() {}.type
                                    )
                                    DiscoverTopDetailActivity.start(this, data)
                                }
                            }
                            142 -> {
                                params?.let {
                                    // Same round trip as type 141, but into FreeAlbumsRequestBean.
                                    // Both types open DiscoverTopDetailActivity; only the bean
                                    // type passed differs.
                                    val json = JsonUtil.toJson(it, object : TypeToken<CustomInfoParams>() {}.type)
                                    val data = JsonUtil.fromJson<FreeAlbumsRequestBean>(
                                        json,
                                        object : TypeToken<FreeAlbumsRequestBean>() {}.type
                                    )
                                    DiscoverTopDetailActivity.start(this, data)
                                }
                            }
                            111 -> {
                                // Opens SchoolSearchActivity by setting the class on the empty
                                // Intent. Type 50 reaches the same activity through its start
                                // helper instead.
                                bundle.setClass(this, SchoolSearchActivity::class.java)
                                startActivity(bundle)
                            }
                            50 -> {
                                SchoolSearchActivity.start(this)
                            }
                            150 -> {
                                // Types 150, 17 and 40 open the same contents page, with modes 3,
                                // 2 and 4 respectively.
                                KaoContentsActivity.start(this, 3)
                            }
                            17 -> {
                                KaoContentsActivity.start(this, 2)
                            }
                            92 -> {
                                // Switches to the textbook tab through the existing MainActivity
                                // instance instead of starting a new page.
                                MainActivity.getInstance().jumpToCategoryLessonFragment()
                            }
                            95 -> {
                                MineTextBookActivity.start(this)
                            }
                            100 -> {
                                // Types 100, 31, 32 and 30 share this gate. A logged-out user is
                                // sent to the mobile login page with the empty Intent, and the
                                // requested page is not opened on this click.
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(this, bundle)
                                    // The pending target is stored only when the cached
                                    // from_wechat flag is already true. It is a TargetParam of the
                                    // current params and targetType, serialized to JSON under the
                                    // key wechat_param.
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val targetParam = TargetParam(params, targetType)
                                        CacheUtils.putString(
                                            "wechat_param",
                                            JsonUtil.toJson(targetParam, object : TypeToken<TargetParam>() {}.type)
                                        )
                                    }
                                } else {
                                    // A logged-in user gets the Intent pointed straight at the
                                    // destination page, with no extras.
                                    bundle.setClass(this, MineBeanActivity::class.java)
                                    startActivity(bundle)
                                }
                            }

                            31 -> {
                                // Same login gate and cached target as type 100; when logged in,
                                // the destination is MineVoucherActivity.
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(this, bundle)
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val targetParam = TargetParam(params, targetType)
                                        CacheUtils.putString(
                                            "wechat_param",
                                            JsonUtil.toJson(targetParam, object : TypeToken<TargetParam>() {}.type)
                                        )
                                    }
                                } else {
                                    bundle.setClass(this, MineVoucherActivity::class.java)
                                    startActivity(bundle)
                                }
                            }
                            32 -> {
                                // Same login gate and cached target as type 100; when logged in,
                                // the destination is MineBonusActivity.
                                if (!ZxxkApplication.isLogin()) {
                                    LoginByMobileActivity.start(this, bundle)
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val targetParam = TargetParam(params, targetType)
                                        CacheUtils.putString(
                                            "wechat_param",
                                            JsonUtil.toJson(targetParam, object : TypeToken<TargetParam>() {}.type)
                                        )
                                    }
                                } else {
                                    bundle.setClass(this, MineBonusActivity::class.java)
                                    startActivity(bundle)
                                }
                            }
                            200 -> {
                                // Opens the login page with no login check and without storing any
                                // cached target.
                                LoginByMobileActivity.start(this, bundle)
                            }
                            201 -> {
                                // Nothing opens when the url is missing.
                                val url = params?.url
                                url?.let { WebSiteNoTitleActivity.startWithIntent(this, bundle, it) }
                            }
                            2 -> {
                                // A document opens only when documentId is present, and a missing
                                // stageId is sent as 0. For example, documentId 12 with no stageId
                                // starts ResourceActivity with stage 0.
                                val documentId = params?.documentId
                                documentId?.let {
                                    // params cannot be null here, because documentId was read from
                                    // it and is non-null.
                                    val stageId = params!!.stageId
                                    if (stageId != null) {
                                        ResourceActivity.start(
                                            this@apply,
                                            bundle,
                                            documentId,
                                            stageId
                                        )
                                    } else {
                                        ResourceActivity.start(this@apply, bundle, documentId, 0)
                                    }
                                }
                            }
                            1 -> {
                                val keyword = params?.keyword
                                // A non-empty keyword opens a keyword search, while an empty or
                                // missing one falls back to a filter map. Both paths pass 3.
                                if (!keyword.isNullOrEmpty()) {
                                    ResourceSearchActivity.start(this, keyword, 3)
                                } else {
                                    // Each filter is sent as text through toString on a nullable
                                    // value, so a missing field becomes the text null rather than
                                    // an empty string. With null params, every value is the text
                                    // null. The classId key is filled from xkwClassId, not from
                                    // classId.
                                    ResourceSearchActivity.start(
                                        this@apply,
                                        bundle,
                                        mapOf(
                                            "stageId" to params?.stageId.toString(),
                                            "subjectId" to params?.subjectId.toString(),
                                            "resourceTypeId" to params?.resourceTypeId.toString(),
                                            "scenarioId" to params?.scenarioId.toString(),
                                            "documentListStyle" to params?.documentListStyle.toString(),
                                            "commercialLevel" to params?.commercialLevel.toString(),
                                            "schoolId" to params?.schoolId.toString(),
                                            "schoolName" to params?.schoolName.toString(),
                                            "provider" to params?.provider.toString(),
                                            "providerId" to params?.providerId.toString(),
                                            "kpointId" to params?.kpointId.toString(),
                                            "examScope" to params?.examScope.toString(),
                                            "softTypeId" to params?.softTypeId.toString(),
                                            "softCateId" to params?.softCateId.toString(),
                                            "classId" to params?.xkwClassId.toString()
                                        ), 3
                                    )
                                }
                            }
                            3 -> {
                                // subjectIds wins over subjectId; zero counts as missing
                                val channelId = params?.let {
                                    // For example, subjectIds 0 with subjectId 7 gives channel 7.
                                    // When both are null or 0 the channel is empty, and with null
                                    // params the elvis also yields an empty channel.
                                    val subjectIds = it.subjectIds
                                    if (subjectIds != null && subjectIds != 0) {
                                        subjectIds.toString()
                                    } else {
                                        val subjectId = it.subjectId
                                        if (subjectId != null && subjectId != 0) subjectId.toString() else ""
                                    }
                                } ?: ""
                                // Unlike the filter map of type 1, missing fields here get
                                // defaults. Stage, grade, names, keyword and album type become
                                // empty text; feature type, school, provider ids and scenarios
                                // become 0; isLimitTime becomes false. Only searchType has no
                                // default, so it becomes the text null when missing.
                                FeatureListActivity.putParamsAndStart(
                                    this,
                                    bundle,
                                    mapOf(
                                        "departmentId" to (params?.stageId ?: "").toString(),
                                        "gradeIds" to (params?.gradeId ?: "").toString(),
                                        "channelId" to channelId,
                                        "albumTypeName" to (params?.albumTypeName ?: ""),
                                        "schoolName" to (params?.schoolName ?: ""),
                                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to params?.searchType.toString(),
                                        "schoolId" to (params?.schoolId ?: 0).toString(),
                                        "providerId" to (params?.providerId ?: 0).toString(),
                                        "provider" to (params?.provider ?: 0).toString(),
                                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                        "keyword" to (params?.keyword ?: "").toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                    )
                                )
                            }
                            // Types 5, 7 and 14 build nearly the same map as type 3, with two
                            // differences. They send subjectIds as the channel with no subjectId
                            // fallback, so a subjectIds of 0 is sent as 0, and they send no
                            // keyword.
                            5, 7, 14 -> {
                                FeatureListActivity.putParamsAndStart(
                                    this,
                                    bundle,
                                    mapOf(
                                        "departmentId" to (params?.stageId ?: "").toString(),
                                        "gradeIds" to (params?.gradeId ?: "").toString(),
                                        "channelId" to (params?.subjectIds ?: "").toString(),
                                        "albumTypeName" to (params?.albumTypeName ?: ""),
                                        "schoolName" to (params?.schoolName ?: ""),
                                        "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                        "searchType" to params?.searchType.toString(),
                                        "schoolId" to (params?.schoolId ?: 0).toString(),
                                        "providerId" to (params?.providerId ?: 0).toString(),
                                        "provider" to (params?.provider ?: 0).toString(),
                                        "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                        "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                        "albumTypeId" to (params?.albumTypeId ?: "").toString()
                                    )
                                )
                            }
                            4, 6, 8 -> {
                                // Types 4, 6 and 8 all take this path. The album detail opens only
                                // when albumId is present, with stage 0 when stageId is missing.
                                // params is non-null here because albumId came from it.
                                val albumId = params?.albumId
                                albumId?.let {
                                    val stageId = params!!.stageId
                                    if (stageId != null) {
                                        FeatureDetailActivity.start(this@apply, bundle, albumId, stageId)
                                    } else {
                                        FeatureDetailActivity.start(this@apply, bundle, albumId, 0)
                                    }
                                }
                            }
                            12 -> {
                                // Channel id, name and class id go through toString on nullable
                                // values, so missing ones reach the list as the text null.
                                ArticleListActivity.start(
                                    this,
                                    bundle,
                                    mapOf(
                                        "channelId" to params?.channelId.toString(),
                                        "channelName" to params?.channelName.toString(),
                                        "classId" to params?.classId.toString()
                                    )
                                )
                            }
                            13 -> {
                                // Follows the same pattern as documents and albums: no newsId
                                // opens nothing, and a missing stageId becomes 0.
                                val newsId = params?.newsId
                                newsId?.let {
                                    val stageId = params!!.stageId
                                    if (stageId != null) {
                                        ArticleDetailActivity.start(this@apply, bundle, newsId, stageId)
                                    } else {
                                        ArticleDetailActivity.start(this@apply, bundle, newsId, 0)
                                    }
                                }
                            }
                            15 -> {
                                // Ignores params and uses the cached user setting. If no setting
                                // is cached, null stage and subject are passed on.
                                val userSetting = UserCache.getUserSetting()
                                PaperHomeActivity.start(
                                    this,
                                    userSetting?.stageId,
                                    userSetting?.subjectId
                                )
                            }
                            152 -> {
                                // Passes only the empty Intent, with no params.
                                ZhongkaoArticleActivity.startWithIntent(this, bundle)
                            }
                            40 -> {
                                KaoContentsActivity.start(this, 4)
                            }
                            41 -> {
                                RealQuestionActivity.start(this)
                            }
                            42 -> {
                                CompositionActivity.start(this)
                            }
                            30 -> {
                                // Same login gate and cached target as type 100. The Intent and
                                // the activity are never null here, so the login page always
                                // starts for a logged-out user.
                                if (!ZxxkApplication.isLogin()) {
                                    bundle?.let {
                                        (this as Context?)?.let { it1 ->
                                            LoginByMobileActivity.start(
                                                it1, it
                                            )
                                        }
                                    }
                                    if (CacheUtils.getBoolean("from_wechat", false)) {
                                        val targetParam = TargetParam(params, targetType)
                                        CacheUtils.putString(
                                            "wechat_param",
                                            JsonUtil.toJson(targetParam, object : TypeToken<TargetParam>() {}.type)
                                        )
                                    }
                                } else {
                                    // When logged in, the member center opens only if chargeType
                                    // is present; otherwise nothing opens. minPrice is converted
                                    // to Double when present, else null is passed, and missing
                                    // activityIds become empty text.
                                    val chargeType = params?.chargeType
                                    chargeType?.let {
                                        MemberCenterActivity.startWithIntent(
                                            this,
                                            bundle,
                                            it,
                                            params?.minPrice?.toDouble(),
                                            params?.activityIds ?: ""
                                        )
                                    }
                                }
                            }
                            124 -> {
                                val id = params?.id
                                // A missing book id is sent as 0.
                                BookDetailActivity.start(this, id ?: 0)
                            }
                            123 -> {
                                BookListActivity.start(this)
                            }
                            120 -> {
                                val memberStageSubjectSetting =
                                    UserCache.getUserSetting()
                                // Uses the cached stage and subject, which are null when no
                                // setting is cached, together with a fixed label and mode 2.
                                // params are ignored.
                                KaoContentsActivity.start(
                                    this,
                                    memberStageSubjectSetting?.stageId,
                                    memberStageSubjectSetting?.subjectId,
                                    "\u6559\u8f85",
                                    2
                                )
                            }
                            121 -> {
                                val keyword = params?.keyword
                                // Same keyword rule as type 1: a non-empty keyword opens a
                                // filtered organization list, and an empty or missing one opens
                                // the unfiltered list.
                                if (!keyword.isNullOrEmpty()) {
                                    OrganizationListActivity.launchWithKeyword(this, keyword)
                                } else {
                                    OrganizationListActivity.launch(this)
                                }
                            }
                            122 -> {
                                // Opens recent subjects with argument 0, ignoring params.
                                RecentSubjectActivity.launch(this, 0)
                            }
                            60 -> {
                                // Types 60, 80, 81 and 82 each open their page only when their id
                                // field is present. Otherwise the click ends after marking the
                                // message read.
                                val tagId = params?.tagId
                                tagId?.let { it1 ->
                                    CustomTopicDetailActivity.startWithIntent(
                                        this,
                                        bundle,
                                        it1
                                    )
                                }
                            }
                            61 -> {
                                // Types 61 and 62 open the same topic page, with modes 2 and 1
                                // respectively.
                                CustomTopicActivity.startWithIntent(this, bundle, 2)
                            }
                            62 -> {
                                CustomTopicActivity.startWithIntent(this, bundle, 1)
                            }
                            80 -> {
                                val userId = params?.userId
                                userId?.let { it1 ->
                                    UserInfoPageActivity.start(
                                        this,
                                        bundle,
                                        it1
                                    )
                                }
                            }
                            81 -> {
                                val userId = params?.userId
                                userId?.let { it1 ->
                                    OrgInfoPageActivity.start(
                                        this,
                                        bundle,
                                        it1
                                    )
                                }
                            }
                            82 -> {
                                val schoolId = params?.schoolId
                                schoolId?.let { it1 ->
                                    SchoolInfoPageActivity.start(
                                        this,
                                        bundle,
                                        it1
                                    )
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                //文章详情页
                activity.apply {
                    // Builds the article page from the message itself (title, content and
                    // sendTime) without reading any target.
                    ArticleDetailActivity.start(
                        this,
                        message.title,
                        message.content,
                        message.sendTime
                    )
                }
            }
        }
    }
}
