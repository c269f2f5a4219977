/*
 * Click handler that records the tap and then hides the activity's play-position layout.
 */
package com.soldatix.training.page.live

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class HidePlayPositionClickListener(private val activity: TrainingLiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The layout is looked up again on each click, and GONE also frees its space in the parent
        // layout, unlike INVISIBLE.
        val constrainLayout: ConstraintLayout = activity.findViewById(R.id.cl_play_position)
        constrainLayout.visibility = View.GONE
    }
}
