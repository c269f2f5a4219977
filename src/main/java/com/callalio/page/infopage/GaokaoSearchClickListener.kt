/*
 * Starts RealQuestionActivity from GaokaoActivity when the search control is clicked, after the
 * click is recorded for auto-tracking.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.exam.RealQuestionActivity

internal class GaokaoSearchClickListener(private val activity: GaokaoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        RealQuestionActivity.start(activity)
    }
}
