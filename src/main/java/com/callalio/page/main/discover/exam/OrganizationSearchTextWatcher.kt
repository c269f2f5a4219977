/*
 * Shows the clear-search icon while the organization search box holds text and hides it when
 * empty; only afterTextChanged does any work.
 */
package com.callalio.page.main.discover.exam

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

class OrganizationSearchTextWatcher constructor(private val activity: OrganizationListActivity) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // The empty branch uses GONE rather than INVISIBLE, so the icon also gives up its layout
        // space.
        if (s.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.VISIBLE

        } else {
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
