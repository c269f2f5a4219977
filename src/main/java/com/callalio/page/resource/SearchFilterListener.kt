/*
 * Records a filter choice for ResourceSearchActivity in filterMap, keyed by paramName. Choosing a
 * resource type clears all filters and adapter parameters, then reloads the filter dialog for that
 * type. Choosing a teaching scenario keeps only the resource-type filter before reloading. After
 * these resets, every choice with a paramName is stored, and multi-select choices build up a list
 * of ids.
 */
package com.callalio.page.resource

import com.callalio.bean.FilterBean
import com.callalio.page.common.FilterSelectListener

class SearchFilterListener(private val activity: ResourceSearchActivity): FilterSelectListener {
    override fun onFilterSelected(filterBean: FilterBean) {
        //资源类型
        if (filterBean.paramName == "resourceTypeId") {
            activity.filterMap.clear()
            activity.resourceBindAdapter.clearParams()
            activity.filterDialog.setDefaultGradeId("0")
            when(activity.getResourceType()){
                // For resource types 4 and 5, the adapter's scenario id is set from assemblyId
                // after clearParams.
                4,5->activity.resourceBindAdapter.setScenarioId(activity.assemblyId.toString())
            }
            activity.resourceBindAdapter.setResourceTypeId(filterBean.id)
            activity.filterDialog.setDefaultExamScope(filterBean.id)
            activity.filterDialog.loadFilterData(activity, activity.filterType)
        }
        //教学场景
        if (filterBean.paramName == "scenarioId") {
            // 只保留资源类型的筛选条件
            val filterMap: MutableMap<String, FilterBean> = activity.filterMap
            val finalList = filterMap.entries.filter { m->
                m.key == "resourceTypeId"
            }.associateBy({it.key},{it.value})
            activity.filterMap = finalList.toMutableMap()
            activity.resourceBindAdapter.setScenarioId(filterBean.id)
            activity.filterDialog.setDefaultGradeId(filterBean.id)
            activity.filterDialog.loadFilterData(activity, activity.filterType)
        }
        // The resourceTypeId and scenarioId choices also reach this point, so they are stored
        // after the resets above.
        when (filterBean.paramName) {
            null -> {
            }
            else -> if (filterBean.multiSelect) {
                // A choice replaces the stored one when nothing is stored yet or when either id is
                // "0". Otherwise the new id is put in front of the old ones: a stored "3" followed
                // by choosing "7" gives "7,3".
                if (activity.filterMap[filterBean.paramName] == null || activity.filterMap[filterBean.paramName]!!.id == "0" || filterBean.id == "0") {
                    activity.filterMap[filterBean.paramName!!] = filterBean
                } else {
                    // 多选时把新旧 id 用逗号拼接
                    activity.filterMap[filterBean.paramName!!] = FilterBean(
                        filterBean.paramName,
                        filterBean.id + "," + activity.filterMap[filterBean.paramName]!!.id, filterBean.name,
                        filterBean.selected,
                        filterBean.multiSelect,
                        filterBean.panelId, filterBean.children
                    )
                }
            } else {
                activity.filterMap[filterBean.paramName!!] = filterBean
            }
        }
    }
}
