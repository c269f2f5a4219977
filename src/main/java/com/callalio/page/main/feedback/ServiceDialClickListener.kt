/*
 * Opens the phone dialer with the service_num string resource prefilled as a tel: URI; ACTION_DIAL
 * only fills in the number and does not place the call.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.net.Uri
import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class ServiceDialClickListener(val activity: FeedbackDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        val msg = activity.resources.getString(R.string.service_num)
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:$msg")
        activity.startActivity(intent)
    }
}
