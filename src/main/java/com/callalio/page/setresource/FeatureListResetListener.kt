/*
 * Resets FeatureListActivity when the filter dialog reports a reset: page 1, empty filterParams,
 * and every id set to its zero default ("0" for the string ones).
 */
package com.callalio.page.setresource

import com.callalio.page.common.FilterDialogFragment

class FeatureListResetListener(private val activity: FeatureListActivity): FilterDialogFragment.FilterResetInterface{

    override fun onReset(){

        activity.pageIndex = 1

        activity.filterParams.clear()

        activity.stageId = 0
        activity.subjectId = 0
        activity.channelId = "0"
        activity.selectedSubjectId = 0
        activity.gradeIds = "0"
        activity.areaIds = "0"

        // Reloading runs after the reset so the request sees the defaults.
        activity.loadData()

        activity.notifyScreenTextChange()
    }
}
