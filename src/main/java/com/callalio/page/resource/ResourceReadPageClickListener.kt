package com.callalio.page.resource

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * <pre>
 * desc: 资料阅读页数点击
 * </pre>
 */
class ResourceReadPageClickListener(//资源阅读页数图片适配器
    private val contentAdapter: ResourceContentAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    /**
     * Selects the tapped page thumbnail and moves the image pager to it. Tapping the page that is
     * already selected does nothing.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (contentAdapter.outer.activity.selectedImagePosition != holder.getLayoutPosition()) {
            contentAdapter.outer.activity.selectedImagePosition = holder.getLayoutPosition()
            // A full refresh is used so the previously selected thumbnail redraws as well as the
            // new one.
            contentAdapter.notifyDataSetChanged()
            val viewPager: ViewPager = contentAdapter.outer.activity.findViewById(R.id.dialog_image_view_pager)
            viewPager.setCurrentItem(holder.getLayoutPosition())
        }
    }
}
