/*
 * Connects TrainingVideoView clarity callbacks to TrainingCourseInfoActivity: the toolbar's
 * visibility follows the hidden flag, and choosing a clarity replays the current chapter.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.RelativeLayout
import com.soldatix.client.R
import com.soldatix.training.page.TrainingVideoView

class CourseVideoListener(private val activity: TrainingCourseInfoActivity) : TrainingVideoView.ClarityClick {
    override fun onClarityVisibilityChanged(hidden: Boolean) {
        if (hidden)
            activity.findViewById<RelativeLayout>(R.id.toolbar_RL).visibility = View.GONE
        else
            activity.findViewById<RelativeLayout>(R.id.toolbar_RL).visibility = View.VISIBLE
    }
    
    /**
     * The current playback position goes into seekToInAdvance before toPlayVideo restarts the last
     * studied chapter. defaultClarity is set first because that call is passed it.
     */
    override fun onClarityChanged(selectedClarity: String) {
        activity.findViewById<TrainingVideoView>(R.id.video_player).seekToInAdvance = activity.findViewById<TrainingVideoView>(R.id.video_player).mediaInterface.currentPosition
        activity.defaultClarity = selectedClarity
        activity.toPlayVideo(activity.lastStudyLeafchapterId, activity.defaultClarity)
    }
}
