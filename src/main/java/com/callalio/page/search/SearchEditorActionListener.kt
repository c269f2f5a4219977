/*
 * Starts an aggregate search with the search box text when the keyboard action is pressed.
 */
package com.callalio.page.search

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

//搜索
internal class SearchEditorActionListener(private val activity: AggregateSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
        val searchBox = activity.findViewById<EditText>(R.id.search_result_search_box)
        // Blank text, such as only spaces, starts no search; true is returned either way, so every
        // editor action is consumed.
        if (!searchBox.text.isBlank()) {
            AggregateSearchActivity.triggerSearch(activity, activity.findViewById<EditText>(R.id.search_result_search_box).text.toString())
        }
        return true
    }
}
