/*
 * Records the click with the autotrack helper, then opens RealQuestionActivity using the context
 * of the view supplied at construction rather than the clicked one.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.exam.RealQuestionActivity

internal class RealQuestionClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        DataAutoTrackHelper.trackViewOnClick(clickedView)
        val context = view.context
        RealQuestionActivity.Companion.start(context)
    }
}
