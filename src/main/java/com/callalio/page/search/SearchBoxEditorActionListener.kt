/*
 * Handles any keyboard action in the search box. Typed text is submitted with the true flag. A
 * blank box instead walks the server-provided searchKeywords in order until one jumps to its
 * target.
 */
package com.callalio.page.search

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchBoxEditorActionListener(val activity: SearchActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (activity.findViewById<EditText>(R.id.search_search_box).text.isBlank()) {
            for (s in activity.searchKeywords) {
                // The loop stops at the first keyword whose jumpToTarget returns true; if none
                // does, nothing happens.
                if (s.jumpToTarget(activity, activity.keyword)) break
            }
        } else {
            activity.search(activity.findViewById<EditText>(R.id.search_search_box).text.toString(), true)
        }
        // Returning true consumes every action id.
        return true
    }

}
