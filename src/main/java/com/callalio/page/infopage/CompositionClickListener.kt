/*
 * Opens CompositionActivity from GaokaoActivity on click, after the click is recorded with the
 * auto-track helper.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.exam.CompositionActivity

internal class CompositionClickListener(private val activity: GaokaoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        CompositionActivity.start(activity)
    }
}
