/*
 * Keeps ResourceReadActivity's page indicator and selected image in step with its ViewPager; only
 * page selection is handled.
 */
package com.callalio.page.resource

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.soldatix.client.R

class ResourceReadPageChangeListener(private val activity: ResourceReadActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The indicator is one-based: position 0 of 5 images shows 1/5.
        activity.findViewById<TextView>(R.id.dialog_view_pager_indicator).text =
            "${position + 1}/${activity.imageList.size}"
        activity.selectedImagePosition = position
        // Redraws the content adapter after selectedImagePosition changes.
        activity.resourceContentAdapter.notifyDataSetChanged()
    }

}
