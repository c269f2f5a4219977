/*
 * Shows the clear icon while the search box has text and hides it when the box is empty. Only the
 * text after each edit matters, so the other two callbacks are left empty.
 */
package com.callalio.page.infopage

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.soldatix.client.R

/**
 * 搜索栏内容监听
 */
class SearchTextWatcher2 internal constructor(private val activity: UserSearchActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.search_clear).visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE lets the layout take back the icon's space.
            activity.findViewById<ImageView>(R.id.search_clear).visibility = View.GONE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }
}
