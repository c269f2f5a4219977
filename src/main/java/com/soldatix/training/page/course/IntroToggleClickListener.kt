/*
 * Expands or collapses the studio intro text on tap. It reads the activity's introduceExpanded
 * flag and then flips it. The text switches between a four-line ellipsized form and an open form,
 * each with a matching arrow icon. Finally it posts IntroHeightMeasurer so the container's new
 * height reaches the shared introHeight reference.
 */
package com.soldatix.training.page.course

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

internal class IntroToggleClickListener(
        val activity: TrainingStudioActivity,
        val introHeight: Ref.ObjectRef<Int?>
) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (activity.introduceExpanded) {
            activity.findViewById<TextView>(R.id.t_studio_detail).ellipsize = TextUtils.TruncateAt.END
            activity.findViewById<TextView>(R.id.t_studio_detail).setLines(4)
            // -1 and -2 are match-parent width and wrap-content height; setting fresh params makes
            // the text measure again.
            val lp = RelativeLayout.LayoutParams(-1, -2)
            activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = lp
            activity.findViewById<ImageView>(R.id.t_studio_arrow).setImageResource(R.drawable.t_icon_arrow_down)
        } else {
            activity.findViewById<TextView>(R.id.t_studio_detail).ellipsize = null
            activity.findViewById<TextView>(R.id.t_studio_detail).setSingleLine(false)
            val lp = RelativeLayout.LayoutParams(-1, -2)
            activity.findViewById<TextView>(R.id.t_studio_detail).layoutParams = lp
            activity.findViewById<ImageView>(R.id.t_studio_arrow).setImageResource(R.drawable.t_icon_arrow_up)
        }
        activity.introduceExpanded = !activity.introduceExpanded
        // Posting defers the height read until after the layout requested above.
        activity.findViewById<LinearLayout>(R.id.t_studio_intro_container).post(IntroHeightMeasurer(this))
    }

}
