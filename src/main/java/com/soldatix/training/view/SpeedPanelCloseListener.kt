/*
 * Closes the speed picker on the video view: hides the panel and its close icon, clears the view's
 * clarity-open flag and passes that flag, as the string "false", to the clarity listener if one is
 * set.
 */
package com.soldatix.training.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class SpeedPanelCloseListener(private val view: TrainingLiveVideoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 关闭整个面板
        DataAutoTrackHelper.trackViewOnClick(v)

        val open =view.findViewById<ConstraintLayout>(R.id.speed_pick)
        open.visibility = View.GONE
        val close = view.findViewById<AppCompatImageView>(R.id.t_iv_close)
        close.visibility = View.GONE
        view.isClarityOpen = false
        // 回调画质
        view.clarityListener?.onClaritySelected(view.isClarityOpen.toString())
    }
}
