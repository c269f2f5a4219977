/*
 * Records each click through the autotrack helper and hands control to the activity's share
 * action, keeping no state of its own.
 */
package com.callalio.page.resource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ResourceActionClickListener(private val activity: ResourceActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.onInvokeShareAction()
    }
}
