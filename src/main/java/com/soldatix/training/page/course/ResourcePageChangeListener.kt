/*
 * Keeps the resource image pager's indicator and selected position in step with swipes; only page
 * selection is handled, and both scroll callbacks are empty.
 */
package com.soldatix.training.page.course

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.soldatix.client.R

class ResourcePageChangeListener(private val activity: TrainingResourceReadActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The counter is 1-based, so position 0 of 5 images reads 1/5; after it, the position is
        // stored and the whole content adapter is redrawn.
        activity.findViewById<TextView>(R.id.dialog_view_pager_indicator).text = "${position + 1}/${activity.imageList.size}"
        activity.selectedImagePosition = position
        activity.resourceContentAdapter.notifyDataSetChanged()
    }
}
