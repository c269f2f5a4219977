/*
 * On filter confirm, the results of ResourceSearchActivity restart from page 1 through
 * loadSearchResult, and then notifyScreenChange refreshes the screen.
 */
package com.callalio.page.resource

import com.callalio.page.common.FilterDialogFragment

class SearchResetListener2(private val activity: ResourceSearchActivity): FilterDialogFragment.FilterConfirmInterface {
    override fun onConfirm() {
        activity.pageIndex=1
        activity.loadSearchResult()
        activity.notifyScreenChange()
    }
}
