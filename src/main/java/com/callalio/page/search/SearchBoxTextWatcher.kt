/*
 * Shows the clear icon whenever the search box holds any text, even spaces alone. When the box is
 * empty it sets the icon to GONE, so the icon takes no layout space. The two other callbacks do
 * nothing.
 */
package com.callalio.page.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

class SearchBoxTextWatcher(val activity: SearchActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.search_clear).visibility = View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.search_clear).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
