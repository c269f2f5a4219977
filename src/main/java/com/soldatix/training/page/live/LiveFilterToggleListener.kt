/*
 * Toggles the filter popup from the toolbar options button, using the filter container's
 * visibility as its state. GONE shows the popup, and any other visibility dismisses it.
 */
package com.soldatix.training.page.live

import android.view.View
import android.widget.LinearLayout
import com.soldatix.client.R
import com.callalio.view.TrainingToolbar

class LiveFilterToggleListener internal constructor(private val activity: TrainingLiveListActivity) :
    TrainingToolbar.OnOptionsClickListener {
    override fun onOptionsClicked() {
        if ((activity.findViewById<View>(R.id.t_live_filter_container) as LinearLayout).visibility == View.GONE) {
            activity.showPopup()
        } else {
            activity.dismissPopup()
        }
    }
}
