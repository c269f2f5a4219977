/*
 * Runs a search from the search box's keyboard action by passing the box text and true to
 * UserSearchActivity.searchFromPage.
 */
package com.callalio.page.infopage

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchEditorActionListener2(private val activity: UserSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Blank or whitespace-only text starts no search, yet true is still returned, so the
        // editor action counts as consumed.
        if (activity.findViewById<EditText>(R.id.search_search_box).text.isNotBlank()) {
            UserSearchActivity.searchFromPage(activity, activity.findViewById<EditText>(R.id.search_search_box).text.toString(), true)
        }
        return true
    }
}
