/*
 * Hides the soft keyboard when a touch ends. It returns false, so the view still gets and handles
 * the touch itself.
 */
package com.soldatix.training.page

import android.view.MotionEvent
import android.view.View

internal class KeyboardHideTouchListener(
    private val activity: TrainingSearchActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            activity.hideSoftInput()
        }
        return false
    }
}
