/*
 * Starts a fresh search on any editor action from the search box: pageIndex is reset to 1 so
 * SchoolListObserver clears old results, then getlist runs and the keyboard is hidden; returning
 * true consumes the action.
 */
package com.callalio.page.infopage

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

internal class SearchEditorActionListener(private val activity: SchoolSearchActivity) : TextView.OnEditorActionListener {


    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {

        val text = activity.findViewById<EditText>(R.id.search_search_box).text

        if (text != null) {

            activity.pageIndex = 1

            activity.getlist()

            activity.hideSoftInput()

        }

        return true

    }
}
