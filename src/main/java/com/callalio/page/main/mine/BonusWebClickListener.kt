/*
 * Opens the in-app web view on a fixed page address passed through Constants.serverUrl. The
 * address is built again on every click rather than stored.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class BonusWebClickListener(private val activity: MineBonusActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        WebViewActivity.start(activity, Constants.serverUrl("http://mapi.portal.example/api/v1/custom/html/1782"))
    }

}
