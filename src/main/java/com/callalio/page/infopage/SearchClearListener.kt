/*
 * Empties the search_search_box text in UserSearchActivity when the clear control is tapped, after
 * the click is recorded for auto-tracking.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SearchClearListener(private val activity: UserSearchActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        activity.findViewById<EditText>(R.id.search_search_box).setText("")
    }
}
