/*
 * Opens SubjectListActivity on click, passing the fragment's area, channel and grade filters as
 * string parameters.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 全部能力专题
 */
class SubjectListLaunchListener(private val owner: SubjectBriefFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v);

        // When the fragment has no context, nothing is launched.
        owner.context?.apply {
            SubjectListActivity.startWithParams(this,mapOf(
                "areaId" to (owner.subjectInfoBean.provinceIds?.run{
                    firstOrNull()
                }?.toInt()?.toString()?:""),
                "channelIds" to owner.channelIdString,                //教材版本ID
                "gradeIds" to owner.gradeIdString                 //年级id
            ))

        }
    }
}
