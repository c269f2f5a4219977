package com.soldatix.training.view

import android.view.View

internal class HideControlsRunnable(private val view: TrainingLiveVideoView) : Runnable {
    override fun run() {
        // 隐藏控制栏
        view.bottomContainer.visibility = View.INVISIBLE
        view.topContainer.visibility = View.INVISIBLE
        view.startButton.visibility = View.INVISIBLE
        // The bottom progress bar takes the place of the hidden controls, except when screen is
        // 2.
        if (view.screen != 2) {
            view.bottomProgressBar.visibility = View.VISIBLE
        }
    }
}
