/*
 * Runs a paper-list search on any editor action, whatever the actionId. It returns true, so the
 * event counts as handled.
 */
package com.callalio.page.setresource

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class PaperListSearchActionListener(private val activity: PaperListActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        activity.pageIndex = 1
        // Requires the activity to have a search_search_box that is an EditText, or else the cast
        // throws.
        val text = (activity.findViewById<View>(R.id.search_search_box) as EditText).text
        // The keyword is trimmed, so surrounding spaces do not change the search.
        activity.keyword = text.trim().toString()
        activity.refreshData()
        return true
    }
}
