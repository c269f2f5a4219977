/*
 * Opens the nearby paper screen from a tapped person row, passing the adapter's document and
 * withSchool flag.
 */
package com.callalio.page.main.recommend

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.NearbyPersonBean

class NearbyPersonClickListener2(
    private val view: View,
    private val adapter: NearbyPaperListFragment.NearbyUserListAdapter,
    private val bean: NearbyPersonBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Both values come from the adapter, not the row's bean, so every row of one adapter opens
        // the same document; the launch uses the stored view's context.
        NearbyPaperActivity.startNearbyPaper(view.context, adapter.document, adapter.withSchool)
    }
}
