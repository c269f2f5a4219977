/*
 * Logs the tap, then closes the fragment's popup window if one exists and is showing. Otherwise
 * the tap does nothing more.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class PopupDismissClickListener(private val owner: FeatureContentsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (owner.popupWindow != null && owner.popupWindow?.isShowing == true) {
            owner.popupWindow?.dismiss()
        }
    }
}
