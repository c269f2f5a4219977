/*
 * On any editor action from the search box, it resets to page 1, stores the trimmed box text as
 * keyword and refreshes the data.
 */
package com.callalio.page.setresource

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SubjectListSearchEditorListener(private val activity:SubjectListActivity):TextView.OnEditorActionListener{
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        activity.pageIndex = 1
        activity.keyword = activity.findViewById<EditText>(R.id.search_search_box).text.trim().toString()
        activity.refreshData()
        // Returning true marks the action as handled, so the default editor-action handling is
        // skipped.
        return true
    }
}
