/*
 * Only logs the click and hides the soft keyboard. The activity and search state stay unchanged.
 */
package com.soldatix.training.page

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SearchHideKeyboardListener(
    private val activity: TrainingSearchActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.hideSoftInput()
    }
}
