/*
 * Search-box action handler for the organization list that restarts loading from page 1 with the
 * typed keyword and hides the keyboard.
 */
package com.callalio.page.main.discover.exam

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class OrganizationSearchEditorActionListener constructor(private val activity: OrganizationListActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (activity.findViewById<EditText>(R.id.search_result_search_box).text != null) {
            // Clearing and notifying first empties the screen, so rows from the previous keyword
            // never mix with new results.
            activity.organizationList.clear()
            activity.organizationListAdapter.notifyDataSetChanged()
            activity.pageIndex = 1
            activity.keyword = activity.findViewById<EditText>(R.id.search_result_search_box).text.toString()
            activity.pageIndex = activity.pageIndex
            activity.getOrgList()
            activity.hideSoftInput()
        }
        // Returns true for every actionId, so the action is always consumed.
        return true
    }

}
