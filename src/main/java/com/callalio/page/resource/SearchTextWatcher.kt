/*
 * Shows the clear icon of ResourceSearchActivity while the search text is non-empty and hides it
 * once the text is empty. Only afterTextChanged does anything; the other two callbacks are empty.
 */
package com.callalio.page.resource

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

class SearchTextWatcher(private val activity: ResourceSearchActivity): TextWatcher{
    override fun afterTextChanged(s: Editable) {
        if(s.length>0){
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.VISIBLE
        }else{
            activity.findViewById<ImageView>(R.id.search_result_clear).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
