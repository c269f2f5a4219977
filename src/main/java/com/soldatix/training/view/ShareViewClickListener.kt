/*
 * Records the share-button click, then asks the view's component to fetch share info; the dialog
 * opens later, when the response arrives.
 */
package com.soldatix.training.view

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class ShareViewClickListener(private val view: ShareView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ShareView.getComponentOf(view).requestShareInfo()
    }
}
