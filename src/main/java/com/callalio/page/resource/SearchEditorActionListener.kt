/*
 * Any editor action from the search box resets ResourceSearchActivity to page 1, stores the box
 * text as searchWord and calls startSearch. The actionId is ignored, and true is returned for
 * every action.
 */
package com.callalio.page.resource

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchEditorActionListener(val activity: ResourceSearchActivity): TextView.OnEditorActionListener{
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if(activity.findViewById<EditText>(R.id.search_result_search_box).text != null) {
            activity.pageIndex = 1
            activity.searchWord = activity.findViewById<EditText>(R.id.search_result_search_box).text.toString()
            activity.startSearch()
        }
        return true
    }
}
