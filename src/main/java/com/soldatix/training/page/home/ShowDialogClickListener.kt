/*
 * Click handler that tracks the click and shows a new SchoolVipIntroDialog on the fragment's
 * parent manager with an empty tag.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ShowDialogClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        SchoolVipIntroDialog().show(fragment.parentFragmentManager, "")
    }
}
