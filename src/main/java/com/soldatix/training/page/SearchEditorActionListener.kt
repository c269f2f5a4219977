/*
 * Starts a search when the keyboard's editor action fires. The query comes from the search box, or
 * from currentKeyword when the box is blank.
 */
package com.soldatix.training.page

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.soldatix.client.R

internal class SearchEditorActionListener(
    private val activity: TrainingSearchActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val input = activity.findViewById<View>(R.id.t_search_box) as AppCompatEditText
        // For example, a box holding only spaces and a currentKeyword of "math" searches "math".
        // If both are blank, no search runs, but the keyboard is still hidden.
        if (input.text.isNullOrBlank()) {
            if (activity.currentKeyword.isNotBlank()) {
                activity.search(activity.currentKeyword, true)
            }
        } else {
            activity.search(input.text.toString(), true)
        }
        activity.hideSoftInput()
        // True marks the action as handled.
        return true
    }
}
