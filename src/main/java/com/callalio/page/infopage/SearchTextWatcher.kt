/*
 * Shows the search clear icon while the edited text is non-empty and hides it with GONE once
 * empty, so it then takes no layout space; only afterTextChanged does any work, and the other two
 * callbacks are empty.
 */
package com.callalio.page.infopage

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

internal class SearchTextWatcher(private val activity: SchoolSearchActivity) : TextWatcher {


    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

        val clearView = activity.findViewById<ImageView>(R.id.search_clear)

        if (editable.isNotEmpty()) {

            clearView.visibility = View.VISIBLE

        } else {

            clearView.visibility = View.GONE

        }

    }
}
