/*
 * Runs a search in ResourceListActivity from the search box's editor action. It resets pageIndex
 * to 1 first, so the results start at page one.
 */
package com.callalio.page.resource

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

/**搜索框操作监听器*/
class SearchEditorActionListener2(private val activity: ResourceListActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (activity.findViewById<EditText>(R.id.search_result_search_box).text != null) {
            activity.pageIndex = 1
            activity.search(activity.findViewById<EditText>(R.id.search_result_search_box).text.toString())
        }
        // Returning true marks every actionId as handled, so the default keyboard action does not
        // follow.
        return true
    }

}
