/*
 * Resets the search screen's filters: it goes back to page 1, clears the filter map and the filter
 * views, then requests the list again.
 */
package com.callalio.page.resource

import com.callalio.page.common.FilterDialogFragment

/**
 * des: 筛选重置，回到第一页并清空筛选条件后重新请求
 */
class SearchResetListener internal constructor(private val activity : ResourceSearchActivity) : FilterDialogFragment.FilterResetInterface {
	override fun onReset() {
		activity.pageNumber = 1
		activity.map.clear()
		activity.resetFilterView()
		activity.requestList()
		
	}
}
