/*
 * Tab click handler that logs the click and switches the vp_study_record pager to the tab's index.
 */
package com.soldatix.training.page.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class StudyRecordTabClickListener(val adapter: StudyRecordIndicatorAdapter, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The pager is looked up on every click; requireView throws if the fragment's view no
        // longer exists.
        val view = adapter.fragment.requireView().findViewById<ViewPager>(R.id.vp_study_record)
        view.currentItem = index
    }
}
