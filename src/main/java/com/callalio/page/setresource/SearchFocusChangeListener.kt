/*
 * Hides the filter dialog whenever the search box gains focus; losing focus does nothing.
 */
package com.callalio.page.setresource

import android.view.View

internal class SearchFocusChangeListener(private val activity: FeatureListActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.filterDialogFragment.hideDialog()
        }
    }
}
