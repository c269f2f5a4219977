/*
 * Treats any keyboard editor action in the search box as a search request and forwards the box's
 * current text to the listener.
 */
package com.callalio.page.common

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class EditorActionListener(private val dialog: SchoolListView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (dialog.getListener() != null) {
            dialog.getListener()!!.onSearch(dialog.view.findViewById<EditText>(R.id.search_et).text.toString())
        }
        dialog.showKeyboardFor()
        // Returning true for every actionId consumes the action, so no default editor handling
        // follows.
        return true
    }
}
