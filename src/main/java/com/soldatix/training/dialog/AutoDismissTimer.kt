/*
 * Counts down the given time, then dismisses its dialog; ticks do nothing, and nothing happens
 * until a caller starts the timer.
 */
package com.soldatix.training.dialog

import android.os.CountDownTimer

/**
 * 自动消失的对话框定时器
 */
class AutoDismissTimer internal constructor(private val dialog: AutoDismissDialog, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        dialog.dismiss()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
