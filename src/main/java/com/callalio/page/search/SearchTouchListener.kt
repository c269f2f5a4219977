/*
 * Hides the keyboard when a touch ends, on ACTION_UP. Returning false leaves the event unconsumed,
 * so the touched view still handles it.
 */
package com.callalio.page.search

import android.view.MotionEvent
import android.view.View

internal class SearchTouchListener(val activity: SearchActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                activity.hideSoftInput()
            }
        }
        return false
    }
}
