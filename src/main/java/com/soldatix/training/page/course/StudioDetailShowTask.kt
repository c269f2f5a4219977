/*
 * Reveals the studio detail text. StudioLecturerObserver schedules it 100 ms after handling each
 * response.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.client.R

class StudioDetailShowTask(private val observer: StudioLecturerObserver) : Runnable {
    override fun run() {
        observer.activity.findViewById<TextView>(R.id.t_studio_detail).visibility = View.VISIBLE
    }
}
