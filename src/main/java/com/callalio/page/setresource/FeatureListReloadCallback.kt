/*
 * When the filter dialog is confirmed, it restarts at page 1, reloads the data and updates the
 * filter text.
 */
package com.callalio.page.setresource

import com.callalio.page.common.FilterDialogFragment

class FeatureListReloadCallback(private val activity: FeatureListActivity) : FilterDialogFragment.FilterConfirmInterface {

    override fun onConfirm() {
        activity.pageIndex = 1
        activity.loadData()
        activity.notifyScreenTextChange()
    }
}
