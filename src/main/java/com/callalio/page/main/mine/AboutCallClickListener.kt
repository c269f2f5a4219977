/*
 * Opens the system dialer with the number currently shown in the about page's phoneNum view
 * already filled in.
 */
package com.callalio.page.main.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

// 关于页面拨打电话点击事件
internal class AboutCallClickListener(private val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val intent = Intent()
        val phoneNum = activity.findViewById<TextView>(R.id.phoneNum).text.toString()
        // ACTION_DIAL only fills in the dialer, so the user still has to place the call.
        intent.action = Intent.ACTION_DIAL
        intent.data = Uri.parse("tel:$phoneNum")
        activity.startActivity(intent)
    }
}
