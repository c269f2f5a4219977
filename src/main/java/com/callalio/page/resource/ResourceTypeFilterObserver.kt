/*
 * Reacts to resource-type filter data by finding the entry whose id matches the activity's
 * resourceTypeId search parameter, storing it in the activity's filter map and reloading the list.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 资源类型筛选数据回调，匹配当前资源类型后刷新列表
 */
internal class ResourceTypeFilterObserver(private val activity: ResourceSearchActivity) : Observer<RetrofitBaseBean<MutableList<FilterBean>>> {
	override fun onChanged(filterBeans: RetrofitBaseBean<MutableList<FilterBean>>?) {
		// Null, failed or empty responses leave the map untouched, and each matching entry
		// triggers its own requestList call.
		if (filterBeans?.isSuccess == true) {
			filterBeans.data?.let {
				it.forEach { result ->
					if (result.id == activity.searchParams["resourceTypeId"]) {
						activity.map["resourceTypeId"] = result
						activity.requestList()
					}
				}
			}
		}
	}
}
