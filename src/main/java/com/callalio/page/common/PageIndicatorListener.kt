/*
 * Keeps the dialog's page counter in step with the pager: each selected position is shown
 * one-based over the dialog's image count. For example, position 0 of four images shows "1/4". The
 * scroll callbacks do nothing.
 */
package com.callalio.page.common

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.soldatix.client.R

internal class PageIndicatorListener(private val dialog: ImagePagerDialog,private val rootView: View) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Looked up by id each time rather than kept, so it always uses the current root view.
        val indicator = rootView.findViewById<TextView>(R.id.dialog_view_pager_indicator)
        indicator.text = (position + 1).toString() + "/" + dialog.imgUrls.size
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
