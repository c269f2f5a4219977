/*
 * Runs a search from the search button with the box's current text, taking the same path as
 * EditorActionListener.
 */
package com.callalio.page.common

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SearchClickListener(private val dialog: SchoolListView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onSearch(dialog.view.findViewById<EditText>(R.id.search_et).text.toString())
        }
        dialog.showKeyboardFor()
    }
}
