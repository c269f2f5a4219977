package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftcateBean

/**
 * 分类点击：只选中当前分类
 */
internal class SoftcateClickListener(
	private val bean: SoftcateBean,
	private val adapter: CateAdapter,
	private val holder: BaseViewHolder
) : View.OnClickListener {
	
	override fun onClick(v: View) {
		DataAutoTrackHelper.trackViewOnClick(v)
		// Clears every category first, so only the tapped one ends up selected.
		for (it in adapter.outer.activity.softCatesList)
			it.isSelected = false
		bean.isSelected = true
		// The whole list is redrawn so the previously selected row also updates.
		adapter.notifyDataSetChanged();
		adapter.outer.activity.softCateId = bean.softCateId
	}
}
