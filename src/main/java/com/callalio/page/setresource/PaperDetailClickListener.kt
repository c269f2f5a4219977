/*
 * Records each click with DataAutoTrackHelper, then calls the activity's shareAction().
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class PaperDetailClickListener(private val activity: PaperDetailActivity) : View.OnClickListener{
    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v);

        activity.shareAction()

    }
}
