/*
 * Closes the organization list popup on every scroll state change, so it goes away as soon as the
 * user starts to drag.
 */
package com.callalio.page.main.discover.exam

import androidx.recyclerview.widget.RecyclerView

internal class OrganizationListScrollListener(private val activity: OrganizationListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        activity.dismissPopupWin()
    }
}
