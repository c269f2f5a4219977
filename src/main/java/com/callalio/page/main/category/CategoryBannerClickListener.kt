/*
 * Handles a tap on a category banner by reading the clicked banner link's target type and opening
 * the matching screen with a map of string parameters. Each tap is first reported to the
 * auto-track helper. The route then draws on the link's params and on the subject and department
 * ids held by the adapter. Those ids are read at click time, not when the listener is built.
 */
package com.callalio.page.main.category

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.CustomInfoBanner
import com.callalio.bean.OtherInfoParams
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
import com.callalio.page.main.discover.ArticleListActivity
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.util.CommonUtils

/**
 * Only clickedBanner's link drives routing. The adapter and holder are read on each click, so
 * their current ids and context are used.
 */
class CategoryBannerClickListener(private val banner: CustomInfoBanner,
                                  private val adapter: CategoryLeafAdapter,
                                  private val holder:BaseViewHolder,
                                  private val clickedBanner: CustomInfoBanner): View.OnClickListener{
    override fun onClick(v: View?) {
        // Tracking runs before any routing, so clicks with unhandled target types or missing
        // params are still recorded.
        DataAutoTrackHelper.trackViewOnClick(v)
        CommonUtils.apply {
            val context = holder.itemView.context
            val type = clickedBanner.link?.targetType
            val params = clickedBanner.link?.params
            // These are the adapter's current ids. In type 1 the department id is sent both as
            // departmentId and as stageId.
            val otherInfoParams = OtherInfoParams(adapter.subjectId,adapter.departmentId)
            // Target types with no branch, including a null link or a null type, open nothing.
            when(type){
                1 -> { //搜索页面
                    // Type 1 needs params; without them the click is only tracked. A null
                    // xkwClassId counts as not positive.
                    val params = params ?: return@apply
                    // With a positive class id, the title is also passed as authorName. For
                    // example, xkwClassId 5 adds authorName, while 0 or null sends the same map
                    // without it, with classId as "0" or "null".
                    if ((params.xkwClassId ?: 0) > 0) {
                        // Fields absent from params are still passed, as the text "null", since
                        // toString is called on nullable values.
                        ResourceSearchActivity.start(context, null, hashMapOf(
                            "softTypeId" to params.softTypeId.toString(),
                            "softCateId" to params.softCateId.toString(),
                            "classId" to params.xkwClassId.toString(),
                            "authorName" to params.title.toString(),
                            "subjectId" to otherInfoParams.subjectId.toString(),
                            "departmentId" to otherInfoParams.departmentId.toString(),
                            "resourceTypeId" to params.resourceTypeId.toString(),
                            "scenarioId" to params.scenarioId.toString(),
                            "documentListStyle" to params.documentListStyle.toString(),
                            "commercialLevel" to params.commercialLevel.toString(),
                            "examScope" to params.examScope.toString(),
                            "stageId" to otherInfoParams.departmentId.toString()),"3".toInt())
                    }else{
                        ResourceSearchActivity.start(context, null, hashMapOf(
                            "softTypeId" to params.softTypeId.toString(),
                            "softCateId" to params.softCateId.toString(),
                            "classId" to params.xkwClassId.toString(),
                            "subjectId" to otherInfoParams.subjectId.toString(),
                            "departmentId" to otherInfoParams.departmentId.toString(),
                            "resourceTypeId" to params.resourceTypeId.toString(),
                            "scenarioId" to params.scenarioId.toString(),
                            "documentListStyle" to params.documentListStyle.toString(),
                            "commercialLevel" to params.commercialLevel.toString(),
                            "examScope" to params.examScope.toString(),
                            "stageId" to otherInfoParams.departmentId.toString()),"3".toInt())
                    }
                }
                3 -> {
                    // Missing params fall back per key: the ids to "0", stage, grade, subjects and
                    // album type id to "", and isLimitTime to "false". searchType has no fallback
                    // and becomes "null". Here stageId feeds departmentId and subjectIds feeds
                    // channelId.
                    val param = hashMapOf("departmentId" to (params?.stageId?:"").toString(),
                        "gradeIds" to (params?.gradeId?:"").toString(),
                        "channelId" to (params?.subjectIds?:"").toString(),
                        "albumTypeName" to (params?.albumTypeName?:""),
                        "schoolName" to (params?.schoolName?:""),
                        "featureTypeId" to (params?.featureTypeId?:0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId?:0).toString(),
                        "providerId" to (params?.providerId?:0).toString(),
                        "provider" to (params?.provider?:0).toString(),
                        "scenarioIds" to (params?.scenarioIds?:0).toString(),
                        "isLimitTime" to (params?.isLimitTime?:"false").toString(),
                        "albumTypeId" to (params?.albumTypeId?:"").toString())
                    FeatureListActivity.start(context, param)
                }
                // Builds the same map as type 3 and opens the same list screen.
                5,7,14 -> {
                    val param = hashMapOf("departmentId" to (params?.stageId?:"").toString(),
                        "gradeIds" to (params?.gradeId?:"").toString(),
                        "channelId" to (params?.subjectIds?:"").toString(),
                        "albumTypeName" to (params?.albumTypeName?:""),
                        "schoolName" to (params?.schoolName?:""),
                        "featureTypeId" to (params?.featureTypeId?:0).toString(),
                        "searchType" to params?.searchType.toString(),
                        "schoolId" to (params?.schoolId?:0).toString(),
                        "providerId" to (params?.providerId?:0).toString(),
                        "provider" to (params?.provider?:0).toString(),
                        "scenarioIds" to (params?.scenarioIds?:0).toString(),
                        "isLimitTime" to (params?.isLimitTime?:"false").toString(),
                        "albumTypeId" to (params?.albumTypeId?:"").toString())
                    FeatureListActivity.start(context, param)
                }
                12->{ //文章列表页
                    // There are no defaults here: a null params or field is sent as the string
                    // "null".
                    val param = hashMapOf("channelId" to params?.channelId.toString(),
                        "channelName" to params?.channelName.toString(),
                        "classId" to params?.classId.toString())
                    // A fresh empty Intent is passed alongside the map.
                    ArticleListActivity.start(context, Intent(),param)
                }
                // Types 42, 41 and 152 open their screens with no parameters at all.
                42 -> { //作文真题
                    CompositionActivity.start(context)
                }
                41 -> { //原卷真题
                    RealQuestionActivity.start(context)
                }
                152 ->{ //真题精析
                    ZhongkaoArticleActivity.start(context)
                }
            }
        }
    }

}
