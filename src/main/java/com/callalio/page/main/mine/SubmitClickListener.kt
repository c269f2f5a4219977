/*
 * Records the click through the tracking helper, then calls the fragment's exchange method.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class SubmitClickListener(private val fragment: AssetsExchangeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.exchange()
    }
}
