/*
 * When the organization search box gains focus, any open popup is dismissed; losing focus does
 * nothing.
 */
package com.callalio.page.main.discover.exam

import android.view.View

internal class OrganizationSearchFocusListener constructor(private val activity: OrganizationListActivity) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.dismissPopupWin()
        }
    }
}
