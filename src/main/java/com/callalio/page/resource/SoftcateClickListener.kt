/*
 * Makes a clicked category the only selected one. It clears isSelected on every entry of the
 * activity's softcatesList, selects this bean, redraws the whole list and stores its softCateId on
 * the activity.
 */
package com.callalio.page.resource

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftcateBean

/**
 * 分类点击：只选中当前分类
 */
internal class SoftcateClickListener(
	private val bean: SoftcateBean,
	private val adapter: RecyclerView.Adapter<*>,
	private val holder: BaseViewHolder,
	private val activity: ResourceListActivity
) : View.OnClickListener {
	
	override fun onClick(v: View) {
		DataAutoTrackHelper.trackViewOnClick(v)
		for (it in activity.softcatesList)
			it.isSelected = false
		bean.isSelected = true
		adapter.notifyDataSetChanged();
		activity.mysoftCateId = bean.softCateId
	}
}
