/*
 * Handles a tap on one shortcut by opening the screen that its link's targetType selects. Each
 * click is first reported to the auto-tracking helper. The subject id from the cached user setting
 * and the adapter's stageId are then wrapped in OtherInfoParams. The link's params are flattened
 * into string maps for the resource search, feature list and article list screens, while the
 * composition, real-question and zhongkao screens receive only the context. A null link, or a
 * target type the when does not list, leads to no navigation.
 */
package com.callalio.page.main.discover.exam

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Navigation
import com.callalio.bean.OtherInfoParams
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
import com.callalio.page.main.discover.ArticleListActivity
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.util.CommonUtils
import com.callalio.util.c.UserCache

/**
 * Bound to one navigation item. The owner supplies both the context, through adapterContext, and
 * the stageId, through its adapter, and both are read at click time rather than at construction.
 */
internal class ShortcutClickListener(
    private val owner: ShortcutNavigationAdapter,
    private val holder: BaseViewHolder,
    private val navigation: Navigation
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Runs before the branch is chosen, so the click is tracked whichever branch runs, or when
        // none does.
        DataAutoTrackHelper.trackViewOnClick(v)
        // Falls back to 0 when no user setting is cached. The value reaches the screens only
        // through OtherInfoParams.
        val subjectId = UserCache.getUserSetting()?.subjectId ?: 0
        CommonUtils.run {
            val context = owner.adapterContext
            val params = navigation.link?.params
            // Only the two resource-search calls read this back, as subjectId and departmentId.
            val otherInfo = OtherInfoParams(subjectId, owner.adapter.stageId)
            when (navigation.link?.targetType) {
                // The !! operators make params and its xkwClassId mandatory for target type 1, and
                // a null value there throws before any screen opens. Both calls pass 3 as the
                // final argument.
                1 -> if (params?.xkwClassId!! > 0) {
                    // Positive class id: the title is passed on as the author name
                    ResourceSearchActivity.start(
                        context,
                        null,
                        mapOf(
                            "softTypeId" to (params?.softTypeId).toString(),
                            "softCateId" to (params?.softCateId).toString(),
                            "classId" to params?.xkwClassId!!.toString(),
                            "authorName" to (params?.title).toString(),
                            "subjectId" to (otherInfo.subjectId).toString(),
                            "departmentId" to (otherInfo.departmentId).toString(),
                            "resourceTypeId" to (params?.resourceTypeId).toString(),
                            "scenarioId" to (params?.scenarioId).toString(),
                            "documentListStyle" to (params?.documentListStyle).toString(),
                            "commercialLevel" to (params?.commercialLevel).toString(),
                            "examScope" to params!!.examScope.toString(),
                            "stageId" to (otherInfo.departmentId).toString()
                        ),
                        3
                    )
                } else {
                    // Sends the same keys as the call above except authorName. A nullable field
                    // that is absent, such as softTypeId, is sent as the text "null", because
                    // toString on a null value yields it.
                    ResourceSearchActivity.start(
                        context,
                        null,
                        mapOf(
                            "softTypeId" to (params?.softTypeId).toString(),
                            "softCateId" to (params?.softCateId).toString(),
                            "classId" to params?.xkwClassId!!.toString(),
                            "subjectId" to (otherInfo.subjectId).toString(),
                            "departmentId" to (otherInfo.departmentId).toString(),
                            "resourceTypeId" to (params?.resourceTypeId).toString(),
                            "scenarioId" to (params?.scenarioId).toString(),
                            "documentListStyle" to (params?.documentListStyle).toString(),
                            "commercialLevel" to (params?.commercialLevel).toString(),
                            "examScope" to params!!.examScope.toString(),
                            "stageId" to (otherInfo.departmentId).toString()
                        ),
                        3
                    )
                }
                // 作文
                42 -> CompositionActivity.start(context)
                // 真题
                41 -> RealQuestionActivity.start(context)
                // Targets 3, 5, 7 and 14 share one map in which absent values fall back to an
                // empty string, 0 or "false". For example, a missing schoolId is sent as "0".
                // searchType has no fallback and becomes the text "null".
                3, 5, 7, 14 -> FeatureListActivity
                    .start(
                        context,
                        mapOf(
                            "departmentId" to (params?.stageId ?: "").toString(),
                            "gradeIds" to (params?.gradeId ?: "").toString(),
                            "channelId" to (params?.subjectIds ?: "").toString(),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to (params?.searchType).toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                // Like targets 41 and 42, this screen is started with the context alone and takes
                // no link params.
                152 -> ZhongkaoArticleActivity.start(context)
                // 文章
                12 -> mapOf(
                    "channelId" to (params?.channelId).toString(),
                    "channelName" to (params?.channelName).toString(),
                    "classId" to (params?.classId).toString()
                ).run {
                    // The map is the receiver of run and is handed over together with a new empty
                    // Intent. Absent channel or class fields arrive as the text "null".
                    ArticleListActivity.start(context, Intent(), this)
                }
            }
        }
    }
}
