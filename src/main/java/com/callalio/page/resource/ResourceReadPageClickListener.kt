/*
 * Handles a tap on a page thumbnail in the reading screen by making that row the activity's
 * selectedImagePosition, redrawing the thumbnail list and moving the image ViewPager to the same
 * page.
 */
package com.callalio.page.resource

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * <pre>
 * desc: 资料阅读页数点击
 * </pre>
 */
class ResourceReadPageClickListener(//资源阅读页数图片适配器
    private val contentAdapter: BaseQuickAdapter<*, *>,
    private val holder: BaseViewHolder,
    private val activity: ResourceReadActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Re-tapping the current page is ignored. Thumbnail row and pager page share one index, so
        // tapping row 4 shows pager item 4.
        if (activity.selectedImagePosition != holder.getLayoutPosition()) {
            activity.selectedImagePosition = holder.getLayoutPosition()
            contentAdapter.notifyDataSetChanged()
            val viewPager: ViewPager = activity.findViewById(R.id.dialog_image_view_pager)
            viewPager.setCurrentItem(holder.getLayoutPosition())
        }
    }
}
