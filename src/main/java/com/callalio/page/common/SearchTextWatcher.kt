/*
 * Shows the search box's clear icon while the box holds text and hides it once the box is empty,
 * whether it was emptied by typing, by ClearClickListener or by resetSearchField.
 */
package com.callalio.page.common

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

class SearchTextWatcher(private val dialog: SchoolListView) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty()) {
            dialog.view.findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
        } else {
            dialog.view.findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
        }
    }

    /**
     * Only the final text matters here, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
