/*
 * Empties the school search box when tapped, after tracking the click; setText also notifies any
 * text watchers attached to that box.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearSearchClickListener(private val activity: SchoolSearchActivity) : View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.findViewById<EditText>(R.id.search_search_box).setText("")
    }
}
