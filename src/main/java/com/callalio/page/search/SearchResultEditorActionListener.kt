/*
 * On any keyboard action in the result page's search box, starts a new aggregate search with the
 * box's current text, even when empty, then hides the keyboard. Returning true consumes the
 * action.
 */
package com.callalio.page.search

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchResultEditorActionListener(val activity: AggregateSearchActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (activity.findViewById<EditText>(R.id.search_result_search_box).text != null) {
            AggregateSearchActivity.triggerSearch(activity, activity.findViewById<EditText>(R.id.search_result_search_box).text.toString())
            activity.hideSoftInput()
        }
        return true
    }

}
