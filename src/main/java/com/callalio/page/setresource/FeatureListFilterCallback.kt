/*
 * Stores a chosen filter in the activity's filterParams under its parameter name and ignores
 * filters whose paramName is null.
 */
package com.callalio.page.setresource

import com.callalio.bean.FilterBean
import com.callalio.page.common.FilterSelectListener

class FeatureListFilterCallback(private val activity: FeatureListActivity) : FilterSelectListener {
    override fun onFilterSelected(filterBean: FilterBean) {
        filterBean.paramName?.let { paramName ->
            if (paramName == "stageId") {
                activity.filterParams.clear()
                activity.subjectId = 0
            }
            activity.filterParams.put(paramName, filterBean)
        }
    }
}
