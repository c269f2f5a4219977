/*
 * Runs after the detail text has been laid out, posted by StudioLecturerObserver, so that
 * TextView.lineCount reflects the wrapped text. The line count picks one of three layouts. Each is
 * applied by assigning new RelativeLayout.LayoutParams, which replace whatever params the view had
 * before.
 */
package com.soldatix.training.page.course

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.util.LogUtil

// Collapses the studio detail to four lines with an expand arrow when the text is longer.
class StudioDetailLayoutTask(private val observer: StudioLecturerObserver) : Runnable {
    override fun run() {
        // Logs the measured line count under the TrainingStudioActivity tag.
        LogUtil.log("TrainingStudioActivity", "t_studio_detail_hidden.lineCount = ${observer.activity.findViewById<TextView>(R.id.t_studio_detail).lineCount}")
        // With more than four lines, for example six, the arrow and gradient are shown and the
        // text ends in an ellipsis. It also gets no bottom margin.
        if (observer.activity.findViewById<TextView>(R.id.t_studio_detail).lineCount > 4) {
            observer.activity.findViewById<ImageView>(R.id.t_studio_arrow).visibility = View.VISIBLE
            observer.activity.findViewById<View>(R.id.t_studio_detail_gradient).visibility = View.VISIBLE
            observer.activity.findViewById<TextView>(R.id.t_studio_detail).ellipsize = TextUtils.TruncateAt.END
            observer.activity.findViewById<TextView>(R.id.t_studio_detail).setLines(4)
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            observer.activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = params
            observer.activity.findViewById<ImageView>(R.id.t_studio_arrow).setImageResource(R.drawable.t_icon_arrow_down)
        } else if (observer.activity.findViewById<TextView>(R.id.t_studio_detail).lineCount == 4) {
            if (observer.activity.findViewById<ImageView>(R.id.t_studio_arrow).visibility == View.GONE) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = observer.activity.resources.getDimension(R.dimen.dp_px_20).toInt()
                observer.activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = params
            }
        } else {
            // Fewer than four lines, including 0 when the text has no layout yet, hides the arrow
            // and gradient and adds the dp_px_20 bottom margin.
            observer.activity.findViewById<ImageView>(R.id.t_studio_arrow).visibility = View.GONE
            observer.activity.findViewById<View>(R.id.t_studio_detail_gradient).visibility = View.GONE
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = observer.activity.resources.getDimension(R.dimen.dp_px_20).toInt()
            observer.activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = params
        }
    }
}
