/*
 * Shows the clear icon of the search box on ResourceListActivity while the text is non-empty. Once
 * the text is empty it hides the icon with GONE, so the icon takes no layout space.
 */
package com.callalio.page.resource

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

class SearchTextWatcher2(private val activity: ResourceListActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.GONE
        }
    }

    /**
     * Only afterTextChanged does any work; TextWatcher requires this callback and onTextChanged,
     * which are left empty.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }
}
