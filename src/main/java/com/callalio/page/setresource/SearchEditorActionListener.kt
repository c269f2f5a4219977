/*
 * When the search box fires an editor action, restarts paging at page 1 and stores the trimmed box
 * text as the keyword. It then asks the list activity to refresh.
 */
package com.callalio.page.setresource

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchEditorActionListener(private val activity: FeatureListActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        activity.pageIndex = 1
        activity.keyword = activity.findViewById<EditText>(R.id.search_search_box).text.trim().toString()
        activity.refreshData()
        // Returning true tells Android that the action was handled.
        return true
    }
}
