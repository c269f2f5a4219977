/*
 * Empties the search box when the clear icon is tapped, after recording the click.
 */
package com.callalio.page.common

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class ClearClickListener(private val dialog: SchoolListView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The emptied text makes SearchTextWatcher hide this icon again.
        dialog.view.findViewById<EditText>(R.id.search_et).setText("")
    }
}
