/*
 * When a touch on the search area lifts, the keyboard is hidden. The event is left unconsumed, so
 * normal touch handling goes on.
 */
package com.soldatix.training.page

import android.view.MotionEvent
import android.view.View

internal class SearchAreaTouchListener(
    private val activity: TrainingSearchActivity
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            activity.hideSoftInput()
        }
        return false
    }
}
