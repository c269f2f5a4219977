/*
 * Opens the phone dialer with the service number from string resources already filled in.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ServiceDialClickListener(private val activity: AccountCancelActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        val phoneNumber: String = activity.resources.getString(R.string.service_num)
        val intent: Intent = Intent()
        // The DIAL action only fills in the number and lets the user place the call, so no call
        // permission is required.
        intent.setAction("android.intent.action.DIAL")
        intent.setData(Uri.parse("tel:$phoneNumber"))
        activity.startActivity(intent)
    }
}
